/*
 * Holds one air conditioner's timed power schedule: the weekday text, "HH:mm" start and end
 * strings, and the target power, wind, temperature, humidity and mode values. getStartInt and
 * getEndInt turn the time strings into ints, so times can be compared numerically.
 */
package com.bit.communityProperty.bean.airconditioner;

public class AirTimeSettingBean {
    private String id;
    private String airConditionId;
    private String week;
    private String startPowerAt;
    private String endPowerAt;
    private boolean scheduleSwitch;
    private boolean power;
    private int windSpeed;
    private int temperature;
    private int humidity;
    private int runningModel;

    public String getId() {
        return id;
    }

    public String getAirConditionId() {
        return airConditionId;
    }

    public String getWeek() {
        return week;
    }

    public String getStartPowerAt() {
        return startPowerAt;
    }

    public String getEndPowerAt() {
        return endPowerAt;
    }

    // "HH:mm" 转为整数 HHmm，便于比较
    public int getStartInt()
    {
        // For example, "08:30" becomes "0830" and parses to 830, and "23:05" gives 2305. Numeric
        // order matches clock order only for zero-padded HH:mm. A null startPowerAt throws
        // NullPointerException, and any non-digit left after removing colons throws
        // NumberFormatException.
        String time = startPowerAt.replace(":","");
        return Integer.parseInt(time);
    }

    public int getEndInt()
    {
        // Same conversion for the end time, so "18:00" gives 1800.
        String time = endPowerAt.replace(":","");
        return Integer.parseInt(time);
    }

    public boolean isScheduleSwitch() {
        return scheduleSwitch;
    }

    public boolean isPower() {
        return power;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getRunningModel() {
        return runningModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAirConditionId(String airConditionId) {
        this.airConditionId = airConditionId;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setStartPowerAt(String startPowerAt) {
        this.startPowerAt = startPowerAt;
    }

    public void setEndPowerAt(String endPowerAt) {
        this.endPowerAt = endPowerAt;
    }

    public void setScheduleSwitch(boolean scheduleSwitch) {
        this.scheduleSwitch = scheduleSwitch;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public void setRunningModel(int runningModel) {
        this.runningModel = runningModel;
    }
}
