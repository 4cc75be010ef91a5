/*
 * Holds one company's identifier and name together with the list of communities under it, as plain
 * mutable fields with getters and setters and no logic or validation.
 */
package com.bit.communityProperty.bean.community;

import com.bit.communityProperty.bean.CommunityBean;

import java.util.List;

public class SelectCommunityBean {

    private String companyId;
    private String companyName;
    /**
     * Stays null until setCommunityList is called; the getter hands back the same list reference,
     * not a copy.
     */
    private List<CommunityBean> communityList;

    public List<CommunityBean> getCommunityList() {
        return communityList;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCommunityList(List<CommunityBean> communityList) {
        this.communityList = communityList;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
