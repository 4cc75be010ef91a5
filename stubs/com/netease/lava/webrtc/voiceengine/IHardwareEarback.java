// Stand-in for the NERtc SDK's hardware ear-back interface (com.netease.lava.webrtc.voiceengine), not served by any
// registry: the members the tree's ear-back classes implement.
package com.netease.lava.webrtc.voiceengine;

public interface IHardwareEarback {
    boolean isEarBackSupported();

    int setEarBackVolume(int volume);

    int startHardwareEarBack();

    int stopHardwareEarBack();
}
