/*
 * Serializable resident record with a user id, name and phone, each with a getter and a setter. It
 * can be built in code or filled from data, and passed wherever Java serialization is used.
 */
package com.bit.communityProperty.bean.household;

import java.io.Serializable;

/**
 * 住户档案
 */
public class ResidentFileBean implements Serializable {

    private String userId;
    private String userName;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
