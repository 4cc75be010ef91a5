// Stand-in for the NERtc SDK's device helpers (com.netease.lava.nertc.base.device), not served by any registry:
// only the members the tree's SDK classes call. The device id is the phone's ANDROID_ID.
package com.netease.lava.nertc.base.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
