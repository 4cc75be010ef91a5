// Stand-in for the NetEase device-security SDK (com.netease.mobsec.grow), not served by any registry: only the
// members this app calls. No security service here: init is recorded and the token stays empty.
package com.netease.mobsec.grow;

import android.content.Context;

public class GrowDevice {
    private static final GrowDevice INSTANCE = new GrowDevice();
    private String appId;

    public static GrowDevice get() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return "";
    }
}
