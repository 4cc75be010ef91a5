/*
 * Saves a bitmap through PictureSaveUtil, passing null for both of its other arguments.
 */
package com.bit.communityProperty.widget.ijk;

import android.content.Context;
import android.graphics.Bitmap;

import com.bit.communityProperty.activity.videomonitor.util.PictureSaveUtil;

/**
 * 截图保存到相册
 */
public class ScreenShotUtil {

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        new PictureSaveUtil(context).saveBitmap(bitmap, null, null);
    }
}
