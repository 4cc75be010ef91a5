/*
 * Read-only, Serializable payload of a resident online alarm push. It holds the action, title,
 * address and community id, plus the police_ id, name, phone and time fields. The time is a String
 * rather than a number, so it is kept exactly as sent, with no parsing here.
 */
package com.bit.communityProperty.bean.receiver;

import java.io.Serializable;

/**
 * 住户在线报警推送 (action 100301)
 */
public class JingbaoBean implements Serializable {
    private int action;
    private String title;
    private String address;
    private String communityId;
    private String police_id;
    private String police_name;
    private String police_phone;
    private String police_time;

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

    public String getPolice_name() {
        return police_name;
    }

    public String getPolice_phone() {
        return police_phone;
    }

    public String getPolice_time() {
        return police_time;
    }
}
