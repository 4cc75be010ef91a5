/*
 * Holds one room record with its building, floor and community identifiers and a selection flag,
 * as plain getters and setters with no logic between them. It implements Serializable so whole
 * instances can be written by Java serialization. Many fields are typed Object, so they keep
 * whatever value is assigned, and callers must check the runtime type and cast before using them.
 */
package com.bit.communityProperty.bean.btcardregister;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before such a change no longer read back.
 */
public class RoomBean implements Serializable {
    private int area;
    private Object beginNum;
    private String buildingId;
    private Object code;
    private Object codeName;
    private String communityId;
    private Object createAt;
    private Object createId;
    private int dataStatus;
    private Object direction;
    private Object floorCode;
    private String floorId;
    private String floorName;
    private Object floorNo;
    private String id;
    /**
     * Not transient, so Java serialization keeps the flag; a room selected before a round trip is
     * still selected after it.
     */
    private boolean isSelect;
    private Object mainDoor;
    private String name;
    private Object outId;
    private Object proprietor_id;
    private Object rank;
    private Object roomName;
    private Object roomNum;
    private Object springlayerArea;
    private Object subDoor;
    /**
     * Held as a long, unlike createAt, which is an Object; values beyond the int range fit here.
     */
    private long updateAt;
    private Object yun_proprietor_id;

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Stored as a whole int, so a fractional area cannot be kept; it reads 0 when never set.
     */
    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    /**
     * Returns the stored Object unchanged, or null when never set; the same holds for each Object
     * accessor below.
     */
    public Object getBeginNum() {
        return beginNum;
    }

    public void setBeginNum(Object beginNum) {
        this.beginNum = beginNum;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public Object getCodeName() {
        return codeName;
    }

    public void setCodeName(Object codeName) {
        this.codeName = codeName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public Object getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Object createAt) {
        this.createAt = createAt;
    }

    public Object getCreateId() {
        return createId;
    }

    public void setCreateId(Object createId) {
        this.createId = createId;
    }

    /**
     * Reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public Object getDirection() {
        return direction;
    }

    public void setDirection(Object direction) {
        this.direction = direction;
    }

    public Object getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(Object floorCode) {
        this.floorCode = floorCode;
    }

    public Object getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(Object floorNo) {
        this.floorNo = floorNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getMainDoor() {
        return mainDoor;
    }

    public void setMainDoor(Object mainDoor) {
        this.mainDoor = mainDoor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getOutId() {
        return outId;
    }

    public void setOutId(Object outId) {
        this.outId = outId;
    }

    public Object getProprietor_id() {
        return proprietor_id;
    }

    public void setProprietor_id(Object proprietor_id) {
        this.proprietor_id = proprietor_id;
    }

    public Object getRank() {
        return rank;
    }

    public void setRank(Object rank) {
        this.rank = rank;
    }

    public Object getRoomName() {
        return roomName;
    }

    public void setRoomName(Object roomName) {
        this.roomName = roomName;
    }

    public Object getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(Object roomNum) {
        this.roomNum = roomNum;
    }

    public Object getSpringlayerArea() {
        return springlayerArea;
    }

    public void setSpringlayerArea(Object springlayerArea) {
        this.springlayerArea = springlayerArea;
    }

    public Object getSubDoor() {
        return subDoor;
    }

    public void setSubDoor(Object subDoor) {
        this.subDoor = subDoor;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public Object getYun_proprietor_id() {
        return yun_proprietor_id;
    }

    public void setYun_proprietor_id(Object yun_proprietor_id) {
        this.yun_proprietor_id = yun_proprietor_id;
    }
}
