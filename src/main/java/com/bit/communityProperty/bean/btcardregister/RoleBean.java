/*
 * One selectable entry. The two constructors fill different fields, and after construction only
 * the selected flag can change.
 */
package com.bit.communityProperty.bean.btcardregister;

/**
 * 可选择的岗位、员工或住户
 */
public class RoleBean {
    private String name;
    private String tag;
    private String id;
    private String phone;
    private boolean selected;

    /**
     * 员工或住户
     */
    public RoleBean(String name, boolean selected, String id, String phone) {
        this.name = name;
        this.selected = selected;
        this.id = id;
        this.phone = phone;
    }

    /**
     * 岗位
     */
    public RoleBean(String name, String tag, boolean selected) {
        this.name = name;
        this.tag = tag;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
