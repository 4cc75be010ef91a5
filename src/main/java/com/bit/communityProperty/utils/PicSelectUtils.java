/*
 * Opens the PictureSelector image gallery, with a camera entry, from an activity. The choice comes
 * back through onActivityResult with request code 188, which the calling activity must check.
 */
package com.bit.communityProperty.utils;

import android.app.Activity;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

/**
 * 打开相册选择图片, 结果在 onActivityResult 的 188 中返回
 */
public class PicSelectUtils {

    /**
     * @param maxNum 最多选择几张
     * @param minNum 最少选择几张
     */
    public static void startPhoto(Activity activity, int maxNum, int minNum) {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxNum)
                .setMinSelectNum(minNum)
                .setSelectionMode(maxNum > 1 ? 2 : 1)
                .isDisplayCamera(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(188);
    }
}
