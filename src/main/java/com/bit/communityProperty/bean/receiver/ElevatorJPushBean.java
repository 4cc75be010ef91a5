package com.bit.communityProperty.bean.receiver;

/**
 * 电梯业务推送 (按 pointType 区分): type 1、2 资讯, 3 工单提醒
 */
public class ElevatorJPushBean {
    private int type;
    private String id;
    private int pointType;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getPointType() {
        return pointType;
    }
}
