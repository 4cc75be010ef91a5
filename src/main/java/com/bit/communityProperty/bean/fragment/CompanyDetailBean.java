/*
 * Read-only holder for a property company's id, name, address, intro, logo image and phone. It has
 * no setters, and because it is Serializable it can be passed whole wherever Java serialization is
 * used.
 */
package com.bit.communityProperty.bean.fragment;

import java.io.Serializable;

/**
 * 小区所属物业公司
 */
public class CompanyDetailBean implements Serializable {

    private String id;
    private String name;
    private String address;
    private String intro;
    private String logoImg;
    private String phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getIntro() {
        return intro;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getPhone() {
        return phone;
    }
}
