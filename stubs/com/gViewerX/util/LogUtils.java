// Stand-in for the gViewerX device SDK's logger (com.gViewerX.util), not served by any registry: writes to logcat.
package com.gViewerX.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "gViewerX";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
