// Stand-in for Huawei AudioKit (com.huawei.multimedia.audiokit), not served by any registry: the karaoke feature.
// HwAudioKit never creates one here; each call answers -1 (failed).
package com.huawei.multimedia.audiokit.interfaces;

public class HwAudioKaraokeFeatureKit {
    public enum ParameName {
        CMD_SET_VOCAL_VOLUME_BASE
    }

    public int setParameter(ParameName name, int value) {
        return -1;
    }

    public int enableKaraokeFeature(boolean enable) {
        return -1;
    }

    public void destroy() {
    }
}
