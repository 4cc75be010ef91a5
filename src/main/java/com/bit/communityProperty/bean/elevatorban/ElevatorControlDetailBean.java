/*
 * Holds the details of one elevator control device and the elevator, building and community it
 * belongs to, as plain fields with getters and setters. Nothing is computed or validated: each
 * setter stores its argument and each getter returns it. Status, type and port fields are
 * primitive int, so they read 0 until set, while String, Object and List fields read null. Two
 * fields are typed Object and can hold any value, so users must check the runtime type before
 * casting.
 */
package com.bit.communityProperty.bean.elevatorban;

import java.util.List;

public class ElevatorControlDetailBean {

    /**
     * As with the other int status fields, 0 is both the default and a possible value, so an unset
     * status cannot be told apart from a real 0.
     */
    private int virtualDeviceOnlineStatus;
    private String brandName;
    private String buildId;
    private String buildName;
    private String communityId;
    private int controllerStatus;
    private int deviceConnectStatus;
    private String deviceNum;
    /**
     * No range check is made; a negative or very large value is stored as is.
     */
    private int devicePort;
    private String elevatorId;
    /**
     * Declared Object, so any type may be stored; a cast such as (String) throws
     * ClassCastException if it holds another type.
     */
    private Object elevatorNum;
    private int elevatorStatus;
    private String address;
    private String elevatorTypeName;
    /**
     * Stored by reference; null and an empty list are distinct states, and duplicate ids are not
     * removed.
     */
    private List<String> maintenanceWorkerIds;
    private String workGroupId;
    /**
     * Object like elevatorNum, unlike the int status fields, so it may be null as well as any
     * type.
     */
    private Object elevatorDeviceServiceStatus;
    private String communityName;
    private String id;
    private String macAddress;
    private int macType;
    private String name;
    /**
     * A long, so values beyond the int range fit; it reads 0 until set, and this class fixes no
     * unit for it.
     */
    private long installationTime;
    private String registerCode;
    private String outSerialNumber;
    /**
     * Plain int codes, as useType is too; this class defines no set of allowed values for either.
     */
    private int place;
    private int useType;
    /**
     * A String, unlike macType and useType, so checks on it compare text and a never-set value is
     * null rather than 0.
     */
    private String elevatorCombinedType;

    public int getVirtualDeviceOnlineStatus() {
        return virtualDeviceOnlineStatus;
    }

    public void setVirtualDeviceOnlineStatus(int virtualDeviceOnlineStatus) {
        this.virtualDeviceOnlineStatus = virtualDeviceOnlineStatus;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBuildId() {
        return buildId;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public int getControllerStatus() {
        return controllerStatus;
    }

    public void setControllerStatus(int controllerStatus) {
        this.controllerStatus = controllerStatus;
    }

    public int getDeviceConnectStatus() {
        return deviceConnectStatus;
    }

    public void setDeviceConnectStatus(int deviceConnectStatus) {
        this.deviceConnectStatus = deviceConnectStatus;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public int getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(int devicePort) {
        this.devicePort = devicePort;
    }

    public String getElevatorId() {
        return elevatorId;
    }

    public void setElevatorId(String elevatorId) {
        this.elevatorId = elevatorId;
    }

    public Object getElevatorNum() {
        return elevatorNum;
    }

    public void setElevatorNum(Object elevatorNum) {
        this.elevatorNum = elevatorNum;
    }

    public int getElevatorStatus() {
        return elevatorStatus;
    }

    public void setElevatorStatus(int elevatorStatus) {
        this.elevatorStatus = elevatorStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getElevatorTypeName() {
        return elevatorTypeName;
    }

    public void setElevatorTypeName(String elevatorTypeName) {
        this.elevatorTypeName = elevatorTypeName;
    }

    public List<String> getMaintenanceWorkerIds() {
        return maintenanceWorkerIds;
    }

    /**
     * Keeps the given list, so a caller that changes it later changes this bean too.
     */
    public void setMaintenanceWorkerIds(List<String> maintenanceWorkerIds) {
        this.maintenanceWorkerIds = maintenanceWorkerIds;
    }

    public String getWorkGroupId() {
        return workGroupId;
    }

    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }

    public Object getElevatorDeviceServiceStatus() {
        return elevatorDeviceServiceStatus;
    }

    public void setElevatorDeviceServiceStatus(Object elevatorDeviceServiceStatus) {
        this.elevatorDeviceServiceStatus = elevatorDeviceServiceStatus;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getMacType() {
        return macType;
    }

    public void setMacType(int macType) {
        this.macType = macType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getInstallationTime() {
        return installationTime;
    }

    public void setInstallationTime(long installationTime) {
        this.installationTime = installationTime;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getOutSerialNumber() {
        return outSerialNumber;
    }

    public void setOutSerialNumber(String outSerialNumber) {
        this.outSerialNumber = outSerialNumber;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public String getElevatorCombinedType() {
        return elevatorCombinedType;
    }

    /**
     * Stores any text, including null or empty, without checking it against other type fields.
     */
    public void setElevatorCombinedType(String elevatorCombinedType) {
        this.elevatorCombinedType = elevatorCombinedType;
    }
}
