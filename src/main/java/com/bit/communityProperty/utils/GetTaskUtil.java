/*
 * Checks whether the object ActivityUtils reports at the top has exactly the given class name.
 */
package com.bit.communityProperty.utils;

import android.content.Context;

import com.bit.lib.util.ActivityUtils;

/**
 * 界面任务状态
 */
public class GetTaskUtil {

    /**
     * 指定的界面是否在最上层显示
     *
     * @param className 界面的完整类名
     */
    public static boolean isForeground(Context context, String className) {
        Object top = ActivityUtils.getTopActivityOrApp();
        // A null top yields false. The comparison is exact, so a subclass with a different name
        // does not match.
        return top != null && top.getClass().getName().equals(className);
    }
}
