/*
 * Holds a user's extra information: the id and name of the last-login community and an ordered
 * list of door identifiers. Each is a plain getter and setter pair with no checks, and every field
 * stays null until it is set.
 */
package com.bit.communityProperty.bean;

import java.util.List;

/**
 * 用户附加信息(上次登录的小区、门禁排序)
 */
public class AttachDateBean {
    private String loginCommunity;
    private String loginCommunityName;
    /**
     * List of strings kept in the order given; the getter returns the stored list itself.
     */
    private List<String> doorSortArray;

    public String getLoginCommunity() {
        return loginCommunity;
    }

    public void setLoginCommunity(String loginCommunity) {
        this.loginCommunity = loginCommunity;
    }

    public String getLoginCommunityName() {
        return loginCommunityName;
    }

    public void setLoginCommunityName(String loginCommunityName) {
        this.loginCommunityName = loginCommunityName;
    }

    public List<String> getDoorSortArray() {
        return doorSortArray;
    }

    public void setDoorSortArray(List<String> doorSortArray) {
        this.doorSortArray = doorSortArray;
    }
}
