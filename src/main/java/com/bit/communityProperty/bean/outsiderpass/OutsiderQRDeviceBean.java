/*
 * Device entry that can be granted for an outsider pass. Its ids, building, device type and
 * location are read-only, while floors and the select flag can be changed.
 */
package com.bit.communityProperty.bean.outsiderpass;

/**
 * 外卖通行可授权的设备: 社区门禁(无楼栋)、楼栋门禁、梯控
 */
public class OutsiderQRDeviceBean {
    private String id;
    private String buildId;
    private String buildName;
    private int deviceType;
    private String locationName;
    /**
     * Compare this value against the literal "all" before treating it as a list of floors; no
     * other format is enforced in this class.
     */
    private String floors;//梯控授权楼层, "all" 为全部楼层
    private boolean select;

    public String getId() {
        return id;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getFloors() {
        return floors;
    }

    public void setFloors(String floors) {
        this.floors = floors;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
