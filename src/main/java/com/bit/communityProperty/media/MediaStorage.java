/*
 * Static helpers for media output. Screenshots are handed to PictureSaveUtil, and video files get
 * time-stamped paths under the app's external Movies folder. Finished videos are announced to the
 * media scanner so the gallery lists them. createFile only builds the path; the caller writes the
 * file and then calls addToAlbum, which ignores files that do not exist yet.
 */
package com.bit.communityProperty.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bit.communityProperty.activity.videomonitor.util.PictureSaveUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 截图、录像文件的存放与加入相册
 */
public class MediaStorage {

    /**
     * 截图存入相册 (Pictures 目录)
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        new PictureSaveUtil(context).saveBitmap(bitmap, null, null);
    }

    /**
     * 新建录像文件: dirName 为空时放在应用的 Movies 目录, 文件名为 前缀_时间.mp4
     */
    public static File createFile(Context context, String dirName, String prefix) {
        // getExternalFilesDir may return null when external storage is unavailable, and the null
        // check below then skips creating folders.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dirName != null) {
            dir = new File(dir, dirName);
        }
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // With prefix rec the name takes the form rec_yyyyMMdd_HHmmss.mp4, at one-second
        // resolution.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(dir, prefix + "_" + time + ".mp4");
    }

    /**
     * 通知媒体库扫描录像文件, 使其出现在相册中
     */
    public static void addToAlbum(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }
}
