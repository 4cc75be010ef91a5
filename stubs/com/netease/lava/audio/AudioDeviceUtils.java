// Stand-in for the NERtc SDK's audio helpers (com.netease.lava.audio), not served by any registry: only the
// members the tree's SDK classes call. The profile goes to logcat.
package com.netease.lava.audio;

import android.util.Log;

public class AudioDeviceUtils {

    public static void logAudioProfile(String tag, int audioMode, int streamType, int audioSource) {
        Log.i(tag, "audio profile: mode " + audioMode + ", stream " + streamType + ", source " + audioSource);
    }
}
