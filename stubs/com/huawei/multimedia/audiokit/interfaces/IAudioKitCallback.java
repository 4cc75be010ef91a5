// Stand-in for Huawei AudioKit (com.huawei.multimedia.audiokit), not served by any registry: the init callback.
package com.huawei.multimedia.audiokit.interfaces;

public interface IAudioKitCallback {
    void onResult(int resultType);
}
