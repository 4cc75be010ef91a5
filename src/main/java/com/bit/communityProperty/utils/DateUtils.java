/*
 * Turns timestamp text in the pattern yyyy-MM-dd HH:mm:ss into a Date, falling back to the current
 * time when the text does not parse.
 */
package com.bit.communityProperty.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间，解析失败返回当前时间
     */
    public static Date parseDate(String time) {
        try {
            // Each call builds its own formatter in the default time zone, so no SimpleDateFormat
            // instance is shared between threads.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }
}
