package com.netease.lava.video.render;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.SurfaceViewRenderer;

public class LavaSurfaceView extends SurfaceViewRenderer implements ILavaVideoRender {
    private volatile boolean mIsInited;
    //store the mirror status
    public boolean mIsMirror;


    public LavaSurfaceView(Context context) {
        super(context);
    }

    public LavaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScalingType(ScalingType type) {
        RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
        switch (type) {
            case SCALE_ASPECT_FILL:
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                break;
            case SCALE_ASPECT_BALANCED:
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                break;
            case SCALE_ASPECT_FIT:
                scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                break;
        }
        super.setScalingType(scalingType);
    }

    //if you want to use this interface, override this interface.
    @Override
    public void setVideoBufferType(VideoBufferType bufferType) {

    }

    //if you want to use self define video buffer, return you network buffer type
    @Override
    public IVideoRender.VideoBufferType getVideoBufferType() {
        return IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    //if you want to use self define video buffer, use must open external render
    @Override
    public void setExternalRender(boolean isExternalRender) {

    }

    //if you want to use self define video buffer, you must tell us is external render
    @Override
    public boolean isExternalRender() {
        return false;
    }

    @Override
    public void setMirror(boolean mirror) {
        mIsMirror = mirror;
        super.setMirror(mirror);
    }

    @Override
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        super.init(sharedContext, rendererEvents);
        mIsInited = true;
    }

    @Override
    public void release() {
        mIsInited = false;
        super.release();
    }

    @Override
    public boolean hadInit() {
        return mIsInited;
    }

    @Override
    public boolean isMirror() {
        return mIsMirror;
    }

    @Override
    public void setUId(long uId) {
        setUserId(uId);
    }

    @Override
    public void setViewActionListener(VideoViewActionListener viewActionListener) {

    }
}
