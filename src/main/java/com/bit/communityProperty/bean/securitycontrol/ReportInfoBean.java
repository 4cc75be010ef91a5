/*
 * Read-only snapshot of the current security-control context: five private fields with getters
 * only, so they are set solely by reflection, and elevatorNums stays 0 when never set.
 */
package com.bit.communityProperty.bean.securitycontrol;

/**
 * 当前安全管控信息: 物业、维保单位、项目、安全员、电梯数量
 */
public class ReportInfoBean {

    private String propertyName;
    private String companyName;
    private String communityName;
    private String userName;
    private int elevatorNums;

    public String getPropertyName() {
        return propertyName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getUserName() {
        return userName;
    }

    public int getElevatorNums() {
        return elevatorNums;
    }
}
