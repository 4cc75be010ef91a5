/*
 * Serializable login result holding ids, a token, phone, name, an attach string, a company id and
 * a role list. Only attach has a setter; every other field is read-only once the object exists.
 */
package com.bit.communityProperty.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginData implements Serializable {
    private String id;
    private String uid;
    private String token;
    private String phone;
    private String name;
    /**
     * The only field with a setter, so it is the one value that can be replaced after loading.
     */
    private String attach;
    private String companyId;
    private List<String> roles;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getCompanyId() {
        return companyId;
    }

    public List<String> getRoles() {
        return roles;
    }
}
