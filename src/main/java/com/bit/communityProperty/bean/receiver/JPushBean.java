/*
 * Read-only, Serializable payload of a push message, with action telling the kinds of message
 * apart. The fields cover several kinds at once (the police, apply and notice ids, type and url),
 * so a given message may leave some of them null. An unset action reads 0.
 */
package com.bit.communityProperty.bean.receiver;

import java.io.Serializable;

/**
 * 推送消息的附加内容 (按 action 区分消息类型)
 */
public class JPushBean implements Serializable {
    private int action;
    private String title;
    private String address;
    private String communityId;
    private String police_id;
    private String apply_id;
    private String notice_id;
    private int type;
    private String url;

    public int getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getPolice_id() {
        return police_id;
    }

    public String getApply_id() {
        return apply_id;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
