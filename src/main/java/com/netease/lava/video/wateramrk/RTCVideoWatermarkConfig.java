/*
 * Top-level watermark settings that native code reads through the @CalledByNative getters. It
 * holds a type value and up to three sub-configs for image, text and timestamp watermarks. The
 * constructor sets none of the sub-configs, so each stays null until a caller assigns the public
 * field.
 */
package com.netease.lava.video.wateramrk;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;

/**
 * 水印整体配置
 */
@Keep
public class RTCVideoWatermarkConfig {
    /**
     * Starts at 0 from the constructor; no other value is defined in this class.
     */
    public int watermarkType;
    public RTCVideoWatermarkImageConfig imageWatermark; //图片水印
    public RTCVideoWatermarkTextConfig textWatermark;   //文字水印
    public RTCVideoWatermarkTimestampConfig timestampWatermark; //时间戳水印

    public RTCVideoWatermarkConfig() {
        watermarkType = 0;
    }

    @CalledByNative
    @Keep
    public int getWatermarkType() {
        return watermarkType;
    }

    @CalledByNative
    @Keep
    public RTCVideoWatermarkImageConfig getImageWatermark() {
        return imageWatermark;
    }

    @CalledByNative
    @Keep
    public RTCVideoWatermarkTextConfig getTextWatermark() {
        return textWatermark;
    }

    @CalledByNative
    @Keep
    public RTCVideoWatermarkTimestampConfig getTimestampWatermark() {
        return timestampWatermark;
    }

    @Override
    public String toString() {
        // Nested configs print through their own toString, and unset ones print as "null".
        return "RTCVideoWatermarkConfig{" +
                "watermarkType=" + watermarkType +
                ", imageWatermark=" + imageWatermark +
                ", textWatermark=" + textWatermark +
                ", timestampWatermark=" + timestampWatermark +
                '}';
    }
}
