/*
 * Holds the full record of one maintenance work order: the elevator and where it stands, status
 * and level codes, planned and actual times, and the checked items with before and after photos.
 * It also carries the crew, both parties' signatures, the property's rating and any
 * part-replacement requests. It is a plain data holder with paired getters and setters and no
 * logic; reference fields, including every list, stay null until set. The outer class and each
 * nested class implement Serializable, so the whole tree can go through Java serialization. Adding
 * a field of a non-serializable type would make that fail with NotSerializableException.
 */
package com.bit.elevatorProperty.bean.maintain;

import java.io.Serializable;
import java.util.List;

/**
 * 保养工单详情
 */
public class MaintainDetailsBean implements Serializable {
    private String elevatorName;
    private String elevatorTitle;//电梯类型
    private String registerCode;
    private String houseName;//项目名称
    private String buildNum;//楼栋
    private String elevatorAddress;
    /**
     * status and maintenanceLevel are integer codes whose values are not listed in this class.
     * Both read 0 when never set, so 0 cannot be told apart from an absent value.
     */
    private int status;
    private int maintenanceLevel;
    /**
     * Boxed Long, so an absent start time stays null and must be checked before unboxing.
     * planEndTime below is a primitive and reads 0 instead.
     */
    private Long planStartTime;
    private long planEndTime;
    /**
     * Also boxed: it is null until a finish time is set, and unboxing that null throws
     * NullPointerException.
     */
    private Long finishTime;
    private String maintenanceContent;//维保建议
    private Elevator elevator;
    /**
     * Module names are plain strings. Each CheckItem names its own module in moduleName, so
     * relating items to these entries is a string match.
     */
    private List<String> moduleList;//保养模块
    private List<CheckItem> checkItems;//检查项
    private List<GroupMember> groupMembers;
    /**
     * Both signature fields are lists of strings, so either party may contribute several entries;
     * both are null when never set.
     */
    private List<String> empAutograph;//维保人员签名
    private List<String> customerAutograph;//物业签名
    private Comment comment;//评价
    /**
     * One order can carry several replacement requests, each with its own status, totals and part
     * list.
     */
    private List<ReplacePropose> replaceProposeList;//换件信息

    public String getElevatorName() {
        return elevatorName;
    }

    public void setElevatorName(String elevatorName) {
        this.elevatorName = elevatorName;
    }

    public String getElevatorTitle() {
        return elevatorTitle;
    }

    public void setElevatorTitle(String elevatorTitle) {
        this.elevatorTitle = elevatorTitle;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
    }

    public String getElevatorAddress() {
        return elevatorAddress;
    }

    public void setElevatorAddress(String elevatorAddress) {
        this.elevatorAddress = elevatorAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMaintenanceLevel() {
        return maintenanceLevel;
    }

    public void setMaintenanceLevel(int maintenanceLevel) {
        this.maintenanceLevel = maintenanceLevel;
    }

    public Long getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(Long planStartTime) {
        this.planStartTime = planStartTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public String getMaintenanceContent() {
        return maintenanceContent;
    }

    public void setMaintenanceContent(String maintenanceContent) {
        this.maintenanceContent = maintenanceContent;
    }

    public Elevator getElevator() {
        return elevator;
    }

    public void setElevator(Elevator elevator) {
        this.elevator = elevator;
    }

    public List<String> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<String> moduleList) {
        this.moduleList = moduleList;
    }

    public List<CheckItem> getCheckItems() {
        return checkItems;
    }

    public void setCheckItems(List<CheckItem> checkItems) {
        this.checkItems = checkItems;
    }

    public List<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMember> groupMembers) {
        this.groupMembers = groupMembers;
    }

    public List<String> getEmpAutograph() {
        return empAutograph;
    }

    public void setEmpAutograph(List<String> empAutograph) {
        this.empAutograph = empAutograph;
    }

    public List<String> getCustomerAutograph() {
        return customerAutograph;
    }

