/*
 * Contract for a video render view backed by an EGL renderer. It adds init and release steps to
 * IVideoRender, an init-state query, logging and uid setters, and a listener hook for view
 * actions.
 */
package com.netease.lava.video.render;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.video.VideoViewActionListener;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.RendererCommon;

public interface ILavaVideoRender extends IVideoRender {

    void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents);

    void release();

    /**
     * Reports whether init has completed and release has not been called since.
     */
    boolean hadInit();

    void setReportFpsInterval(long fpsInterval);

    void setLogName(String logName);

    void setUId(long uId);

    void setViewActionListener(VideoViewActionListener viewActionListener);
}
