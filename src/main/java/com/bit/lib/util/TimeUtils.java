package com.bit.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化与时间段(毫秒时间戳)计算
 */
public class TimeUtils {
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按 pattern 格式化毫秒时间戳
     */
    public static String timeFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 毫秒时间戳转 yyyy-MM-dd, null 为空串
     */
    public static String stampToDate(Long time) {
        return time == null ? "" : timeFormat(time, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String stampToDateWithHm(Long time) {
        return time == null ? "" : timeFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String stampToDateWithHms(Long time) {
        return time == null ? "" : timeFormat(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * MM-dd HH:mm
     */
    public static String stampToMonthDayWithHm(Long time) {
        return time == null ? "" : timeFormat(time, "MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String dateTo(long time) {
        return timeFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * HH:mm
     */
    public static String dateToHourMinute(long time) {
        return timeFormat(time, "HH:mm");
    }

    /**
     * yyyy-MM-dd
     */
    public static String getStrTime2(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String getDateforYear(long time) {
        return timeFormat(time, "yyyy");
    }

    public static String getDateforMonth(long time) {
        return timeFormat(time, "MM");
    }

    public static String getDateforDay(long time) {
        return timeFormat(time, "dd");
    }

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return timeFormat(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateWithHMS() {
        return timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前小时 HH
     */
    public static String getCurrentHour() {
        return timeFormat(System.currentTimeMillis(), "HH");
    }

    /**
     * 当前星期, 如"星期一"
     */
    public static String getCurrentWeek() {
        return WEEKS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd HH:mm:ss 格式的截止时间是否还未到 (仍在有效期内)
     */
    public static Boolean isExpiration(String date) {
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date);
            return end.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Calendar day0(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * time 所在天的0点
     */
    public static long getDay0Time(long time) {
        return day0(time).getTimeInMillis();
    }

    /**
     * time 所在天的最后一毫秒
     */
    public static long getDayEndTime(long time) {
        Calendar calendar = day0(time);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getToday0Time() {
        return getDay0Time(System.currentTimeMillis());
    }

    public static long getYesterday0Time() {
        Calendar calendar = day0(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * time 所在周(周一开始)的0点
     */
    public static long getWeek0Time(long time) {
        Calendar calendar = day0(time);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar.getTimeInMillis();
    }

    public static long getWeekEndTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getWeek0Time(time));
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getWeek0Time() {
        return getWeek0Time(System.currentTimeMillis());
    }

    public static long getLastWeek0Time() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getWeek0Time());
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar.getTimeInMillis();
    }

    /**
     * time 所在月1号的0点
     */
    public static long getMonth0Time(long time) {
        Calendar calendar = day0(time);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getMonthEndTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonth0Time(time));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    public static long getMonth0Time() {
        return getMonth0Time(System.currentTimeMillis());
    }

    public static long getLastMonth0Time() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getMonth0Time());
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * year 年 month 月(1-12)第一天的0点
     */
    public static Long getMonthFisrtTime(int year, int month) {
        Calendar calendar = day0(System.currentTimeMillis());
        calendar.set(year, month - 1, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * year 年 month 月(1-12)最后一毫秒
     */
    public static Long getMonthLastTime(int year, int month) {
        return getMonthEndTime(getMonthFisrtTime(year, month));
    }
}
