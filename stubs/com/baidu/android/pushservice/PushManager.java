// Stand-in for the Baidu push SDK (com.baidu.android.pushservice), not served by any registry: only the members this
// app calls. There is no Baidu push service here: starting is recorded and no channel id ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    static String apiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }
}
