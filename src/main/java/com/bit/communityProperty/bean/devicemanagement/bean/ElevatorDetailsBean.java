/*
 * Holds the full detail record of one elevator: location and ownership names and ids, device
 * connection data, type and brand, door and opening data, sizes and ratings, maintenance and
 * inspection dates, and the list of assigned maintenance workers. Every field has a getter and
 * setter that store and return it unchanged. Both the class and its nested worker type implement
 * Serializable, so an instance can go through Java serialization together with its worker list.
 * The field types mix primitives, wrappers, String and Object, and that choice decides how a
 * missing value shows up: as 0, as null, or as whatever object was stored.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure. Adding, removing
 * or retyping a field changes that value, and previously serialized instances then fail to
 * deserialize.
 */
public class ElevatorDetailsBean implements Serializable {

    /**
     * activateDate, deviceDisconnectDate and runDate are strings, while installationTime and the
     * maintenance and examine dates are longs. The class never converts between the two forms.
     */
    private String activateDate;
    /**
     * bottomHigh, like the other long size fields here, is a primitive and reads 0 when it is
     * never set. The class states no unit for it.
     */
    private long bottomHigh;
    private String address;
    private String brandId;
    private String brandName;
    /**
     * buildId, communityId and companyId are typed Object, while the matching name fields are
     * strings, so callers must check the runtime type before casting.
     */
    private Object buildId;
    private String buildName;
    private Object communityId;
    private String communityName;
    private Object companyId;
    private String companyName;


    /**
     * The connection status is kept as a string, not a boolean or a code, and nothing in this
     * class interprets it.
     */
    private String deviceConnectStatus;
    private String deviceDisconnectDate;
    private String deviceNum;
    private String devicePort;
    private String door;
    private String elevatorId;
    private String elevatorNum;
    /**
     * elevatorStatus is an Object paired with the string elevatorStatusName. The class keeps no
     * link between the two, so setting one never updates the other.
     */
    private Object elevatorStatus;
    private String elevatorStatusName;
    private String elevatorTypeId;
    private String elevatorTypeName;
    /**
     * engineRoom, floor, icCard and macType are primitive ints, so an unset value reads 0, the
     * same as an explicit 0.
     */
    private int engineRoom;
    private int floor;
    private String houseId;
    private String houseName;
    private int icCard;
    /**
     * id and elevatorId are separate strings, and nothing here keeps them equal or related.
     */
    private String id;
    /**
     * This is a primitive long, so a missing installation time reads 0.
     */
    private long installationTime;
    /**
     * liftAge is stored exactly as given. It is not derived from installationTime or from any date
     * field.
     */
    private int liftAge;
    private long liftHeight;
    private String macAddress;
    private int macType;

    /**
     * userId : 用户id
     * userName : 用户名字
     * mobile : 用户号码
     * companyId : 所属单位ID
     */

    private List<MaintenanceWorkersBean> maintenanceWorkers;

    /**
     * This getter and the setter below sit among the field declarations, which is harmless because
     * Java ignores member order. The setter keeps the caller's list itself. Its element type,
     * MaintenanceWorkersBean, implements Serializable, which serializing this list through the
     * outer object requires.
     */
    public List<MaintenanceWorkersBean> getMaintenanceWorkers() {
        return maintenanceWorkers;
    }

    public void setMaintenanceWorkers(List<MaintenanceWorkersBean> maintenanceWorkers) {
        this.maintenanceWorkers = maintenanceWorkers;
    }

    private String name;
    /**
     * nextMaintenanceDate and preMaintenanceDate are longs like this one, so an unset date reads
     * 0. The class sets no unit or epoch for any of them.
     */
    private long nextAnnualExamineDate;  //下次年检日期
    private long nextMaintenanceDate;
    private long openSize;
    /**
     * openType is an int code paired with the string openTypeName. As with the status fields,
     * nothing ties the two together.
     */
    private int openType;
    private String openTypeName;
    private String originalModel;
    private String outSerialNumber;
    /**
     * place is a primitive int code, and the class gives it no range.
     */
    private int place;
    private long preMaintenanceDate;
    private String qualityInspectionUnit;

    /**
     * ratedLoad and ratedSpeed are whole-number longs, so a fractional rating cannot be stored in
     * them without loss.
     */
    private long ratedLoad;
    private long ratedSpeed;
    private String registerCode;
    private String remark;
    private String runDate;
    private long sidewalkLength;
    /**
     * slope is also a long, so it holds only whole numbers, and sidewalkLength above follows the
     * same rule.
     */
    private long slope;
    private long speedLimiterAnnualExamineDate; // 限速器年检日期
    private String station;
    private long topHigh;
    /**
     * totalFloor is a long while floor is an int, and the class does not check floor against
     * totalFloor.
     */
    private long totalFloor;
    /**
     * type and typeName, like elevatorTypeId and elevatorTypeName, are separate code and name
     * fields that are kept independently.
     */
    private int type;
    private String typeName;
    private String elevatorTitle;
    /**
     * useEnvironment is the only Integer wrapper field in this class, so among the numeric fields
     * it alone can be null. useType below is a primitive int.
     */
    private Integer useEnvironment;
    private int useType;
    /**
     * videoFunction and voiceFunction are typed Object, so any value, or null, is kept as it is
     * and must be type-checked before use.
     */
    private Object videoFunction;
    private Object voiceFunction;
    private String workGroupName;

