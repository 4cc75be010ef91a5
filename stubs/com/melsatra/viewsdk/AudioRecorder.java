// Stand-in for the intercom SDK's microphone recorder (com.melsatra.viewsdk), not served by any registry: only the
// members the intercom code calls. No microphone is opened here: callbacks are kept and never receive audio.
package com.melsatra.viewsdk;

import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {
    private static final AudioRecorder INSTANCE = new AudioRecorder();
    private final List<GsmCoderCallback> callbacks = new ArrayList<>();

    public interface GsmCoderCallback {
        void audioRecord(byte[] data);
    }

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    /** Audio session of the recorder; 0 = none (no echo canceller is attached). */
    public int getSessionID() {
        return 0;
    }

    public synchronized void addCallback(GsmCoderCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void deleteCallback(GsmCoderCallback callback) {
        callbacks.remove(callback);
    }
}
