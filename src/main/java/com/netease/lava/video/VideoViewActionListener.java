/*
 * Callback through which a video render reports that its mirror setting changed.
 */
package com.netease.lava.video;

import com.netease.lava.api.IVideoRender;

public interface VideoViewActionListener {

    void mirrorChange(IVideoRender iVideoRender, boolean isMirror);
}
