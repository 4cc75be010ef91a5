/*
 * Read-only summary of one community: id, name, address, area as text, an image URL, and two
 * counts held as ints. Nothing in this class sets the fields, so they are filled from outside it,
 * and a count that is never filled reads 0.
 */
package com.bit.communityProperty.bean.houseinfo;

/**
 * 小区信息
 */
public class HouseInfoBean {

    private String id;
    private String name;
    private String address;
    private String area;
    private int checkInRoomCnt;
    private int householdCnt;
    private String imgUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public int getCheckInRoomCnt() {
        return checkInRoomCnt;
    }

    public int getHouseholdCnt() {
        return householdCnt;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
