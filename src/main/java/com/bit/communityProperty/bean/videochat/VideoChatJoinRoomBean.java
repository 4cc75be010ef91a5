/*
 * Holds what a caller needs after joining a video room: the RTC user id, the RTC token and the
 * channel name, each with a plain getter and setter.
 */
package com.bit.communityProperty.bean.videochat;

/**
 * 加入视频通话房间的结果
 */
public class VideoChatJoinRoomBean {
    private long rtcUid;
    private String rtcToken;
    private String channelName;

    public long getRtcUid() {
        return rtcUid;
    }

    public void setRtcUid(long rtcUid) {
        this.rtcUid = rtcUid;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
