/*
 * Read-only payload of an elevator rescue push, holding the action code plus ids for the location,
 * community, elevator, fault and declaration. Two millisecond timestamps mark when the alarm was
 * raised and when answering stops. Comparing the second timestamp with the current time tells
 * whether the call can still be answered.
 */
package com.bit.communityProperty.bean.receiver;

/**
 * 电梯救援告警推送 (action 100302 轿厢报警 / 100303 视频对讲邀请)
 */
public class ElevatorSosBean {
    private int action;
    private String locationId;
    private String communityId;
    private String elevatorId;
    private String faultId;
    private String declareId;
    // 告警时间 (毫秒)
    private long notificationAt;
    // 超过该时间 (毫秒) 不再接听
    private long overNotificationAt;

    public int getAction() {
        return action;
    }

    public String getLocationId() {
        return locationId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getElevatorId() {
        return elevatorId;
    }

    public String getFaultId() {
        return faultId;
    }

    public String getDeclareId() {
        return declareId;
    }

    public long getNotificationAt() {
        return notificationAt;
    }

    public long getOverNotificationAt() {
        return overNotificationAt;
    }
}
