/*
 * Shows short toasts through Toaster and drops blank messages; show, showToast and
 * showWarningToast all just call showShort.
 */
package com.bit.lib.util;

import com.hjq.toast.Toaster;

public class ToastUtils {
    public static void showShort(String msg) {

        if(StringUtils.isBlank(msg)){
            return;
        }

        Toaster.show(msg);
    }

    public static void show(String msg) {
        showShort(msg);
    }

    public static void showToast(String msg) {
        showShort(msg);
    }

    public static void showWarningToast(String msg) {
        showShort(msg);
    }
}
