package com.bit.communityProperty.view.pickTime.data;

/**
 * 时间选择器显示的列
 */
public enum Type {
    // 年、月、日
    YEAR_MONTH_DAY,
    // 年、月
    YEAR_MONTH
}
