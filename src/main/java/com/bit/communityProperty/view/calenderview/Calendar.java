/*
 * A plain holder for one date plus a marker colour. CalendarView builds one per visible day cell
 * and matches its marked list against them by year, month and day.
 */
package com.bit.communityProperty.view.calenderview;

/**
 * 日历中的一天, schemeColor 为这一天的标记颜色(0 为无标记)
 */
public class Calendar {
    private int year;
    private int month;//1-12
    private int day;
    /**
     * A colour int; CalendarView draws a marker dot only when it is non-zero.
     */
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }
}
