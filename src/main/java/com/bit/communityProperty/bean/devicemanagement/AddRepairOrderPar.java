/*
 * Carries the fields of a request to create a repair order as a mutable bean, and each private
 * field has a plain getter and setter that store and return the value unchanged, with no
 * validation or defaults. Every numeric field uses a wrapper type (Long or Integer), so an unset
 * value stays null rather than reading as zero, which is what lets faultDate and source be left
 * empty as the doc comment allows.
 */
package com.bit.communityProperty.bean.devicemanagement;

/**
 * 新增维修工单  请求参数
 */
public class AddRepairOrderPar {


    /**
     * causeFailure : 故障原因
     * elevatorId : 梯联码
     * faultCode : 故障代码
     * faultDescription : 故障描述
     * faultFloor : 故障楼层
     * faultDate : 故障日期，可空
     * faultLevel : 故障等级
     * faultPosition : 故障位置
     * faultType : 故障类型
     * peopleIn : 人在轿厢
     * source : 报障大类，可空
     */

    private String causeFailure;
    /**
     * The doc comment labels this as the 梯联码. It is held as a string, so any characters it
     * contains are kept exactly as given.
     */
    private String elevatorId;
    private String faultCode;
    private String faultDescription;
    private String faultFloor;
    /**
     * This is a Long rather than a long, so a missing fault date stays null. The class sets no
     * unit or epoch for the number.
     */
    private Long faultDate;
    private Integer faultLevel;
    private String faultPosition;
    private Integer faultType;
    /**
     * This is an Integer code rather than a boolean, so it can be null or any integer, and nothing
     * here limits its range.
     */
    private Integer peopleIn;
    private Integer source;
    /**
     * This field is not listed in the doc comment above. Like the other Integer fields, it is null
     * until setRepairType is called.
     */
    private Integer repairType;

    public String getCauseFailure() {
        return causeFailure;
    }

    public void setCauseFailure(String causeFailure) {
        this.causeFailure = causeFailure;
    }

    public String getElevatorId() {
        return elevatorId;
    }

    public void setElevatorId(String elevatorId) {
        this.elevatorId = elevatorId;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFaultDescription() {
        return faultDescription;
    }

    public void setFaultDescription(String faultDescription) {
        this.faultDescription = faultDescription;
    }

    public String getFaultFloor() {
        return faultFloor;
    }

    public void setFaultFloor(String faultFloor) {
        this.faultFloor = faultFloor;
    }

    public Long getFaultDate() {
        return faultDate;
    }

    public void setFaultDate(Long faultDate) {
        this.faultDate = faultDate;
    }

    public Integer getFaultLevel() {
        return faultLevel;
    }

    public void setFaultLevel(Integer faultLevel) {
        this.faultLevel = faultLevel;
    }

    public String getFaultPosition() {
        return faultPosition;
    }

    public void setFaultPosition(String faultPosition) {
        this.faultPosition = faultPosition;
    }

    public Integer getFaultType() {
        return faultType;
    }

    public void setFaultType(Integer faultType) {
        this.faultType = faultType;
    }

    public Integer getPeopleIn() {
        return peopleIn;
    }

    public void setPeopleIn(Integer peopleIn) {
        this.peopleIn = peopleIn;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getRepairType() {
        return repairType;
    }

    public void setRepairType(Integer repairType) {
        this.repairType = repairType;
    }
}
