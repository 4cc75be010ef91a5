// Stand-in for the NERtc SDK's texture renderer (com.netease.lava.video.render.TextureViewRenderer), not served by
// any registry: only the members the tree's render views call. Nothing renders into it here; it keeps the
// settings it is given.
package com.netease.lava.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;

public class TextureViewRenderer extends TextureView {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;
    private String logName;
    private long reportFpsInterval;
    private RendererCommon.RendererEvents rendererEvents;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
    }

    public void release() {
        rendererEvents = null;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void clearImage() {
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setReportFpsInterval(long fpsInterval) {
        this.reportFpsInterval = fpsInterval;
    }
}
