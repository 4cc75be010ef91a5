/*
 * Pairs an int type with a message, both set once in the constructor. type is a public field, so
 * it can still be reassigned directly. toString prints both fields and quotes the message.
 */
package com.bit.communityProperty.bean.bluetoothle;

/**
 * 循环广播的一条消息：type 0 离线广播，1 在线广播
 */
public class BroadcastMessageBean {
    public int type;
    private String message;

    public BroadcastMessageBean(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BroadcastMessageBean{type=" + type + ", message='" + message + "'}";
    }
}