    /**
     * This carries the same label that the repair-order request gives its elevatorId, but here it
     * is a field separate from this class's own elevatorId.
     */
    private String deviceCode;   //梯联码

    public String getActivateDate() {
        return activateDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public long getBottomHigh() {
        return bottomHigh;
    }

    public void setBottomHigh(long bottomHigh) {
        this.bottomHigh = bottomHigh;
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

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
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

    public int getEngineRoom() {
        return engineRoom;
    }

    public void setEngineRoom(int engineRoom) {
        this.engineRoom = engineRoom;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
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

    public int getIcCard() {
        return icCard;
    }

    public void setIcCard(int icCard) {
        this.icCard = icCard;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getInstallationTime() {
        return installationTime;
    }

    public void setInstallationTime(long installationTime) {
        this.installationTime = installationTime;
    }

    public int getLiftAge() {
        return liftAge;
    }

    public void setLiftAge(int liftAge) {
        this.liftAge = liftAge;
    }

    public long getLiftHeight() {
        return liftHeight;
    }

    public void setLiftHeight(long liftHeight) {
        this.liftHeight = liftHeight;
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

    public long getNextAnnualExamineDate() {
        return nextAnnualExamineDate;
    }

    public void setNextAnnualExamineDate(long nextAnnualExamineDate) {
        this.nextAnnualExamineDate = nextAnnualExamineDate;
    }

    public long getNextMaintenanceDate() {
        return nextMaintenanceDate;
    }

    public void setNextMaintenanceDate(long nextMaintenanceDate) {
        this.nextMaintenanceDate = nextMaintenanceDate;
    }

    public String getOriginalModel() {
        return originalModel;
    }

    public void setOriginalModel(String originalModel) {
        this.originalModel = originalModel;
    }

    public String getOutSerialNumber() {
        return outSerialNumber;
    }

    public void setOutSerialNumber(String outSerialNumber) {
        this.outSerialNumber = outSerialNumber;
    }

    public long getOpenSize() {
        return openSize;
    }

    public void setOpenSize(long openSize) {
        this.openSize = openSize;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getOpenTypeName() {
        return openTypeName;
    }

    public void setOpenTypeName(String openTypeName) {
        this.openTypeName = openTypeName;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

    public long getPreMaintenanceDate() {
        return preMaintenanceDate;
    }

    public void setPreMaintenanceDate(long preMaintenanceDate) {
        this.preMaintenanceDate = preMaintenanceDate;
    }

    public String getQualityInspectionUnit() {
        return qualityInspectionUnit;
    }

    public void setQualityInspectionUnit(String qualityInspectionUnit) {
        this.qualityInspectionUnit = qualityInspectionUnit;
    }

    public long getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(long ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public long getRatedSpeed() {
        return ratedSpeed;
    }

    public void setRatedSpeed(long ratedSpeed) {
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

    public long getSidewalkLength() {
        return sidewalkLength;
    }

    public void setSidewalkLength(long sidewalkLength) {
        this.sidewalkLength = sidewalkLength;
    }

    public long getSlope() {
        return slope;
    }

    public void setSlope(long slope) {
        this.slope = slope;
    }

    public long getSpeedLimiterAnnualExamineDate() {
        return speedLimiterAnnualExamineDate;
    }

    public void setSpeedLimiterAnnualExamineDate(long speedLimiterAnnualExamineDate) {
        this.speedLimiterAnnualExamineDate = speedLimiterAnnualExamineDate;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public long getTopHigh() {
        return topHigh;
    }

    public void setTopHigh(long topHigh) {
        this.topHigh = topHigh;
    }

    public long getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(long totalFloor) {
        this.totalFloor = totalFloor;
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

    public String getElevatorTitle() {
        return elevatorTitle;
    }

    public void setElevatorTitle(String elevatorTitle) {
        this.elevatorTitle = elevatorTitle;
    }

    public Integer getUseEnvironment() {
        return useEnvironment;
    }

    public void setUseEnvironment(Integer useEnvironment) {
        this.useEnvironment = useEnvironment;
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

    /**
     * This is a static nested type, so it needs no outer instance. It implements Serializable,
     * which serializing the outer maintenanceWorkers list requires.
     */
    public static class MaintenanceWorkersBean implements Serializable {

        /**
         * companyId here is a String, while the outer class types its own companyId as Object. The
         * two are never compared or linked in this code.
         */
        private String companyId;
        private String mobile;
        /**
         * All four worker fields are strings, so an absent value is null. userId is not checked
         * for uniqueness across the list.
         */
        private String userId;
        private String userName;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
