/*
 * One maintenance person who can be invited, identified by id and by accid, with a display name;
 * all three are plain settable strings.
 */
package com.bit.communityProperty.bean.videochat;

/**
 * 可邀请的维保人员
 */
public class VideoChatMaintainMemberBean {
    private String id;
    private String accid;
    private String name;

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
}
