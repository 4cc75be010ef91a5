// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served by any registry: only the members this app calls.
// There is no Xiaomi push service here: registering is recorded and no reg id ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    static String appId;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
    }
}
