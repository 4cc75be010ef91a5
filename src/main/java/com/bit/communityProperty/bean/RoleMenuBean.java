/*
 * Holds a list of role strings behind a getter; it is null until the data fills it in.
 */
package com.bit.communityProperty.bean;

import java.util.List;

/**
 * 用户在当前小区的角色缓存
 */
public class RoleMenuBean {

    private List<String> roles;

    public List<String> getRoles() {
        return roles;
    }
}
