// Stand-in for the EZ RTC SDK's JSON helper (com.ez.baselib.utils), not served by any registry: only the members
// the tree's SDK classes call, done with Gson.
package com.ez.baselib.utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
