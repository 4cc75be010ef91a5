// Stand-in for the NERtc SDK (com.netease.lava.nertc.sdk), not served by any registry: the engine's event callback,
// only the events this app handles.
package com.netease.lava.nertc.sdk;

public interface NERtcCallback {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserLeave(long uid, int reason);

    void onDisconnect(int reason);
}
