/*
 * Read-only chat message holding the sender name, the text content and a creation time stored as a
 * long.
 */
package com.bit.communityProperty.bean.online;

/**
 * 在线咨询消息
 */
public class ConsultMessageBean {

    private String userName;
    private String content;
    private long createAt;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateAt() {
        return createAt;
    }
}
