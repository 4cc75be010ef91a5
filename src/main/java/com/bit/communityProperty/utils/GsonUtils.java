/*
 * Holds one Gson, built when the class loads, that every getInstance caller shares.
 */
package com.bit.communityProperty.utils;

import com.google.gson.Gson;

/**
 * 共用的 Gson 实例
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
