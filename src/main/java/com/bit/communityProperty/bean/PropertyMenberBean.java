/*
 * Read-only staff record with an id, name, phone and an int sex code. It has no setters.
 */
package com.bit.communityProperty.bean;

/**
 * 物业员工档案
 */
public class PropertyMenberBean {

    private String id;
    private String userName;
    private String phone;
    /**
     * Kept as an int; the class does not define what each value means.
     */
    private int sex;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }
}
