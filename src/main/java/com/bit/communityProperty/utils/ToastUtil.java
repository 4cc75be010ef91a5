/*
 * Each of the four public methods passes its text to Toaster.show through showShort, which shows
 * non-blank text and ignores blank text, so the long and short variants behave identically.
 */
package com.bit.communityProperty.utils;

import android.content.Context;

import com.bit.lib.util.StringUtils;
import com.hjq.toast.Toaster;

/**
 * Toast提示帮助类
 */
public class ToastUtil{

    // 短Toast
    public static void showTextShort(Context context, String content) {
        showShort(content);
    }
    // 长Toast
    public static void showTextLong(Context context, String content) {
        showShort(content);
    }

    public static void showShort(String msg) {
        if (!StringUtils.isBlank(msg)) {
            Toaster.show(msg);
        }
    }

    public static void showShortWithMainThread(String msg) {
        showShort(msg);
    }

}
