/*
 * Holds one named group of yearly-check items with a numeric and a text status, as plain fields
 * and no other logic.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import com.bit.elevatorProperty.bean.yearcheck.YearCheckDetailsBean;

import java.util.List;

public class YearlyCheckContentBean {
    private String groupName;
    private String stautStr;
    /**
     * Nothing ties stauts to stautStr; it stays 0 until set, and setting either one leaves the
     * other as it was.
     */
    private int stauts;
    private List<YearCheckDetailsBean.CheckItem> childrenList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public String getStautStr() {
        return stautStr;
    }

    public void setStautStr(String stautStr) {
        this.stautStr = stautStr;
    }

    public List<YearCheckDetailsBean.CheckItem> getChildrenList() {
        return childrenList;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list are visible through the getter.
     */
    public void setChildrenList(List<YearCheckDetailsBean.CheckItem> childrenList) {
        this.childrenList = childrenList;
    }
}
