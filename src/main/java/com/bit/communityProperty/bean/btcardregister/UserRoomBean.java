/*
 * Five string fields name a building, a floor and a room by id, and the building and room by name.
 * Each has a plain setter, so an entry can be assembled field by field, and every field is null
 * until set.
 */
package com.bit.communityProperty.bean.btcardregister;

/**
 * 住户的房屋
 */
public class UserRoomBean {
    /**
     * Ids and names are stored separately and nothing keeps them in step. Setting buildingId does
     * not touch buildingName.
     */
    private String buildingId;
    private String buildingName;
    private String floorId;
    private String roomId;
    private String roomName;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
