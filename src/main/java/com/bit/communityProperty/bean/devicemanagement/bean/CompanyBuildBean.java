/*
 * Describes one building record: address, build number, community id, up and down floor counts, a
 * floor map, id, name and a location list. Each field is stored and returned unchanged through its
 * getter and setter.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.util.List;

public class CompanyBuildBean {
    /**
     * address : address
     * communityId : communityId
     * downFloorNum : 1
     * floorMap : {}
     * id : 123
     * location : []
     * upFloorNum : 1
     */

    private String address;
    private String buildNum;
    private String communityId;
    /**
     * Both floor counts are primitive ints, so a count that is never set reads as 0, the same as a
     * real count of zero.
     */
    private int downFloorNum;
    private FloorMapBean floorMap;
    private String id;
    private String name;
    private int upFloorNum;
    /**
     * Declared as List<?>, so elements can be read only as Object, and nothing but null can be
     * added through this reference. The doc sample shows it empty.
     */
    private List<?> location;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getDownFloorNum() {
        return downFloorNum;
    }

    public void setDownFloorNum(int downFloorNum) {
        this.downFloorNum = downFloorNum;
    }

    public FloorMapBean getFloorMap() {
        return floorMap;
    }

    public void setFloorMap(FloorMapBean floorMap) {
        this.floorMap = floorMap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUpFloorNum() {
        return upFloorNum;
    }

    public void setUpFloorNum(int upFloorNum) {
        this.upFloorNum = upFloorNum;
    }

    public List<?> getLocation() {
        return location;
    }

    public void setLocation(List<?> location) {
        this.location = location;
    }

    /**
     * This type holds no data of its own. The sample shows floorMap as an empty object.
     */
    public static class FloorMapBean {
    }
}
