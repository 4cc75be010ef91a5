// Stand-in for the intercom SDK's ROM check (com.melsatra.util), not served by any registry: tells the phone maker's
// system from android.os.Build, to pick the maker's push channel.
package com.melsatra.util;

import android.os.Build;

public class AndtoidRomUtil {
    public static boolean isEMUI() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
