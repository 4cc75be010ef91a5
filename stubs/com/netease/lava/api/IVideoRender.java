// Stand-in for the NERtc SDK's render interface (com.netease.lava.api), not served by any registry: the members
// that the app's views and the tree's render views implement or call.
package com.netease.lava.api;

public interface IVideoRender {
    enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    enum VideoBufferType {
        VIDEO_BUFFER_TYPE_RAW_DATA
    }

    void setScalingType(ScalingType type);

    void setVideoBufferType(VideoBufferType bufferType);

    VideoBufferType getVideoBufferType();

    void setExternalRender(boolean isExternalRender);

    boolean isExternalRender();

    void setMirror(boolean mirror);

    boolean isMirror();
}
