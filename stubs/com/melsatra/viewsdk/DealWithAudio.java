// Stand-in for the intercom SDK's echo canceller (com.melsatra.viewsdk), not served by any registry: only the members
// the intercom code calls. There is no audio hardware here, so no device supports it.
package com.melsatra.viewsdk;

public class DealWithAudio {
    public static boolean isDeviceSupportAEC() {
        return false;
    }

    public void initAEC(int audioSessionId) {
    }

    public void release() {
    }
}
