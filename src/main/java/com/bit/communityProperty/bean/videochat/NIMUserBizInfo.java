/*
 * Describes one user in a call room: numeric uid, string userId, display name, avatar and a client
 * kind drawn from the three CLIENT_ constants.
 */
package com.bit.communityProperty.bean.videochat;

/**
 * 通话房间中的用户及其客户端类型
 */
public class NIMUserBizInfo {
    // 客户端类型: 电梯终端
    public static final int CLIENT_ELEVATOR = 1;
    // 客户端类型: 物业
    public static final int CLIENT_PROPERTY = 2;
    // 客户端类型: 维保
    public static final int CLIENT_MAINTENANCE = 3;

    private long uid;
    private String userId;
    private String userName;
    private String headImg;
    /**
     * The default 0 matches none of the constants, and setClient accepts any int without checking,
     * so values outside 1 to 3 are possible.
     */
    private int client;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getClient() {
        return client;
    }

    public void setClient(int client) {
        this.client = client;
    }
}
