package com.bit.lib.util;

import com.bit.lib.OwerApp;

import java.util.regex.Pattern;

/**
 * 字符串相关
 */
public class StringUtils {
    private static final Pattern TEL_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /**
     * null 或空串
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 是否为11位手机号
     */
    public static boolean isTelNumber(String phone) {
        return phone != null && TEL_NUMBER.matcher(phone).matches();
    }

    /**
     * 网络缓存所在的SP文件
     */
    public static String getSheet() {
        return SPUtils.DEFAULT_NAME;
    }

    /**
     * 按当前用户区分的缓存key
     */
    public static String getUserIdKey(String key) {
        return OwerApp.getInstance().getCashUserIdNetKey() + key;
    }

    /**
     * 按当前用户和所选小区区分的缓存key
     */
    public static String getCommunityUserIdKey(String key) {
        return OwerApp.getInstance().getCashUserIdNetKey() + OwerApp.getInstance().getCashKeyNetDetail() + key;
    }
}
