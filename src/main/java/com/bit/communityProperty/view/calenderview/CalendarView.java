/*
 * A month grid: a weekday header row over a fixed 6×7 block of TextViews created once and
 * repainted by refresh from the current year, month, selected day and marked dates. Tapping a cell
 * reads the Calendar stored in its tag, and a horizontal fling moves one month through
 * changeMonth. Setting marks or jumping to a date also ends in refresh. Listeners hear only about
 * tapped dates and fling month changes; scrollToCalendar notifies neither.
 */
package com.bit.communityProperty.view.calenderview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 月视图日历: 一周一行, 点击选择日期, 左右滑动切换月份, 有标记的日期下方显示标记颜色的圆点
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#fd9152");

    private int year;
    /**
     * Runs 1-12, unlike java.util.Calendar's 0-based months.
     */
    private int month;
    /**
     * A day number in the shown month, kept across refreshes; a value beyond the month's length
     * leaves no cell highlighted.
     */
    private int selectedDay;
    /**
     * Marked dates from any month; refresh scans the whole list for each cell.
     */
    private final List<Calendar> schemeList = new ArrayList<>();
    /**
     * 42 cells in row order; cell i shows day i - offset + 1 of the current month.
     */
    private final List<TextView> dayViews = new ArrayList<>();
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangeListener onMonthChangeListener;
    private final GestureDetector gestureDetector;

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        year = today.get(java.util.Calendar.YEAR);
        month = today.get(java.util.Calendar.MONTH) + 1;
        selectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        // 40 dp per cell, rounded down to whole pixels.
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout weekRow = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(week);
            tv.setTextColor(Color.parseColor("#999999"));
            weekRow.addView(tv, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow);
        // Six rows cover the longest case: a 31-day month starting on Saturday needs 6 blanks plus
        // 31 days, 37 cells.
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(v -> {
                    // Blank cells carry a null tag, so taps outside the month do nothing.
                    Calendar calendar = (Calendar) v.getTag();
                    if (calendar != null) {
                        selectedDay = calendar.getDay();
                        refresh();
                        if (onDateSelectedListener != null) {
                            onDateSelectedListener.onDateSelected(calendar, true);
                        }
                    }
                });
                dayViews.add(tv);
                row.addView(tv, new LayoutParams(0, cellHeight, 1));
            }
            addView(row);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Flings that are more vertical than horizontal are not consumed. A fling ending
                // left of its start moves forward a month, and one ending right of it moves back.
                if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                changeMonth(e2.getX() < e1.getX() ? 1 : -1);
                return true;
            }
        });
        refresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeding the detector during interception lets a fling that starts over a day cell still
        // change the month.
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * 前后翻月, 选中该月1号
     */
    private void changeMonth(int offset) {
        // The offset is only ±1, so one wrap check is enough; month 12 plus 1 becomes month 1 of
        // the next year.
        month += offset;
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        // Moves the selection to the 1st without calling the date listener.
        selectedDay = 1;
        refresh();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
    }

    /**
     * 设置标记的日期
     */
    public void setSchemeDate(List<Calendar> list) {
        schemeList.clear();
        if (list != null) {
            schemeList.addAll(list);
        }
        refresh();
    }

    public void clearSchemeDate() {
        schemeList.clear();
        refresh();
    }

    /**
     * 跳到指定日期并选中
     */
    public void scrollToCalendar(int year, int month, int day) {
        // No range check is made; month is expected in 1-12.
        this.year = year;
        this.month = month;
        this.selectedDay = day;
        refresh();
    }

    /**
     * Returns the colour of the first entry matching the shown year and month and this day, or 0
     * when the day is unmarked.
     */
    private int getSchemeColor(int day) {
        for (Calendar c : schemeList) {
            if (c.getYear() == year && c.getMonth() == month && c.getDay() == day) {
                return c.getSchemeColor();
            }
        }
        return 0;
    }

    private void refresh() {
        // Only year, month and day are set on a fresh instance; the leftover time of day does not
        // affect the weekday or the month length.
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so offset counts the blank cells before the 1st and matches
        // the Sunday-first header. A month starting on Wednesday gives offset 3, so cell 3 shows
        // day 1.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < dayViews.size(); i++) {
            TextView tv = dayViews.get(i);
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                tv.setText("");
                tv.setTag(null);
                tv.setBackground(null);
                tv.setCompoundDrawables(null, null, null, null);
                continue;
            }
            // Each cell gets its own Calendar, so a tap passes that cell's date to the listener.
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            calendar.setSchemeColor(getSchemeColor(day));
            tv.setTag(calendar);
            tv.setText(String.valueOf(day));
            // The highlight matches by day number only, within the month currently shown.
            if (day == selectedDay) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(SELECTED_COLOR);
                tv.setBackground(bg);
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setBackground(null);
                tv.setTextColor(Color.parseColor("#333333"));
            }
            if (calendar.getSchemeColor() != 0) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(calendar.getSchemeColor());
                // A 5 dp dot. Its bounds are set here because setCompoundDrawables uses the
                // drawable's existing bounds.
                int size = (int) (5 * density);
                dot.setBounds(0, 0, size, size);
                tv.setCompoundDrawables(null, null, null, dot);
            } else {
                tv.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
