/*
 * Lazily created singleton that puts the GrowDevice SDK behind a flag: enableGrowDevice(true) must
 * come before init for the SDK to be initialised, and getToken then returns its token.
 */
package com.netease.lava.nertc.base.device;

import android.content.Context;
import android.text.TextUtils;

import com.netease.lava.nertc.impl.Config;
import com.netease.mobsec.grow.GrowDevice;

public class GrowDeviceUtils {

    private boolean growDeviceEnabled;

    private GrowDeviceUtils() {

    }

    private volatile static GrowDeviceUtils instance;

    /**
     * Double-checked locking; the volatile field makes the fully constructed object visible to
     * other threads.
     */
    public static GrowDeviceUtils getInstance() {
        if (instance == null) {
            synchronized (GrowDeviceUtils.class) {
                if (instance == null) {
                    instance = new GrowDeviceUtils();
                }
            }
        }
        return instance;
    }

    public void enableGrowDevice(boolean enable) {
        growDeviceEnabled = enable;
    }


    public void init(Context context) {
        if (growDeviceEnabled) {
            GrowDevice.get().init(context, Config.getGrowDeviceAppId());
        }
    }

    public String getToken() {
        if (growDeviceEnabled) {
            String token = GrowDevice.get().getToken();
            // A null or empty token, like a disabled flag, gives an empty string, so callers never
            // receive null.
            return !TextUtils.isEmpty(token) ? token : "";
        }
        return "";
    }
}
