/*
 * One work shift as read from the server, getter-only: a workDate as a long, a shift name, and
 * start and end times kept as strings.
 */
package com.bit.communityProperty.bean.workplan;

/**
 * 工作排班: 日期 + 班次 + 上下班时间
 */
public class WorkPlanBean {

    private long workDate;
    private String shiftName;
    private String startTime;
    private String endTime;

    public long getWorkDate() {
        return workDate;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
