/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager
 * obtained from the application context.
 */
package com.bit.communityProperty.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A missing manager or no active network counts as offline. Being connected does not show
        // that any server is actually reachable.
        return info != null && info.isConnected();
    }
}
