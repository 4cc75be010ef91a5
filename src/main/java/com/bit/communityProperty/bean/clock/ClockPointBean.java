/*
 * A read-only point with an id, name, address and a long clock time. The time is a primitive, so
 * an absent value reads as 0, never null.
 */
package com.bit.communityProperty.bean.clock;

/**
 * 巡逻/保洁打卡点位: clockTime 为今日打卡时间, 未打卡为 0
 */
public class ClockPointBean {

    private String id;
    private String name;
    private String address;
    private long clockTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public long getClockTime() {
        return clockTime;
    }
}
