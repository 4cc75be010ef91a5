/*
 * A mutable pair of strings, a user name and a serial number, each with a plain getter and setter.
 * Both are null until they are set.
 */
package com.bit.communityProperty.bean;

/**
 * 宇视监控设备
 */
public class YuShiMonitBean {
    private String userName;
    private String serialNum;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }
}
