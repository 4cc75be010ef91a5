/*
 * Picks the application's file root, preferring app-specific external storage and falling back to
 * internal storage. It also creates timestamped files in named subfolders under that root.
 */
package com.bit.communityProperty.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * 应用文件目录
 */
public class FileUtil {

    /**
     * 应用的文件根目录(下载的文件等保存在这里)
     */
    public static File getAppRootPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which is why the
        // internal files directory is used in that case.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * 在应用目录的 type 子目录下新建一个以时间命名的文件(拍照等使用)
     */
    public static File createFile(Context context, String type) {
        File dir = new File(getAppRootPath(context), type);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only type "image" gets a .jpg suffix; at time 1700000000000 it gives
        // image/image_1700000000000.jpg, and other types get no extension. A failed createNewFile
        // is printed, and the File is still returned.
        File file = new File(dir, type + "_" + System.currentTimeMillis() + ("image".equals(type) ? ".jpg" : ""));
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
