// Stand-in for the NERtc SDK's renderer types (com.netease.lava.webrtc.RendererCommon), not served by any registry:
// only the types the tree's render views name.
package com.netease.lava.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
    }

    public interface RendererEvents {
    }
}
