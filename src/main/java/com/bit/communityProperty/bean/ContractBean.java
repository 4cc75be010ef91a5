/*
 * Read-only record of a staff contact: user id, name, phone and a list of post codes. The class
 * has only getters, so nothing here sets the fields.
 */
package com.bit.communityProperty.bean;

import java.util.List;

/**
 * 通讯录中的物业员工: 姓名、电话、岗位
 */
public class ContractBean {

    private String userId;
    private String userName;
    private String phone;
    private List<String> postCode;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getPostCode() {
        return postCode;
    }
}
