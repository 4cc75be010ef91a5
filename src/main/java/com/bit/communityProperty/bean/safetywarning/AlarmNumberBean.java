/*
 * Read-only count of alarms for one pair of alarm type and status; a list of these gives a count
 * for each combination.
 */
package com.bit.communityProperty.bean.safetywarning;

/**
 * 报警数量统计: 报警类型 + 状态 + 数量
 */
public class AlarmNumberBean {

    private int alarmType;
    private int status;
    private int count;

    public int getAlarmType() {
        return alarmType;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }
}
