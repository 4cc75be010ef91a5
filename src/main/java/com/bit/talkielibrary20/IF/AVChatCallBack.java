/*
 * Callback interface for channel, user, video frame and visibility events; the only call made in
 * the code shown is to onVisible, from MultiSurface.setVis.
 */
package com.bit.talkielibrary20.IF;

import com.bit.talkielibrary20.info.UserInfo;

import java.util.List;

public interface AVChatCallBack {
    void onJoinChannel(int code, long channelId, long uid);
    void onUserJoined(long uid);
    void onUserLeave(long uid, int i);
    void onLeaveChannel(int code);
    boolean onVideoFrame(byte[] array, int width, int height, long timestamp);
    void onVisible(boolean visible);
    void onReturnUsersListReadyToView(List<UserInfo> userInfoList);
}
