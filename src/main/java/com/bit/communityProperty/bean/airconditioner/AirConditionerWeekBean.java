/*
 * Describes one day entry. The constructor fixes its value and name for good. Only the selection
 * flag can change later, through setSelect, so a list of these can be toggled in place without
 * rebuilding it.
 */
package com.bit.communityProperty.bean.airconditioner;

/**
 * 适用周期中的一天: 值 "1"(周一) 到 "7"(周日)、名称、是否选中
 */
public class AirConditionerWeekBean {
    private String value;
    private String name;
    private boolean select;

    public AirConditionerWeekBean(String value, String name, boolean select) {
        this.value = value;
        this.name = name;
        this.select = select;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
