/*
 * Stores, reads and removes one SignPropertyCacheBean per user and repair order in a disk cache in
 * the SignPropertyCache folder under the configured cache path. Each bean is saved as JSON through
 * Gson. The key is the MD5 hex string of the logged-in user's ID followed by the order ID, so the
 * same order under another user gets a different key. All three methods must derive the key
 * identically to reach the same entry.
 */
package com.bit.elevatorProperty.maintain.utils;

import android.app.Activity;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.config.Config;
import com.bit.elevatorProperty.bean.maintain.SignPropertyCacheBean;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;

import java.io.File;

public class SignPropertyCacheUtils {

    //获取原始文件存储路径
    private static final String MAINTENANCE_CACHE_PATH = Config.getCachePath();
    /**
     * Shared single instance, marked volatile so that the double-checked locking in getInstance
     * publishes it fully to other threads.
     */
    private static volatile SignPropertyCacheUtils instance;

    private SignPropertyCacheUtils(Activity activity) {}

    /**
     * Creates the instance on the first call only; later calls return that same instance whatever
     * activity they pass.
     */
    public static SignPropertyCacheUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (SignPropertyCacheUtils.class) {
                if (instance == null) {
                    instance = new SignPropertyCacheUtils(activity);
                }
            }
        }
        return instance;
    }

    public void putSignPropertyPar(String repairOrderId, SignPropertyCacheBean signPropertyCacheBean){
        try {
            //获取缓存
            CacheDiskUtils cacheUtils = CacheDiskUtils.getInstance(new File(MAINTENANCE_CACHE_PATH, "SignPropertyCache"));
            //保存的key
            String cacheKey = EncryptUtils.encryptMD5ToString(BaseApplication.getUserLoginInfo().getId() + repairOrderId);
            //把实体类转换成josn并保存
            String cacheParData = new Gson().toJson(signPropertyCacheBean);
            // Overwrites any earlier entry under this key; any exception in these steps is printed
            // and the save is dropped.
            cacheUtils.put(cacheKey, cacheParData);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns null if any step throws. A missing entry also gives null, since getString then
     * yields null and Gson maps null input to null.
     */
    public SignPropertyCacheBean getSignPropertyPar(String repairOrderId){
        try {
            SignPropertyCacheBean maintenanceCachePar;
            CacheDiskUtils cacheUtils = CacheDiskUtils.getInstance(new File(MAINTENANCE_CACHE_PATH, "SignPropertyCache"));
            String cacheKey = EncryptUtils.encryptMD5ToString(BaseApplication.getUserLoginInfo().getId() + repairOrderId);
            //获取缓存数据
            String cacheParData = cacheUtils.getString(cacheKey);
            //把josn转换成实体类
            maintenanceCachePar = new Gson().fromJson(cacheParData, SignPropertyCacheBean.class);
            return maintenanceCachePar;
        }catch(Exception ex){
            return null;
        }
    }

    public void removeSignPropertyPar(String repairOrderId){
        CacheDiskUtils cacheUtils = CacheDiskUtils.getInstance(new File(MAINTENANCE_CACHE_PATH, "SignPropertyCache"));
        // Unlike the other two methods, this one catches no exceptions, so any failure reaches the
        // caller.
        String cacheKey = EncryptUtils.encryptMD5ToString(BaseApplication.getUserLoginInfo().getId() + repairOrderId);
        //清空相应的缓存数据
        cacheUtils.remove(cacheKey);
    }
}
