/*
 * Models one page of a paged order listing: total counts and page figures at the top, and a
 * records list of DataBean entries, each describing one order with its elevator, community,
 * company, plan and template names and ids, a finish time, a location array and a list of
 * signature pictures. Every member is a bare field with a getter and setter, so the class does no
 * validation or derivation, and totals, page numbers and record counts are stored as given and
 * never checked against each other.
 */
package com.bit.elevatorProperty.bean.maintain;

import java.util.List;

public class SignatureOrderBean {

    /**
     * These ints default to 0, so a page that never received them reads as empty with zero pages
     * rather than failing.
     */
    private int total;
    /**
     * currentPage and totalPage are independent fields; nothing keeps currentPage at or below
     * totalPage.
     */
    private int currentPage;
    private int pageSize;
    private int totalPage;
    /**
     * Null until setRecords runs, so a caller that loops over getRecords must handle null as well
     * as an empty list.
     */
    private List<DataBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<DataBean> getRecords() {
        return records;
    }

    public void setRecords(List<DataBean> records) {
        this.records = records;
    }

    /**
     * Static nested class, so entries can be built without an outer SignatureOrderBean instance.
     */
    public static class DataBean {
        private String planName;

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        private String elevatorName;
        private String address;
        /**
         * buildNum is a String, so leading zeros or non-digit text are held exactly as given.
         */
        private String buildNum;
        private String templateName;
        private String communityName;
        /**
         * Company id and name are separate fields with separate setters, so a caller changing one
         * must change the other to keep them matched.
         */
        private String companyId;
        private String templateId;
        private String companyName;
        private String workGroupId;
        private String maintenanceNum;
        /**
         * orderType is an int with no named constants here, so a missing value reads as 0.
         */
        private int orderType;
        private String projectName;
        private String propCompanyId;
        private String propCompanyName;
        private String remark;
        private String communityId;
        private String registerCode;
        /**
         * finishTime is a long that is 0 when absent; this class fixes no unit or epoch for it.
         */
        private long finishTime;
        /**
         * id and planId are separate strings, and this class never fills one from the other.
         */
        private String id;
        private String planId;
        /**
         * select sits beside the other fields and is settable like them; it defaults to false, and
         * isSelect follows the JavaBean boolean getter form.
         */
        private boolean select;
        /**
         * The array is stored and returned by reference, so writing into getLocation()[0] changes
         * this entry; its length is not checked.
         */
        private double[] location;
        /**
         * May be null or hold several pictures; each element carries a picture URL plus the user
         * id and name it belongs to.
         */
        private List<MaintenanceOrderWorkerSignaturePictureDTO> maintenanceOrderWorkerSignaturePicture;

        public String getAddress() {
            return address;
        }

        public String getBuildNum() {
            return buildNum;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getElevatorName() {
            return elevatorName;
        }

        public long getFinishTime() {
            return finishTime;
        }

        public String getId() {
            return id;
        }

        public double[] getLocation() {
            return location;
        }

        public String getMaintenanceNum() {
            return maintenanceNum;
        }

        public List<MaintenanceOrderWorkerSignaturePictureDTO> getMaintenanceOrderWorkerSignaturePicture() {
            return maintenanceOrderWorkerSignaturePicture;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getPropCompanyId() {
            return propCompanyId;
        }

        public String getPropCompanyName() {
            return propCompanyName;
        }

        public String getRegisterCode() {
            return registerCode;
        }

        public String getRemark() {
            return remark;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getWorkGroupId() {
            return workGroupId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBuildNum(String buildNum) {
            this.buildNum = buildNum;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setElevatorName(String elevatorName) {
            this.elevatorName = elevatorName;
        }

        public void setFinishTime(long finishTime) {
            this.finishTime = finishTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(double[] location) {
            this.location = location;
        }

        public void setMaintenanceNum(String maintenanceNum) {
            this.maintenanceNum = maintenanceNum;
        }

        public void setMaintenanceOrderWorkerSignaturePicture(List<MaintenanceOrderWorkerSignaturePictureDTO> maintenanceOrderWorkerSignaturePicture) {
            this.maintenanceOrderWorkerSignaturePicture = maintenanceOrderWorkerSignaturePicture;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setPropCompanyId(String propCompanyId) {
            this.propCompanyId = propCompanyId;
        }

        public void setPropCompanyName(String propCompanyName) {
            this.propCompanyName = propCompanyName;
        }

        public void setRegisterCode(String registerCode) {
            this.registerCode = registerCode;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setWorkGroupId(String workGroupId) {
            this.workGroupId = workGroupId;
        }

        public String getPlanId() {
            return planId;
        }

        public void setPlanId(String planId) {
            this.planId = planId;
        }

        /**
         * Static so it can be created without a DataBean; its three strings are null until set and
         * are not checked.
         */
        public static class MaintenanceOrderWorkerSignaturePictureDTO {
            private String pictureUrl;
            private String userId;
            private String userName;


            public String getPictureUrl() {
                return pictureUrl;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }


        }

    }
}
