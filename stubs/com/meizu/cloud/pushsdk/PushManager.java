// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), not served by any registry: only the members this app calls.
// There is no Meizu push service here: registering is recorded and no push id ever arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    static String appId;

    public static void register(Context context, String appId, String appKey) {
        PushManager.appId = appId;
    }
}
