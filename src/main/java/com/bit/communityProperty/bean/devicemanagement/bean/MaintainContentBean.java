/*
 * Holds one named group of maintenance check items with a numeric and a text status, as plain
 * fields with no logic beyond get and set.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import com.bit.elevatorProperty.bean.maintain.MaintainDetailsBean;

import java.util.List;

public class MaintainContentBean {
    private String groupName;
    private String stautStr;
    /**
     * Nothing links stauts to stautStr, so setting one leaves the other unchanged; it reads 0
     * until set.
     */
    private int stauts;
    private List<MaintainDetailsBean.CheckItem> childrenList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStautStr() {
        return stautStr;
    }

    public void setStautStr(String stautStr) {
        this.stautStr = stautStr;
    }

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    public List<MaintainDetailsBean.CheckItem> getChildrenList() {
        return childrenList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getChildrenList.
     */
    public void setChildrenList(List<MaintainDetailsBean.CheckItem> childrenList) {
        this.childrenList = childrenList;
    }
}
