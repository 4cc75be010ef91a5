package com.bit.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences 存取, 每个文件名一个实例; getInstance() 为默认文件(与 StringUtils.getSheet() 相同)
 */
public class SPUtils {
    public static final String DEFAULT_NAME = "spUtils";

    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private static Context sContext;

    private final SharedPreferences sp;

    /**
     * 在 Application 中最先调用; 未调用时使用 ActivityUtils.getApp()
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        SP_UTILS_MAP.clear();
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static synchronized SPUtils getInstance(String spName) {
        if (spName == null || spName.trim().length() == 0) {
            spName = DEFAULT_NAME;
        }
        SPUtils spUtils = SP_UTILS_MAP.get(spName);
        if (spUtils == null) {
            spUtils = new SPUtils(spName);
            SP_UTILS_MAP.put(spName, spUtils);
        }
        return spUtils;
    }

    private SPUtils(String spName) {
        Context context = sContext != null ? sContext : ActivityUtils.getApp();
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
