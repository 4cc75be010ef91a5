/*
 * Splits a millisecond timestamp into calendar fields in the default time zone, with zero meaning
 * no limit.
 */
package com.bit.communityProperty.view.pickTime.data;

import java.util.Calendar;

public class WheelCalendar {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    private boolean noRange;//无限制

    public WheelCalendar(long time) {
        initData(time);
    }

    private void initData(long time) {
        // Zero sets noRange and leaves every field at 0.
        if (time == 0) {
            noRange = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(time);
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so January is stored as 1.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);;
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return noRange;
    }
}
