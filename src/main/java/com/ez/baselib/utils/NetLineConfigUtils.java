/*
 * Keeps the current network line and line group in static fields. The group is read lazily from
 * SPUtils and persisted there on set, while the line id lives only in memory.
 */
package com.ez.baselib.utils;

import android.content.Context;

public class NetLineConfigUtils {
    public static final int LINE_GROUP_ID_OUTSIDE = 1; //外网线路组
    public static final int LINE_GROUP_ID_INSIDE = 2;  //内网线路组
    private static int curLineId = -1;  // 默认主线路
    private static int curLineGroupId = -1;
    private static String KEY_NET_LINE_GROUP_DEFAULT = "KEY_NET_LINE_GROUP_DEFAULT";
    // 获取默认线路组
    public static int getNetGroupLineId(Context context) {
        // Storage is read only while the cache is negative. If SPUtils has no preferences,
        // getIntValue returns -1, so the cache stays unset and the next call reads again.
        if (curLineGroupId < 0) {
            if (SPUtils.getInstance() == null) {
                SPUtils.init(context);
            }
            curLineGroupId = SPUtils.getInstance().getIntValue(KEY_NET_LINE_GROUP_DEFAULT, LINE_GROUP_ID_OUTSIDE);
        }
        return curLineGroupId;
    }

    // 设置默认线路组
    public static void setNetGroupLineId(Context context, int curLine) {
        curLineGroupId = curLine;
        if (SPUtils.getInstance() == null) {
            SPUtils.init(context);
        }
        SPUtils.getInstance().setIntValue(KEY_NET_LINE_GROUP_DEFAULT, curLine);
    }

    synchronized public static int getNetLineId(Context context) {
        // An unset (negative) id reads as 1. saveNetLineId keeps the id only in memory, so it goes
        // back to 1 once the process restarts.
        if (curLineId < 0) {
            return 1;
        } else {
            return curLineId;
        }
    }

    public static void saveNetLineId(Context context, int id) {
        curLineId = id;
    }
}
