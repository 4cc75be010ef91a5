/*
 * Describes one community record: place text from country down to address, a community type code,
 * a fire phone, id, name, property id and name, some counts and a list of builds. Getters and
 * setters store and return each value unchanged, with no checks.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.util.List;

public class CompanyCommunityBean {

    /**
     * address : testAdd
     * area : 深圳市-南山区
     * buildNum : null
     * city : 深圳市
     * communityType : 2
     * country : 中国
     * liftNum : null
     * propertyId : null
     * propertyName : null
     * province : 广东省
     * userNum : null
     * builds : []
     */

    private String address;
    private String area;
    /**
     * buildNum, liftNum, propertyId and userNum are typed Object, matching the null values in the
     * doc sample. A caller must check for null and check the runtime type before casting the value
     * it gets back.
     */
    private Object buildNum;
    private String city;
    /**
     * This is a primitive int, so when it is never set it reads as 0 rather than null, unlike the
     * Object fields.
     */
    private int communityType;
    private String country;
    /**
     * firePhone, id and name are not in the doc sample above, but they are handled like the other
     * string fields.
     */
    private String firePhone;
    private String id;
    private Object liftNum;
    private String name;
    private Object propertyId;
    private String propertyName;
    private String province;
    private Object userNum;
    /**
     * A wildcard list: elements come back as Object, and only null can be added through this
     * reference. The sample shows it empty, and the setter keeps the caller's list itself rather
     * than a copy.
     */
    private List<?> builds;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Object getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(Object buildNum) {
        this.buildNum = buildNum;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCommunityType() {
        return communityType;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFirePhone() {
        return firePhone;
    }

    public void setFirePhone(String firePhone) {
        this.firePhone = firePhone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getLiftNum() {
        return liftNum;
    }

    public void setLiftNum(Object liftNum) {
        this.liftNum = liftNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Object propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Object getUserNum() {
        return userNum;
    }

    public void setUserNum(Object userNum) {
        this.userNum = userNum;
    }

    public List<?> getBuilds() {
        return builds;
    }

    public void setBuilds(List<?> builds) {
        this.builds = builds;
    }
}
