/*
 * Holds one outsider's full detail: identity and contact fields, community and company, approver,
 * the long createAt, passAt, rejectAt and blackAt fields, integer status and type codes, and a
 * list of per-device authorities. Each AuthoritiesDTO ties one device in a building to the
 * outsider and keeps its floors as a single string. Every accessor is a plain field read or write
 * with no validation; the only defaulting is AuthoritiesDTO.getFloors, which turns null into an
 * empty string. The fields other than authorities match OutsiderListBean.RecordsDTO one for one.
 */
package com.bit.communityProperty.bean.outsiderpass;

import java.util.List;

public class OutsiderDetailBean {
    private String approveUserId;
    private String approveUserName;
    /**
     * Primitive long, so an absent value reads as 0 rather than null; the same holds for createAt,
     * passAt and rejectAt.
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
     * No constants for these codes live in this class; an unset status or type reads as 0, which
     * cannot be told apart from an explicit 0.
     */
    private int status;
    private int type;
    /**
     * May be null; getAuthorities returns this stored list itself, so changes made through it
     * alter this bean.
     */
    private List<AuthoritiesDTO> authorities;

    public String getApproveUserId() {
        return approveUserId;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public List<AuthoritiesDTO> getAuthorities() {
        return authorities;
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

    public void setAuthorities(List<AuthoritiesDTO> authorities) {
        this.authorities = authorities;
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

    /**
     * One device authority for the outsider, naming the community, building and device (by id and
     * by code), a device type code and a floors string.
     */
    public static class AuthoritiesDTO {
        private String buildId;
        private String communityId;
        private String deviceCode;
        private String deviceId;
        /**
         * Primitive int, so a missing device type reads as 0.
         */
        private int deviceType;
        /**
         * Stored as one string rather than a list; this class never splits or parses it.
         */
        private String floors;
        private String id;
        private String outsiderId;

        public String getBuildId() {
            return buildId;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getFloors() {
            // Returns an empty string when no floors were set, so callers can call string methods
            // on the result without a null check; every other getter returns its field as stored,
            // null included.
            return floors == null ? "" : floors;
        }

        public String getId() {
            return id;
        }

        public String getOutsiderId() {
            return outsiderId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setFloors(String floors) {
            this.floors = floors;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOutsiderId(String outsiderId) {
            this.outsiderId = outsiderId;
        }
    }
}
