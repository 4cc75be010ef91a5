/*
 * One property staff member who can be invited, with userId, accid and userName, where
 * VideoChatMaintainMemberBean names the matching fields id and name.
 */
package com.bit.communityProperty.bean.videochat;

/**
 * 可邀请的物业人员
 */
public class VideoChatPropertyMemberBean {
    private String userId;
    private String accid;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
