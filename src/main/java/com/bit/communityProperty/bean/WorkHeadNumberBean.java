/*
 * Holds four int counts that are read through getters only. There is no setter or constructor, so
 * each count stays 0 unless something writes the private fields directly.
 */
package com.bit.communityProperty.bean;

/**
 * 工作台顶部待办数量: 住户待审核、投诉待处理、报警待处理、故障待受理
 */
public class WorkHeadNumberBean {

    private int audit;
    private int complain;
    private int alarm;
    private int fault;

    public int getAudit() {
        return audit;
    }

    public int getComplain() {
        return complain;
    }

    public int getAlarm() {
        return alarm;
    }

    public int getFault() {
        return fault;
    }
}
