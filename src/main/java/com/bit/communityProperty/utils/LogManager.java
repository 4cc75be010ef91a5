/*
 * Passes a tagged error message on to BitLogUtil.e.
 */
package com.bit.communityProperty.utils;

import com.bit.lib.util.BitLogUtil;

/**
 * 日志输出
 */
public class LogManager {

    public static void printErrorLog(String tag, String msg) {
        BitLogUtil.e(tag, msg);
    }
}
