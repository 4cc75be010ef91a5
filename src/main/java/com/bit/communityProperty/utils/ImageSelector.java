/*
 * Wraps PictureSelector for two tasks: selecting several images from the gallery with a camera
 * entry, and full-screen preview of chosen images. Both use the shared GlideEngine for loading.
 * openGallery returns the selection through the listener callback rather than through
 * onActivityResult.
 */
package com.bit.communityProperty.utils;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图和大图预览
 */
public class ImageSelector {

    /**
     * 打开相册多选图片
     *
     * @param maxNum   最多选择数量
     * @param minNum   最少选择数量
     * @param selected 已选的图片
     */
    public static void openGallery(Context context, int maxNum, int minNum, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(maxNum)
                .setMinSelectNum(minNum)
                .isDisplayCamera(true)
                .setSelectedData(selected)
                .forResult(listener);
    }

    /**
     * 预览已选的图片
     */
    public static void previewImages(Context context, int position, ArrayList<LocalMedia> medias) {
        PictureSelector.create(context)
                .openPreview()
                .setImageEngine(GlideEngine.createGlideEngine())
                .startActivityPreview(position, false, medias);
    }
}
