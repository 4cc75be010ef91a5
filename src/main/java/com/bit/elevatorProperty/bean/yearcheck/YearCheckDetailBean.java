/*
 * Mutable holder for one inspection plan, filled through setters, unlike the read-only list beans.
 * Its field names differ from YearCheckListBean.RecordsDTO (buildingName vs buildName, type vs
 * checkType, nextStartTime vs nextCheckStartTime, and person as one String vs the contactInfoSet
 * list), so values have to be copied field by field with the names mapped, not matched by name.
 */
package com.bit.elevatorProperty.bean.yearcheck;

/**
 * 检验计划详情(列表页传入)
 */
public class YearCheckDetailBean {
    private String id;
    private String elevatorName;
    private String registerCode;
    private String communityName;
    private String buildingName;
    private String projectName;
    private int type;//检验类型
    private int status;
    /**
     * Primitive longs, so both times read 0 until set.
     */
    private long nextStartTime;
    private long nextEndTime;
    /**
     * A single String for the inspectors, whereas the list record holds a list of contacts, so
     * filling it from that list needs a conversion this bean does not do.
     */
    private String person;//检验人员

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getElevatorName() {
        return elevatorName;
    }

    public void setElevatorName(String elevatorName) {
        this.elevatorName = elevatorName;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(long nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public long getNextEndTime() {
        return nextEndTime;
    }

    public void setNextEndTime(long nextEndTime) {
        this.nextEndTime = nextEndTime;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }
}
