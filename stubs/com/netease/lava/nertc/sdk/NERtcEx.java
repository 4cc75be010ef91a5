// Stand-in for the NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry: the extended engine.
// There is no camera engine here: the preview is only marked started.
package com.netease.lava.nertc.sdk;

public class NERtcEx extends NERtc {
    private static final NERtcEx INSTANCE = new NERtcEx();
    private boolean previewing;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    public int startVideoPreview() {
        previewing = true;
        return 0;
    }
}
