/*
 * Holds a read-only user id, name and phone for one employee. With no setters, these change only
 * through direct writes to the fields.
 */
package com.bit.communityProperty.bean.btcardregister;

/**
 * 岗位下的员工
 */
public class EmployeeBean {
    private String userId;
    private String userName;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }
}
