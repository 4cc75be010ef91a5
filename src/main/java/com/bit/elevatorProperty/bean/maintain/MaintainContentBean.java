/*
 * One group of check items with a group name, a status text and a separate numeric status.
 */
package com.bit.elevatorProperty.bean.maintain;

import java.util.List;

/**
 * 作业内容分组
 */
public class MaintainContentBean {
    private String groupName;//扫码区域信息
    private String stautStr;//状态
    /**
     * The setters keep stautStr and stauts apart; setting one never changes the other.
     */
    private int stauts;//状态值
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

    /**
     * Returns the stored list itself, which is null until setChildrenList runs, so edits by the
     * caller show here.
     */
    public List<MaintainDetailsBean.CheckItem> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<MaintainDetailsBean.CheckItem> childrenList) {
        this.childrenList = childrenList;
    }
}
