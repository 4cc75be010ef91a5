/*
 * Event holder with an event name and an optional string value. Both are plain fields that stay
 * null until set.
 */
package com.bit.communityProperty.bean;

/**
 * EventBus 消息: changeCommunity、gonggao、RECEIVER_MESSAGE 等
 */
public class EventUpMainDate {
    private String event;
    private String values;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
