/*
 * Carries the full record of one elevator as plain fields behind getters and setters: location
 * names and ids, brand and type, device link fields, maintenance dates, ratings, and video and
 * voice function values. It implements Serializable so an instance can be passed whole wherever
 * Java serialization is used. The class adds no logic, checks or defaults beyond Java's zero and
 * null. Field types are mixed: some ids and dates are String and others are Object, and the
 * numbers are int except for the boxed devicePort.
 */
package com.bit.elevatorProperty.bean.monitor;

import java.io.Serializable;

/**
 * 电梯详情
 */

public class ElevatorDetailsBean implements Serializable{
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding,
     * removing or retyping a field changes it, and data written under the old shape then fails to
     * read.
     */
    private String activateDate;
    private String address;
    /**
     * brandId and brandName are independent fields; setBrandId does not change brandName.
     */
    private String brandId;
    private String brandName;
    /**
     * buildId, communityId and companyId are Object while the matching names are String; any value
     * set here must itself be Serializable, or writing this bean throws NotSerializableException.
     */
    private Object buildId;
    private String buildName;
    private Object communityId;
    private String communityName;
    private Object companyId;
    private String companyName;
    private String deviceCode;//设备编码
    /**
     * The status is kept as text, not as a code, and nothing here limits which strings are
     * allowed.
     */
    private String deviceConnectStatus;//设备连接状态
    private String deviceDisconnectDate;
    private String deviceNum;//模块编号
    /**
     * A boxed Long, unlike the int fields, so it can be null; unboxing a null from getDevicePort
     * into a long throws NullPointerException.
     */
    private Long devicePort;
    private String elevatorId;//电梯ID
    private String elevatorNum;//内部编号
    /**
     * An Object, with a separate String elevatorStatusName; setting one does not update the other.
     */
    private Object elevatorStatus;//电梯状态
    private String elevatorStatusName;
    private String elevatorTypeId;//电梯类型ID
    private String elevatorTypeName;
    /**
     * houseId and houseName are set separately, and nothing keeps them matched.
     */
    private String houseId;//房间ID
    private String houseName;//房间
    private String id;
    /**
     * An Object like the two maintenance dates below, while activateDate, deviceDisconnectDate and
     * runDate are String; date fields of either type are stored as given, with no parsing.
     */
    private Object installationTime;
    /**
     * int fields such as liftAge, ratedLoad and ratedSpeed read 0 when unset, so 0 also stands for
     * a missing value.
     */
    private int liftAge;//使用年限
    private String macAddress;//MAC地址
    private Object macType;//MAC类型
    private String name;// 电梯名称
    private Object nextMaintenanceDate;//下次维保日期
    /**
     * A plain int code; no constants or checks here bound its values.
     */
    private int openType;
    private Object preMaintenanceDate;//上次维保时间
    private int ratedLoad;//额定载重
    private int ratedSpeed;// 额定速度
    private String registerCode;//登记
    /**
     * Free text; null until set.
     */
    private String remark;
    private String runDate;//投入使用日期
    /**
     * type and typeName, like elevatorTypeId and elevatorTypeName, are separate fields; changing
     * the code never refreshes the name.
     */
    private int type;
    private String typeName;
    private int useType;
    /**
     * videoFunction and voiceFunction are Object, so callers must check the runtime type before
     * reading them, and each must be Serializable for this bean to serialize.
     */
    private Object videoFunction;
    private Object voiceFunction;
    private String workGroupName;//管辖范围名称

    public String getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Object getBuildId() {
        return buildId;
    }

    public void setBuildId(Object buildId) {
        this.buildId = buildId;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public Object getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Object communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDeviceConnectStatus() {
        return deviceConnectStatus;
    }

    public void setDeviceConnectStatus(String deviceConnectStatus) {
        this.deviceConnectStatus = deviceConnectStatus;
    }

    public String getDeviceDisconnectDate() {
        return deviceDisconnectDate;
    }

    public void setDeviceDisconnectDate(String deviceDisconnectDate) {
        this.deviceDisconnectDate = deviceDisconnectDate;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    /**
     * Returns the stored boxed value, which may be null.
     */
    public Long getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(Long devicePort) {
        this.devicePort = devicePort;
    }

    public String getElevatorId() {
        return elevatorId;
    }

    public void setElevatorId(String elevatorId) {
        this.elevatorId = elevatorId;
    }

    public String getElevatorNum() {
        return elevatorNum;
    }

    public void setElevatorNum(String elevatorNum) {
        this.elevatorNum = elevatorNum;
    }

    /**
     * Returns the raw Object; casting it to the wrong type throws ClassCastException.
     */
    public Object getElevatorStatus() {
        return elevatorStatus;
    }

    public void setElevatorStatus(Object elevatorStatus) {
        this.elevatorStatus = elevatorStatus;
    }

    public String getElevatorStatusName() {
        return elevatorStatusName;
    }

    public void setElevatorStatusName(String elevatorStatusName) {
        this.elevatorStatusName = elevatorStatusName;
    }

    public String getElevatorTypeId() {
        return elevatorTypeId;
    }

    public void setElevatorTypeId(String elevatorTypeId) {
        this.elevatorTypeId = elevatorTypeId;
    }

    public String getElevatorTypeName() {
        return elevatorTypeName;
    }

    public void setElevatorTypeName(String elevatorTypeName) {
        this.elevatorTypeName = elevatorTypeName;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getInstallationTime() {
        return installationTime;
    }

    public void setInstallationTime(Object installationTime) {
        this.installationTime = installationTime;
    }

    /**
     * Returns 0 when liftAge was never set.
     */
    public int getLiftAge() {
        return liftAge;
    }

    public void setLiftAge(int liftAge) {
        this.liftAge = liftAge;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public Object getMacType() {
        return macType;
    }

    public void setMacType(Object macType) {
        this.macType = macType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the date as the Object that was set, not a parsed date.
     */
    public Object getNextMaintenanceDate() {
        return nextMaintenanceDate;
    }

    public void setNextMaintenanceDate(Object nextMaintenanceDate) {
        this.nextMaintenanceDate = nextMaintenanceDate;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public Object getPreMaintenanceDate() {
        return preMaintenanceDate;
    }

    public void setPreMaintenanceDate(Object preMaintenanceDate) {
        this.preMaintenanceDate = preMaintenanceDate;
    }

    /**
     * Returns the stored int as is; no unit conversion happens here.
     */
    public int getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(int ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public int getRatedSpeed() {
        return ratedSpeed;
    }

    public void setRatedSpeed(int ratedSpeed) {
        this.ratedSpeed = ratedSpeed;
    }

    public String getRegisterCode() {
        return registerCode;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRunDate() {
        return runDate;
    }

    public void setRunDate(String runDate) {
        this.runDate = runDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public Object getVideoFunction() {
        return videoFunction;
    }

    public void setVideoFunction(Object videoFunction) {
        this.videoFunction = videoFunction;
    }

    public Object getVoiceFunction() {
        return voiceFunction;
    }

    public void setVoiceFunction(Object voiceFunction) {
        this.voiceFunction = voiceFunction;
    }

    public String getWorkGroupName() {
        return workGroupName;
    }

    public void setWorkGroupName(String workGroupName) {
        this.workGroupName = workGroupName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}
