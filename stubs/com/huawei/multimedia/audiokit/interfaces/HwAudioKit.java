// Stand-in for Huawei AudioKit (com.huawei.multimedia.audiokit), not served by any registry: only the members this
// app calls. No Huawei audio service is on this device: initialize() reports "not supported" and no feature is made.
package com.huawei.multimedia.audiokit.interfaces;

import android.content.Context;

public class HwAudioKit {
    /** Result passed to the callback when the audio service is missing. */
    public static final int AUDIO_KIT_SERVICE_NOT_SUPPORTED = -1;

    public enum FeatureType {
        HWAUDIO_FEATURE_KARAOKE
    }

    private final IAudioKitCallback callback;

    public HwAudioKit(Context context, IAudioKitCallback callback) {
        this.callback = callback;
    }

    public void initialize() {
        if (callback != null) {
            callback.onResult(AUDIO_KIT_SERVICE_NOT_SUPPORTED);
        }
    }

    public boolean isFeatureSupported(FeatureType type) {
        return false;
    }

    public Object createFeature(FeatureType type) {
        return null;
    }

    public void destroy() {
    }
}
