/*
 * Checks card numbers typed by the user against fixed hex lengths, and shows a toast naming the
 * expected format when a check fails.
 */
package com.bit.communityProperty.utils;

import android.content.Context;

/**
 * 卡号格式校验
 */
public class CardUtil {

    /**
     * 蓝牙卡号：12位十六进制（蓝牙卡的mac地址去掉“:”）
     */
    public static boolean isBlueToothCardFormat(Context context, String keyNo) {
        // matches requires the whole string to fit. Twelve hex digits of either case pass, while
        // null, spaces, colons or any other length fail.
        if (keyNo == null || !keyNo.matches("[0-9A-Fa-f]{12}")) {
            ToastUtil.showTextShort(context, "蓝牙卡号格式不正确，应为12位十六进制字符");
            return false;
        }
        return true;
    }

    /**
     * IC卡号：8位十六进制
     */
    public static boolean isICCardFormat(Context context, String keyNo) {
        if (keyNo == null || !keyNo.matches("[0-9A-Fa-f]{8}")) {
            ToastUtil.showTextShort(context, "IC卡号格式不正确，应为8位十六进制字符");
            return false;
        }
        return true;
    }
}
