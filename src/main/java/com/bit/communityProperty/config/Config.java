/*
 * Resolves app file locations from the BaseApplication singleton.
 */
package com.bit.communityProperty.config;

import com.bit.communityProperty.BaseApplication;

import java.io.File;

/**
 * 文件路径配置
 */
public class Config {

    /**
     * 图片(签名等)保存目录, 以 / 结尾
     */
    public static String getPicturePath() {
        File dir = new File(BaseApplication.getInstance().getExternalFilesDir(null), "picture");
        // Creates the directory if needed on every call; its boolean result is ignored.
        dir.mkdirs();
        // Ends with a separator so a file name can be appended directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 缓存目录
     */
    public static String getCachePath() {
        return BaseApplication.getInstance().getCacheDir().getAbsolutePath();
    }
}
