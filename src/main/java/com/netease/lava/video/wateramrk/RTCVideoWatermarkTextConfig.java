/*
 * Text watermark settings: the text, a font file, font color and size, opacity, a watermark color,
 * pixel size and offsets. The constructor takes both colors as int and stores them as long through
 * CommonUtils.intToUnsignedLong. Native code reads every field through the @CalledByNative
 * accessors, which return the fields unchanged.
 */
package com.netease.lava.video.wateramrk;

import com.netease.lava.base.annotation.CalledByNative;
import com.netease.lava.base.annotation.Keep;
import com.netease.lava.base.util.CommonUtils;

/*
* 文字水印配置
* */
@Keep
public class RTCVideoWatermarkTextConfig {
    public String content; //水印文字
    public String fontPath; //字体资源文件路径
    /**
     * The only constructor replaces this and every other initial value, so the defaults are never
     * read.
     */
    public long fontColor = -1L; // 字体颜色
    public int fontSize = 10;    //字体大小
    public float wmAlpha = 1.f;      //水印透明度
    public int wmWidth = 0;   //水印宽度（像素）
    public long wmColor = -2004318072L;   //水印颜色
    public int wmHeight = 0;  //水印高度（像素）
    public int offsetX = 0; //水印左边距（像素）
    public int offsetY = 0; //水印上边距（像素）

    /**
     * Argument order differs from field order, with wmColor between wmWidth and wmHeight. content
     * and fontPath are stored as given, null included.
     */
    public RTCVideoWatermarkTextConfig(String content, String fontPath, int fontColor, int fontSize, float wmAlpha, int wmWidth, int wmColor, int wmHeight, int offsetX, int offsetY) {
        this.content = content;
        this.fontPath = fontPath;
        // The int color goes through CommonUtils.intToUnsignedLong so that fontColor() can return
        // it as a long.
        this.fontColor = CommonUtils.intToUnsignedLong(fontColor);
        this.fontSize = fontSize;
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        // Same int-to-long step as fontColor, done for the watermark color.
        this.wmColor = CommonUtils.intToUnsignedLong(wmColor);
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @CalledByNative
    @Keep
    public String content() {
        return content;
    }

    @CalledByNative
    @Keep
    public String fontPath() {
        return fontPath;
    }

    @CalledByNative
    @Keep
    public long fontColor() {
        // Returns the converted long, not the int passed to the constructor.
        return fontColor;
    }

    @CalledByNative
    @Keep
    public int fontSize() {
        return fontSize;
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
    public long wmColor() {
        return wmColor;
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

    @Override
    public String toString() {
        // Colors print as the stored long values, and text values are wrapped in single quotes.
        return "NERtcVideoWatermarkTextConfig{" +
                "content='" + content + '\'' +
                ", fontPath='" + fontPath + '\'' +
                ", fontColor=" + fontColor +
                ", fontSize=" + fontSize +
                ", wmAlpha=" + wmAlpha +
                ", wmWidth=" + wmWidth +
                ", wmColor=" + wmColor +
                ", wmHeight=" + wmHeight +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                '}';
    }
}
