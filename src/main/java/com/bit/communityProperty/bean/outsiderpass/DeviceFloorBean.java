/*
 * Pairs one building id with its list of floors; both fields start null and the floor list is
 * handed out as stored, not copied.
 */
package com.bit.communityProperty.bean.outsiderpass;

import java.util.List;

//梯控下的楼栋和楼层的关系
public class DeviceFloorBean {
    private String buildId;
    private List<FloorInfoBean> floors;

    public String getBuildId() {
        return buildId;
    }

    public List<FloorInfoBean> getFloors() {
        return floors;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setFloors(List<FloorInfoBean> floors) {
        this.floors = floors;
    }
}