    public void setCustomerAutograph(List<String> customerAutograph) {
        this.customerAutograph = customerAutograph;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public List<ReplacePropose> getReplaceProposeList() {
        return replaceProposeList;
    }

    public void setReplaceProposeList(List<ReplacePropose> replaceProposeList) {
        this.replaceProposeList = replaceProposeList;
    }

    /**
     * 电梯信息
     */
    public static class Elevator implements Serializable {
    }

    /**
     * 检查项
     */
    public static class CheckItem implements Serializable {
        private String moduleName;//所属模块
        private String itemName;
        /**
         * As an int it reads 0 when unset, which is the same value as the first listed code.
         */
        private int checkStatus;//0正常 1异常 2无此项
        private String checkResult;
        /**
         * The before and after photo lists are independent strings, and nothing here requires them
         * to have equal length.
         */
        private List<String> beforeCheckImages;//保养前照片
        private List<String> afterCheckImages;//保养后照片

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getCheckResult() {
            return checkResult;
        }

        public void setCheckResult(String checkResult) {
            this.checkResult = checkResult;
        }

        public List<String> getBeforeCheckImages() {
            return beforeCheckImages;
        }

        public void setBeforeCheckImages(List<String> beforeCheckImages) {
            this.beforeCheckImages = beforeCheckImages;
        }

        public List<String> getAfterCheckImages() {
            return afterCheckImages;
        }

        public void setAfterCheckImages(List<String> afterCheckImages) {
            this.afterCheckImages = afterCheckImages;
        }
    }

    /**
     * 保养人员
     */
    public static class GroupMember implements Serializable {
        /**
         * Only the member's name is kept.
         */
        private String userName;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * 物业评价
     */
    public static class Comment implements Serializable {
        /**
         * The scores are plain ints with no range check here, and an unset score reads 0.
         */
        private int qualityScore;//工作质量
        private int attitudeScore;//服务态度
        private String customerOpinion;

        public int getQualityScore() {
            return qualityScore;
        }

        public void setQualityScore(int qualityScore) {
            this.qualityScore = qualityScore;
        }

        public int getAttitudeScore() {
            return attitudeScore;
        }

        public void setAttitudeScore(int attitudeScore) {
            this.attitudeScore = attitudeScore;
        }

        public String getCustomerOpinion() {
            return customerOpinion;
        }

        public void setCustomerOpinion(String customerOpinion) {
            this.customerOpinion = customerOpinion;
        }
    }

    /**
     * 换件申请, 金额单位为万分之一元
     */
    public static class ReplacePropose implements Serializable {
        private int proposeStatus;
        /**
         * Stored as given, not summed from the parts in items.
         */
        private int totalNum;
        /**
         * Integer amount in the scaled unit: 1250000 means 125 yuan, so divide by 10000 for
         * display. A long keeps the value exact, which a floating type would not.
         */
        private long totalPrice;
        /**
         * Kept apart from totalPrice; this class does no arithmetic between them.
         */
        private long otherPreferentialPrice;//其他优惠金额
        private List<Part> items;

        public int getProposeStatus() {
            return proposeStatus;
        }

        public void setProposeStatus(int proposeStatus) {
            this.proposeStatus = proposeStatus;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public long getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(long totalPrice) {
            this.totalPrice = totalPrice;
        }

        public long getOtherPreferentialPrice() {
            return otherPreferentialPrice;
        }

        public void setOtherPreferentialPrice(long otherPreferentialPrice) {
            this.otherPreferentialPrice = otherPreferentialPrice;
        }

        public List<Part> getItems() {
            return items;
        }

        public void setItems(List<Part> items) {
            this.items = items;
        }

        /**
         * 配件
         */
        public static class Part implements Serializable {
            private String unitName;
            private String thumbnail;
            /**
             * Unit price in the same scaled unit. Multiplying by number gives a line amount, for
             * example 50000 × 3 = 150000, which is 15 yuan.
             */
            private long price;
            private int number;
            private int preferentialType;//1 免费

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public long getPrice() {
                return price;
            }

            public void setPrice(long price) {
                this.price = price;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getPreferentialType() {
                return preferentialType;
            }

            public void setPreferentialType(int preferentialType) {
                this.preferentialType = preferentialType;
            }
        }
    }
}
