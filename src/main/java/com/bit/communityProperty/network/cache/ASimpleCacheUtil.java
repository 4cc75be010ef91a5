/*
 * Wraps an ASimpleCache in a process-wide singleton so that string values can be stored, read and
 * removed by key. The first method to run opens the cache, using the Context passed in (or
 * BaseApplication's instance in remove). That same cache is reused afterwards, so any later
 * Context argument has no effect.
 */
package com.bit.communityProperty.network.cache;

import android.content.Context;

import com.bit.communityProperty.BaseApplication;

public class ASimpleCacheUtil {
    public static ASimpleCacheUtil instance = null;
    private ASimpleCache cache;

    /**
     * 获取单例
     *
     * @return
     */
    public static ASimpleCacheUtil getInstance() {
        // The check is repeated inside the lock, so two threads that both pass the first check
        // still create only one instance.
        if (instance == null) {
            synchronized (ASimpleCacheUtil.class) {
                if (instance == null) {
                    instance = new ASimpleCacheUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 保存键值对数据
     *
     * @param context
     * @param key
     * @param value
     */
    public void put(Context context, String key, String value) {
        if (cache == null) {
            cache = ASimpleCache.get(context);
        }
        cache.put(key, value);
    }

    /**
     * 保存键值对数据并且设置过期时间
     *
     * @param context
     * @param key
     * @param value
     * @param time
     */
    public void put(Context context, String key, String value, int time) {
        if (cache == null) {
            cache = ASimpleCache.get(context);
        }
        // time is handed straight to ASimpleCache as the expiry for this entry.
        cache.put(key, value, time);
    }

    /**
     * 根据key获取值
     *
     * @param context
     * @param key
     * @return
     */
    public String get(Context context, String key) {
        if (cache == null) {
            cache = ASimpleCache.get(context);
        }
        return cache.getAsString(key);
    }

    public void remove(String key) {
        if (cache == null) {
            // remove takes no Context, so it opens the cache from the application instance
            // instead.
            cache = ASimpleCache.get(BaseApplication.getInstance());
        }
        cache.remove(key);
    }
}
