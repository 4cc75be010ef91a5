/*
 * A FrameLayout used as a render target that holds plain public stream fields and a render type
 * that only setRenderType changes and that stays 0 or 1.
 */
package com.ez.basertc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 对视频渲染view的封装，来自服务器端用户的视频流都被优先渲染在这个view
 */
public class VideoCanvasView extends FrameLayout {

    /**
     * 是否已经打开视频
     */
    public boolean videoOpen;
    /**
     * 视频流用户的ID
     */
    public String userId;

    public VideoCanvasView(Context context) {
        super(context);
    }

    /**
     * Going through setRenderType means an out-of-range value keeps the default 0.
     */
    public VideoCanvasView(Context context, int renderType) {
        super(context);
        setRenderType(renderType);
    }

    public VideoCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This initializer runs after super() and before the constructor body, so the value set in the
     * two-argument constructor is not overwritten.
     */
    private int renderType = 0;

    public int getRenderType() {
        return renderType;
    }

    /**
     * 只接受 0 或 1，其它值被忽略
     */
    public void setRenderType(int renderType) {
        if (renderType == 0 || renderType == 1) {
            this.renderType = renderType;
        }
    }
}
