/*
 * Wraps one page of the outsider list: the counters currentPage, total and totalPage, plus that
 * page's records. Each RecordsDTO carries the same per-outsider fields as OutsiderDetailBean apart
 * from its authorities list, so a list entry holds no device permissions. All accessors are direct
 * field reads and writes with no checks, so records can be null and the counters read 0 when
 * unset.
 */
package com.bit.communityProperty.bean.outsiderpass;

import java.util.List;

//外来人员列表数据
public class OutsiderListBean {

    /**
     * No relation among the three counters is enforced; totalPage is never derived from total, so
     * a page reporting total 25 can still read totalPage 0 if that value was not set.
     */
    private int currentPage;
    private int total;
    private int totalPage;
    /**
     * Null when not set, and the getter hands out the stored list rather than a copy, so a caller
     * checking for an empty page must test both null and size 0.
     */
    private List<RecordsDTO> records;
    public int getCurrentPage() {
        return currentPage;
    }

    public List<RecordsDTO> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setRecords(List<RecordsDTO> records) {
        this.records = records;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * One outsider entry on a page, holding the fields needed to list and identify the person but
     * none of the device authorities found in OutsiderDetailBean.
     */
    public static class RecordsDTO {
        private String approveUserId;
        private String approveUserName;
        /**
         * The long fields blackAt, createAt, passAt and rejectAt are primitives, so an absent
         * value reads as 0 and cannot be distinguished from a stored 0.
         */
        private long blackAt;
        private String communityId;
        private String communityName;
        private String companyName;
        private long createAt;
        private String id;
        private String idcard;
        private String image;
        private String outsiderId;
        private String outsiderName;
        private long passAt;
        private String phone;
        private long rejectAt;
        private String remark;
        /**
         * Status and type are bare int codes with no constants defined here; unset values read as
         * 0.
         */
        private int status;
        private int type;

        public String getApproveUserId() {
            return approveUserId;
        }

        public String getApproveUserName() {
            return approveUserName;
        }

        public long getBlackAt() {
            return blackAt;
        }

        public String getCommunityId() {
            return communityId;
        }


        public String getCommunityName() {
            return communityName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public long getCreateAt() {
            return createAt;
        }

        public String getId() {
            return id;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getImage() {
            return image;
        }

        public String getOutsiderId() {
            return outsiderId;
        }

        public String getOutsiderName() {
            return outsiderName;
        }

        public long getPassAt() {
            return passAt;
        }

        public String getPhone() {
            return phone;
        }

        public long getRejectAt() {
            return rejectAt;
        }

        public String getRemark() {
            return remark;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setApproveUserId(String approveUserId) {
            this.approveUserId = approveUserId;
        }

        public void setApproveUserName(String approveUserName) {
            this.approveUserName = approveUserName;
        }

        public void setBlackAt(long blackAt) {
            this.blackAt = blackAt;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOutsiderId(String outsiderId) {
            this.outsiderId = outsiderId;
        }

        public void setOutsiderName(String outsiderName) {
            this.outsiderName = outsiderName;
        }

        public void setPassAt(long passAt) {
            this.passAt = passAt;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRejectAt(long rejectAt) {
            this.rejectAt = rejectAt;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
