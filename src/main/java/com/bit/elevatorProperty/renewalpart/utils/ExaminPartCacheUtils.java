package com.bit.elevatorProperty.renewalpart.utils;

import android.app.Activity;

import com.bit.communityProperty.BaseApplication;
import com.bit.communityProperty.config.Config;
import com.bit.elevatorProperty.bean.renewalpart.ExamineParCache;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;

import java.io.File;

/**
 * 配件审批草稿的缓存(按用户和工单保存)
 */
public class ExaminPartCacheUtils {

    //获取原始文件存储路径
    private static final String EXAMINE_CACHE_PATH = Config.getCachePath();
    private static volatile ExaminPartCacheUtils instance;

    private ExaminPartCacheUtils(Activity activity) {}

    public static ExaminPartCacheUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (ExaminPartCacheUtils.class) {
                if (instance == null) {
                    instance = new ExaminPartCacheUtils(activity);
                }
            }
        }
        return instance;
    }

    private String getCacheKey(String id) {
        return EncryptUtils.encryptMD5ToString(BaseApplication.getUserLoginInfo().getId() + id);
    }

    public void putSuggestPar(String id, ExamineParCache parCache) {
        try {
            CacheDiskUtils cacheUtils = CacheDiskUtils.getInstance(new File(EXAMINE_CACHE_PATH, "ExaminePartCache"));
            //把实体类转换成josn并保存
            cacheUtils.put(getCacheKey(id), new Gson().toJson(parCache));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取草稿, 没有草稿时返回一个新的草稿(离开页面时保存)
     */
    public ExamineParCache getExamineParCache(String id) {
        ExamineParCache parCache = null;
        try {
            CacheDiskUtils cacheUtils = CacheDiskUtils.getInstance(new File(EXAMINE_CACHE_PATH, "ExaminePartCache"));
            parCache = new Gson().fromJson(cacheUtils.getString(getCacheKey(id)), ExamineParCache.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return parCache == null ? new ExamineParCache() : parCache;
    }

    public void removeExamineParCache(String id) {
        CacheDiskUtils cacheUtils = CacheDiskUtils.getInstance(new File(EXAMINE_CACHE_PATH, "ExaminePartCache"));
        //清空相应的缓存数据
        cacheUtils.remove(getCacheKey(id));
    }
}
