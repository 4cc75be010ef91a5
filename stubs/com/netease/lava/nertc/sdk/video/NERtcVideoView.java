// Stand-in for the NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry: the video view. Nothing
// renders into it here; it keeps the settings it is given.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.lava.api.IVideoRender;

public class NERtcVideoView extends SurfaceView implements IVideoRender {
    private ScalingType scalingType = ScalingType.SCALE_ASPECT_FIT;
    private VideoBufferType bufferType = VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    private boolean externalRender;
    private boolean mirror;

    public NERtcVideoView(Context context) {
        super(context);
    }

    @Override
    public void setScalingType(ScalingType type) {
        scalingType = type;
    }

    @Override
    public void setVideoBufferType(VideoBufferType bufferType) {
        this.bufferType = bufferType;
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        return bufferType;
    }

    @Override
    public void setExternalRender(boolean isExternalRender) {
        externalRender = isExternalRender;
    }

    @Override
    public boolean isExternalRender() {
        return externalRender;
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    @Override
    public boolean isMirror() {
        return mirror;
    }
}
