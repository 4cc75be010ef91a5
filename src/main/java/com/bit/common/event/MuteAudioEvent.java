/*
 * Immutable event holding a tag and a mute flag; getType and isMute return the same two fields as
 * getTag and getValue.
 */
package com.bit.common.event;

/**
 * 静音切换事件: 播放页发出, 所有已注册的播放页同步静音状态
 */
public class MuteAudioEvent {
    private final String tag;
    private final boolean value;

    public MuteAudioEvent(String tag, boolean value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public boolean getValue() {
        return value;
    }

    public String getType() {
        return tag;
    }

    public boolean isMute() {
        return value;
    }
}
