/*
 * Tracks one invitee in the invite list: identity (id, accid, name) plus an invite status and the
 * time the invite was sent.
 */
package com.bit.communityProperty.bean.videochat;

/**
 * 邀请列表中的一名人员及其邀请状态
 */
public class VideoChatMemberBean {
    public enum Status {
        // 未邀请
        NotInvite,
        // 邀请中 (60 秒内)
        Inviting,
        // 已在通话中
        Invited
    }

    private String id;
    private String accid;
    private String name;
    /**
     * Starts as NotInvite with inviteAt at 0; the two change only through separate setters, and
     * this class has no clock, so any expiry of Inviting must be worked out from inviteAt outside
     * it.
     */
    private Status status = Status.NotInvite;
    // 发出邀请的时间 (秒)
    private long inviteAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getInviteAt() {
        return inviteAt;
    }

    public void setInviteAt(long inviteAt) {
        this.inviteAt = inviteAt;
    }
}
