package com.bit.lib.util;

import com.hjq.toast.Toaster;

public class ToastUtils {
    public static void showShort(String msg) {

        if(StringUtils.isBlank(msg)){
            return;
        }

        Toaster.show(msg);
    }
}
