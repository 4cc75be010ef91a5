// Stand-in for SuperCalendar (com.ldf.calendar), not served by any registry: only the members this app calls.
// A plain year / month (1-12) / day value; the no-argument form holds today.
package com.ldf.calendar.model;

import java.util.Calendar;

public class CalendarDate {
    private int year;
    private int month;
    private int day;

    public CalendarDate() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
