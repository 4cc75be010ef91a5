/*
 * Serializable wrapper around a single room location string; it is settable, so a chosen room can
 * be passed along.
 */
package com.bit.communityProperty.bean.houseinfo;

import java.io.Serializable;

/**
 * 选择的房屋
 */
public class RoomBean implements Serializable {
    private String roomLocation;

    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }
}
