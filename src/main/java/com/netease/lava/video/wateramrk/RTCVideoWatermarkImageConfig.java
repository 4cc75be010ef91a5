/*
 * Image watermark settings read by native code through accessors named after the fields: opacity,
 * pixel size and offsets, a list of image file paths, a playback frame rate and a loop flag. Each
 * accessor returns its public field unchanged.
 */
package com.netease.lava.video.wateramrk;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

import java.util.ArrayList;

/**
 * 图片水印配置
 */
@Keep
public class RTCVideoWatermarkImageConfig {
    /**
     * The class's only constructor overwrites every field, so these initial values never reach
     * native code.
     */
    public float wmAlpha = 1.f; //水印透明度
    public int wmWidth = 0; //水印宽度（像素）
    public int wmHeight = 0;    //水印高度（像素）
    public int offsetX = 0; //水印左边距（像素）
    public int offsetY = 0; //水印上边距（像素）
    public ArrayList<String> imagePaths; //水印图片路径文件列表
    public int fps = 0; //播放帧率
    public boolean loop = true; //循环播放模式: true 循环播放; false 不循环播放

    /**
     * No argument is checked, so null paths, zero fps or negative offsets pass through as given.
     * The list is stored by reference, so later changes to the caller's list are seen through
     * imagePaths().
     */
    public RTCVideoWatermarkImageConfig(float wmAlpha, int wmWidth, int wmHeight, int offsetX, int offsetY, ArrayList<String> imagePaths, int fps, boolean loop) {
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.imagePaths = imagePaths;
        this.fps = fps;
        this.loop = loop;
    }

    @CalledByNative
    @Keep
    public float wmAlpha() {
        return wmAlpha;
    }

    @CalledByNative
    @Keep
    public int wmWidth() {
        return wmWidth;
    }

    @CalledByNative
    @Keep
    public int wmHeight() {
        return wmHeight;
    }

    @CalledByNative
    @Keep
    public int offsetX() {
        return offsetX;
    }

    @CalledByNative
    @Keep
    public int offsetY() {
        return offsetY;
    }

    @CalledByNative
    @Keep
    public ArrayList<String> imagePaths() {
        // Returns the stored list object itself, so changes made to it also change this config.
        return imagePaths;
    }

    @CalledByNative
    @Keep
    public int fps() {
        return fps;
    }

    @CalledByNative
    @Keep
    public boolean loop() {
        return loop;
    }

    @Override
    public String toString() {
        // The path list prints through ArrayList.toString, for example "[a.png, b.png]".
        return "RTCVideoWatermarkImageConfig{" +
                "wmAlpha=" + wmAlpha +
                ", wmWidth=" + wmWidth +
                ", wmHeight=" + wmHeight +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", imagePaths=" + imagePaths +
                ", fps=" + fps +
                ", loop=" + loop +
                '}';
    }
}
