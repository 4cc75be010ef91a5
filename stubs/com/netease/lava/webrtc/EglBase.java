// Stand-in for the NERtc SDK's EGL wrapper (com.netease.lava.webrtc.EglBase), not served by any registry: only the
// type the tree's render views name. There is no EGL here.
package com.netease.lava.webrtc;

public interface EglBase {
    interface Context {
    }
}
