/*
 * Holds one building's id, name, selection flags and its door, elevator-control and floor lists as
 * a mutable holder. The door and elevator getters never return null, but the floor getter can, so
 * callers must treat the two kinds of list differently.
 */
package com.bit.communityProperty.bean.outsiderpass;

import java.util.ArrayList;
import java.util.List;

//楼栋设备的信息整合体
public class BuildingItemBean {
    private String buildingId;
    private String buildingName;
    private boolean select;//该栋楼是否被选中
    private boolean allSelect;//该栋楼中的门禁，是否全是选中的，用于“全选”
    private List<OutsiderQRDeviceBean> doorList;//该栋楼的门禁列表
    private List<OutsiderQRDeviceBean> elevatorList;//该栋楼的梯控列表
    private List<FloorInfoBean> floorList;//该栋楼的楼层列表

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public List<OutsiderQRDeviceBean> getDoorList() {
        // Creates and stores an empty list on first read, so items added to the returned list stay
        // in this bean; a null passed to setDoorList is likewise replaced by a fresh empty list on
        // the next read, and getElevatorList works the same way.
        if (doorList == null) doorList = new ArrayList<>();
        return doorList;
    }

    public List<OutsiderQRDeviceBean> getElevatorList() {
        if (elevatorList == null) elevatorList = new ArrayList<>();
        return elevatorList;
    }

    public List<FloorInfoBean> getFloorList() {
        // No null guard here, unlike the door and elevator getters: returns null until
        // setFloorList supplies a list.
        return floorList;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setDoorList(List<OutsiderQRDeviceBean> doorList) {
        this.doorList = doorList;
    }

    public void setElevatorList(List<OutsiderQRDeviceBean> elevatorList) {
        this.elevatorList = elevatorList;
    }

    public void setFloorList(List<FloorInfoBean> floorList) {
        this.floorList = floorList;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
