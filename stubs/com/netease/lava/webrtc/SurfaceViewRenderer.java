// Stand-in for the NERtc SDK's surface renderer (com.netease.lava.webrtc.SurfaceViewRenderer), not served by any
// registry: only the members the tree's render views call. Nothing renders into it here; it keeps the settings
// it is given.
package com.netease.lava.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private boolean mirror;
    private long userId;
    private String logName;
    private long reportFpsInterval;
    private RendererCommon.RendererEvents rendererEvents;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setReportFpsInterval(long fpsInterval) {
        this.reportFpsInterval = fpsInterval;
    }
}
