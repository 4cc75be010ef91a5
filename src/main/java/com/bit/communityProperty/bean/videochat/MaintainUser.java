/*
 * Carries one record that places something in a community, building and elevator, along with a
 * list of DealWithUsersDTO entries for the people attached to it. Every member is a plain getter
 * or setter that stores and returns values unchanged, so the class holds no logic or invariants of
 * its own. The nested DealWithUsersDTO is static, so its entries can be created and filled without
 * a MaintainUser instance.
 */
package com.bit.communityProperty.bean.videochat;

import java.util.List;

public class MaintainUser {

    private String id;
    private String communityId;
    private String communityName;
    private String companyId;
    /**
     * Typed as Object while workTeamName is a String. The setter keeps any value, so readers must
     * check its runtime type. workGroupId below is handled the same way.
     */
    private Object workTeamId;
    private String workTeamName;
    /**
     * A long that reads 0 until setCreateTime runs, so an unset time and a stored zero look alike.
     */
    private long createTime;
    /**
     * type, drivingMethod and useType are raw ints stored without range checks, and all three read
     * 0 until set. Any meaning of particular values lies with the code that sets them.
     */
    private int type;
    private String buildId;
    private String buildName;
    private String elevatorId;
    private String elevatorName;
    private String registerCode;
    private Object workGroupId;
    private String workGroupName;
    private int drivingMethod;
    private int useType;
    /**
     * Null until setDealWithUsers runs. The getter returns the stored list itself, so a caller's
     * edits change this object's contents.
     */
    private List<DealWithUsersDTO> dealWithUsers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public Object getWorkTeamId() {
        return workTeamId;
    }

    public void setWorkTeamId(Object workTeamId) {
        this.workTeamId = workTeamId;
    }

    public String getWorkTeamName() {
        return workTeamName;
    }

    public void setWorkTeamName(String workTeamName) {
        this.workTeamName = workTeamName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getElevatorId() {
        return elevatorId;
    }

    public void setElevatorId(String elevatorId) {
        this.elevatorId = elevatorId;
    }

    public String getElevatorName() {
        return elevatorName;
    }

    public void setElevatorName(String elevatorName) {
        this.elevatorName = elevatorName;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public Object getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(Object workGroupId) {
        this.workGroupId = workGroupId;
    }

    public String getWorkGroupName() {
        return workGroupName;
    }

    public void setWorkGroupName(String workGroupName) {
        this.workGroupName = workGroupName;
    }

    public int getDrivingMethod() {
        return drivingMethod;
    }

    public void setDrivingMethod(int drivingMethod) {
        this.drivingMethod = drivingMethod;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public List<DealWithUsersDTO> getDealWithUsers() {
        return dealWithUsers;
    }

    public void setDealWithUsers(List<DealWithUsersDTO> dealWithUsers) {
        this.dealWithUsers = dealWithUsers;
    }

    /**
     * One person in the dealWithUsers list, carrying ids, display fields and contact data. Like
     * the outer class, it only stores and returns values.
     */
    public static class DealWithUsersDTO {

        private String userId;
        private String userName;
        private String accid;
        private String remark;
        /**
         * Typed as Object, so the flag is kept in whatever form it was set and must be checked
         * before use.
         */
        private Object primaryFlag;
        private String headImg;
        private String positionName;
        private String mobile;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public Object getPrimaryFlag() {
            return primaryFlag;
        }

        public void setPrimaryFlag(Object primaryFlag) {
            this.primaryFlag = primaryFlag;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
