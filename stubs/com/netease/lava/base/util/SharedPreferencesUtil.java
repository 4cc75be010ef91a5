// Stand-in for the NERtc SDK's preference store (com.netease.lava.base.util), not served by any registry: only the
// members the tree's SDK classes call. Values go to one private SharedPreferences file.
package com.netease.lava.base.util;

import android.content.Context;

public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "nertc_sdk";
    private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return INSTANCE;
    }

    public void saveInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
