// Stand-in for the NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry: only the members this app
// calls. No RTC engine runs here: canvases are recorded, calls answer 0 (ok). joinChannel reports success to the
// callback (channel id from the channel name, on the main thread); nobody else ever joins; leaveChannel reports
// leaving. Joining without init, or twice, answers an error code (30005, as the SDK's "wrong state").
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.api.IVideoRender;

import java.util.HashMap;
import java.util.Map;

public class NERtc {
    IVideoRender localCanvas;
    final Map<Long, IVideoRender> remoteCanvases = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NERtcCallback callback;
    private String channelName;
    private boolean localAudioEnabled = true;

    public static NERtc getInstance() {
        return NERtcEx.getInstance();
    }

    public int setupLocalVideoCanvas(IVideoRender render) {
        localCanvas = render;
        return 0;
    }

    public int setupRemoteVideoCanvas(IVideoRender render, long uid) {
        if (render == null) {
            remoteCanvases.remove(uid);
        } else {
            remoteCanvases.put(uid, render);
        }
        return 0;
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        this.callback = callback;
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null || this.channelName != null) {
            return 30005;
        }
        this.channelName = channelName;
        NERtcCallback cb = callback;
        long channelId = channelName == null ? 0 : channelName.hashCode() & 0xffffffffL;
        handler.post(() -> cb.onJoinChannel(0, channelId, 0, uid));
        return 0;
    }

    public int leaveChannel() {
        if (callback == null || channelName == null) {
            return 30005;
        }
        channelName = null;
        NERtcCallback cb = callback;
        handler.post(() -> cb.onLeaveChannel(0));
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
        return 0;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
        channelName = null;
        localCanvas = null;
        remoteCanvases.clear();
    }
}
