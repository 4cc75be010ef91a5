/*
 * Carries one event name; setEvent returns this, so an instance can be built and posted in one
 * expression.
 */
package com.bit.communityProperty.bean;

/**
 * EventBus 消息: 感应开门开关 open_switch_notice / close_switch_notice
 */
public class CloseNotice {
    private String event;

    public String getEvent() {
        return event;
    }

    public CloseNotice setEvent(String event) {
        this.event = event;
        return this;
    }
}
