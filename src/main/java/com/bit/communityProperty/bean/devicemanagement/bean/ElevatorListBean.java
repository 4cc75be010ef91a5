/*
 * Holds one page of elevator list data. The page has four int paging counters and a list of
 * Records. Each Records holds one elevator's descriptive, status, schedule, location and staffing
 * fields, plus a nested list of MaintenanceWorkersBean entries. No method computes or validates
 * anything: each accessor reads or writes exactly one field, so the data is only as consistent as
 * the code that fills it. Only the two nested classes implement Serializable; the outer page
 * object does not. Lists are stored and returned by reference, so the caller and the bean share
 * the same list instance.
 */
package com.bit.communityProperty.bean.devicemanagement.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The page wrapper is not Serializable itself. Passing an instance to ObjectOutputStream throws
 * NotSerializableException, so code that needs Java serialization has to write the Records or the
 * list instead.
 */
public class ElevatorListBean {

    /**
     * The four paging counters default to 0 until set. A page that was never filled reads as page
     * 0 of size 0 with 0 totals, so a real 0 cannot be told apart from an absent value.
     */
    private int currentPage;
    /**
     * pageSize is accepted as any int, including zero or negative. Nothing in this class divides
     * by it or checks it.
     */
    private int pageSize;
    private int total;
    /**
     * totalPage is stored as given, never derived. With total 45 and pageSize 10 a consumer might
     * expect 5, but getTotalPage returns whatever setTotalPage last received. Any consistency
     * among these counters rests on the code that fills the bean.
     */
    private int totalPage;
    /**
     * records is null until setRecords is called, so iterating getRecords on a fresh bean throws
     * NullPointerException. Callers need a null check rather than assuming an empty list.
     */
    private List<Records> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Records> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list reference without copying. After setRecords(list), list.add(r) makes
     * getRecords().size() grow by one, and clearing that list elsewhere empties this page too.
     */
    public void setRecords(List<Records> records) {
        this.records = records;
    }

    /**
     * Records is a static nested class, so it is created without an outer ElevatorListBean
     * instance. Serializing a record writes every field, including the Object-typed ones and both
     * lists. If any of those holds a runtime object that is not Serializable, ObjectOutputStream
     * throws NotSerializableException for the whole record.
     */
    public static class Records implements Serializable {
        /**
         * elevatorDeviceServiceStatus is a String while most other status fields below are ints.
         * No conversion happens here, so the value comes back exactly as it was set.
         */
        private String elevatorDeviceServiceStatus;
        /**
         * buildingName and buildName are two separate fields with separate accessors. Setting one
         * leaves the other unchanged, so code reading a building name has to pick the field its
         * source fills.
         */
        private String buildingName;
        /**
         * Primitive int fields such as this one default to 0 when never set. An unset status and a
         * status of 0 therefore look identical to readers.
         */
        private int onlineStatus;
        /**
         * activateDate, deviceDisconnectDate and runDate are Strings, while installationTime,
         * nextMaintenanceDate and similar fields are longs. There is no parsing or format check
         * anywhere in this class, so any string or number passes through unchanged.
         */
        private String activateDate;
        private String address;
        private int bottomHigh;
        private String brandId;
        private String brandName;
        private String buildId;
        private String buildName;
        /**
         * Object-typed fields such as this one accept any value, default to null and are returned
         * as Object. Readers must check for null and test the runtime type before casting, or a
         * ClassCastException follows.
         */
        private Object chainLength;
        private String classMonitor;
        private String communityId;
        private String communityName;
        private String companyId;
        private String companyName;
        private String contractId;
        private String contractNum;
        private String controlSystemVersion;
        private Object controlWay;
        private int controllerStatus;
        private Object cylinderType;
        private Object cylindersNumber;
        private String deviceCode;
        /**
         * deviceConnectStatus and deviceConnectStatusName are set independently, and nothing
         * derives the name from the int. Setting only one leaves the pair mismatched until the
         * other is set too.
         */
        private int deviceConnectStatus;
        private String deviceConnectStatusName;
        private String deviceDisconnectDate;
        /**
         * deviceId is an Object while deviceNum and deviceCode are Strings. Comparing ids
         * therefore relies on equals of whatever runtime type was stored, not on a String
         * comparison.
         */
        private Object deviceId;
        private String deviceNum;
        private Object devicePort;
        /**
         * door, place and station are plain ints like the other counts here. Zero or negative
         * values are accepted without any check.
         */
        private int door;
        private String doorMachineModel;
        private int drivingMethod;
        private String elevatorId;
        private String elevatorNum;
        /**
         * elevatorStatus and elevatorStatusName follow the same code-and-name pattern as the
         * connection status. Each changes only through its own setter.
         */
        private int elevatorStatus;
        private String elevatorStatusName;
        private String elevatorTitle;
        private String elevatorTypeId;
        private String elevatorTypeName;

        private String houseId;
        private String houseName;
        private String id;
        /**
         * Long fields such as this one default to 0 when unset, and this class attaches no unit to
         * them. A 0 read back may mean either never set or an explicit 0.
         */
        private long installationTime;
        private String inverterModel;
        private Object ladderMaterial;
        private int liftAge;
        private int liftHeight;
        private Object liftingType;
        /**
         * macAddress is a String and macType an Object, and neither is parsed or validated. Any
         * text, including an empty string, is stored as given.
         */
        private String macAddress;
        private Object macType;
        private Object motorPower;
        private String name;
        private long nextAnnualExamineDate;
        private long nextMaintenanceDate;
        private Object nominalWidth;
        private int openSize;
        private int openType;
        private String openTypeName;
        private Object peculiarUsage;
        private int place;
        private long preMaintenanceDate;
        /**
         * prevAnnualExamineDate is an Object while nextAnnualExamineDate is a long. The two cannot
         * be compared directly without first checking and converting the Object's runtime type.
         */
        private Object prevAnnualExamineDate;
        private String propId;
        /**
         * ratedLoad and ratedSpeed are ints, so fractional values cannot be held. Passing 1.75
         * needs an explicit (int) cast, which stores 1.
         */
        private int ratedLoad;
        private int ratedSpeed;
        private String registerCode;
        private String remark;
        private String runDate;
        private String safetyClampManufacturers;
        private String safetyClampModel;
        private Object safetyClampType;
        private int sidewalkLength;
        private Object slope;
        private long speedLimiterAnnualExamineDate;
        private Object speedLimiterDiameter;
        private String speedLimiterModel;
        private int station;
        private Object stepDiameter;
        private int topHigh;
        private int totalFloor;
        private String tractionRate;
        private Object tractionRopeNumber;
        private Object tractionWheelDiameter;
        /**
         * type/typeName, openType/openTypeName and useType/useTypeName each pair an int code with
         * a separately stored String. No lookup ties the two halves of a pair together.
         */
        private int type;
        private String typeName;
        private Object useEnvironment;
        private int useType;
        private String useTypeName;
        private Object videoFunction;
        private Object voiceFunction;
        private Object wireRopeDiameter;
        private Object wireRopeNumber;
        private String workGroupId;
        private String workGroupName;
        private String workPhone;
        private String workTeamId;
        private String workTeamName;
        /**
         * location is a plain List<Double> whose element count and order are not checked. Readers
         * should verify it is non-null and long enough before indexing, since get past the end
         * throws IndexOutOfBoundsException.
         */
        private List<Double> location;

        /**
         * maintenanceWorkers is null until set. Its elements are Serializable, so the list
         * serializes with its record only if the List implementation itself is Serializable.
         */
        private List<MaintenanceWorkersBean> maintenanceWorkers;
        /**
         * These three String fields follow the lists but are ordinary values. Field declaration
         * order does not affect any accessor.
         */
        private String mainEngineModel;
        private String originalModel;
        private String outSerialNumber;

        public String getElevatorDeviceServiceStatus() {
            return elevatorDeviceServiceStatus;
        }

        public void setElevatorDeviceServiceStatus(String elevatorDeviceServiceStatus) {
            this.elevatorDeviceServiceStatus = elevatorDeviceServiceStatus;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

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

        public int getBottomHigh() {
            return bottomHigh;
        }

        public void setBottomHigh(int bottomHigh) {
            this.bottomHigh = bottomHigh;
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

        public Object getChainLength() {
            return chainLength;
        }

        public void setChainLength(Object chainLength) {
            this.chainLength = chainLength;
        }

        public String getClassMonitor() {
            return classMonitor;
        }

        public void setClassMonitor(String classMonitor) {
            this.classMonitor = classMonitor;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

        public String getContractNum() {
            return contractNum;
        }

        public void setContractNum(String contractNum) {
            this.contractNum = contractNum;
        }

        public String getControlSystemVersion() {
            return controlSystemVersion;
        }

        public void setControlSystemVersion(String controlSystemVersion) {
            this.controlSystemVersion = controlSystemVersion;
        }

        public Object getControlWay() {
            return controlWay;
        }

        public void setControlWay(Object controlWay) {
            this.controlWay = controlWay;
        }

        public int getControllerStatus() {
            return controllerStatus;
        }

        public void setControllerStatus(int controllerStatus) {
            this.controllerStatus = controllerStatus;
        }

        public Object getCylinderType() {
            return cylinderType;
        }

        public void setCylinderType(Object cylinderType) {
            this.cylinderType = cylinderType;
        }

        public Object getCylindersNumber() {
            return cylindersNumber;
        }

        public void setCylindersNumber(Object cylindersNumber) {
            this.cylindersNumber = cylindersNumber;
        }

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public int getDeviceConnectStatus() {
            return deviceConnectStatus;
        }

        public void setDeviceConnectStatus(int deviceConnectStatus) {
            this.deviceConnectStatus = deviceConnectStatus;
        }

        public String getDeviceConnectStatusName() {
            return deviceConnectStatusName;
        }

        public void setDeviceConnectStatusName(String deviceConnectStatusName) {
            this.deviceConnectStatusName = deviceConnectStatusName;
        }

        public String getDeviceDisconnectDate() {
            return deviceDisconnectDate;
        }

        public void setDeviceDisconnectDate(String deviceDisconnectDate) {
            this.deviceDisconnectDate = deviceDisconnectDate;
        }

        public Object getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(Object deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceNum() {
            return deviceNum;
        }

        public void setDeviceNum(String deviceNum) {
            this.deviceNum = deviceNum;
        }

        public Object getDevicePort() {
            return devicePort;
        }

        public void setDevicePort(Object devicePort) {
            this.devicePort = devicePort;
        }

        public int getDoor() {
            return door;
        }

        public void setDoor(int door) {
            this.door = door;
        }

        public String getDoorMachineModel() {
            return doorMachineModel;
        }

        public void setDoorMachineModel(String doorMachineModel) {
            this.doorMachineModel = doorMachineModel;
        }

        public int getDrivingMethod() {
            return drivingMethod;
        }

        public void setDrivingMethod(int drivingMethod) {
            this.drivingMethod = drivingMethod;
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

        public int getElevatorStatus() {
            return elevatorStatus;
        }

        public void setElevatorStatus(int elevatorStatus) {
            this.elevatorStatus = elevatorStatus;
        }

        public String getElevatorStatusName() {
            return elevatorStatusName;
        }

        public void setElevatorStatusName(String elevatorStatusName) {
            this.elevatorStatusName = elevatorStatusName;
        }

        public String getElevatorTitle() {
            return elevatorTitle;
        }

        public void setElevatorTitle(String elevatorTitle) {
            this.elevatorTitle = elevatorTitle;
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

        /**
         * engineRoom and floor are ints, so an unset value reads back as 0.
         */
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

        /**
         * Returns the raw Object as stored, or null, with no type conversion.
         */
        public Object getFullHydraulic() {
            return fullHydraulic;
        }

        public void setFullHydraulic(Object fullHydraulic) {
            this.fullHydraulic = fullHydraulic;
        }

        public Object getGearMaterial() {
            return gearMaterial;
        }

        public void setGearMaterial(Object gearMaterial) {
            this.gearMaterial = gearMaterial;
        }

        public Object getGroupControlMethod() {
            return groupControlMethod;
        }

        public void setGroupControlMethod(Object groupControlMethod) {
            this.groupControlMethod = groupControlMethod;
        }

        public Object getHandrailMaterial() {
            return handrailMaterial;
        }

        public void setHandrailMaterial(Object handrailMaterial) {
            this.handrailMaterial = handrailMaterial;
        }

        public Object getHorizontalLength() {
            return horizontalLength;
        }

        public void setHorizontalLength(Object horizontalLength) {
            this.horizontalLength = horizontalLength;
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

        public Object getIcCard() {
            return icCard;
        }

        public void setIcCard(Object icCard) {
            this.icCard = icCard;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns the stored long unchanged. 0 is both the default and a value that can be set
         * explicitly.
         */
        public long getInstallationTime() {
            return installationTime;
        }

        public void setInstallationTime(long installationTime) {
            this.installationTime = installationTime;
        }

        public String getInverterModel() {
            return inverterModel;
        }

        public void setInverterModel(String inverterModel) {
            this.inverterModel = inverterModel;
        }

        public Object getLadderMaterial() {
            return ladderMaterial;
        }

        public void setLadderMaterial(Object ladderMaterial) {
            this.ladderMaterial = ladderMaterial;
        }

        /**
         * liftAge is stored, not computed. Setting installationTime leaves it unchanged, and it
         * reads 0 until setLiftAge is called.
         */
        public int getLiftAge() {
            return liftAge;
        }

        public void setLiftAge(int liftAge) {
            this.liftAge = liftAge;
        }

        public int getLiftHeight() {
            return liftHeight;
        }

        public void setLiftHeight(int liftHeight) {
            this.liftHeight = liftHeight;
        }

        public Object getLiftingType() {
            return liftingType;
        }

        public void setLiftingType(Object liftingType) {
            this.liftingType = liftingType;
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

        public String getMainEngineModel() {
            return mainEngineModel;
        }

        public void setMainEngineModel(String mainEngineModel) {
            this.mainEngineModel = mainEngineModel;
        }

        public Object getMotorPower() {
            return motorPower;
        }

        public void setMotorPower(Object motorPower) {
            this.motorPower = motorPower;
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

        public Object getNominalWidth() {
            return nominalWidth;
        }

        public void setNominalWidth(Object nominalWidth) {
            this.nominalWidth = nominalWidth;
        }

        public int getOpenSize() {
            return openSize;
        }

        public void setOpenSize(int openSize) {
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

        public Object getPeculiarUsage() {
            return peculiarUsage;
        }

        public void setPeculiarUsage(Object peculiarUsage) {
            this.peculiarUsage = peculiarUsage;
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

        /**
         * Returns null unless a value was set, unlike the long next-date getters, which return 0
         * in that case.
         */
        public Object getPrevAnnualExamineDate() {
            return prevAnnualExamineDate;
        }

        public void setPrevAnnualExamineDate(Object prevAnnualExamineDate) {
            this.prevAnnualExamineDate = prevAnnualExamineDate;
        }

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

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

        public String getSafetyClampManufacturers() {
            return safetyClampManufacturers;
        }

        public void setSafetyClampManufacturers(String safetyClampManufacturers) {
            this.safetyClampManufacturers = safetyClampManufacturers;
        }

        public String getSafetyClampModel() {
            return safetyClampModel;
        }

        public void setSafetyClampModel(String safetyClampModel) {
            this.safetyClampModel = safetyClampModel;
        }

        public Object getSafetyClampType() {
            return safetyClampType;
        }

        public void setSafetyClampType(Object safetyClampType) {
            this.safetyClampType = safetyClampType;
        }

        public int getSidewalkLength() {
            return sidewalkLength;
        }

        public void setSidewalkLength(int sidewalkLength) {
            this.sidewalkLength = sidewalkLength;
        }

        public Object getSlope() {
            return slope;
        }

        public void setSlope(Object slope) {
            this.slope = slope;
        }

        public long getSpeedLimiterAnnualExamineDate() {
            return speedLimiterAnnualExamineDate;
        }

        public void setSpeedLimiterAnnualExamineDate(long speedLimiterAnnualExamineDate) {
            this.speedLimiterAnnualExamineDate = speedLimiterAnnualExamineDate;
        }

        public Object getSpeedLimiterDiameter() {
            return speedLimiterDiameter;
        }

        public void setSpeedLimiterDiameter(Object speedLimiterDiameter) {
            this.speedLimiterDiameter = speedLimiterDiameter;
        }

        public String getSpeedLimiterModel() {
            return speedLimiterModel;
        }

        public void setSpeedLimiterModel(String speedLimiterModel) {
            this.speedLimiterModel = speedLimiterModel;
        }

        public int getStation() {
            return station;
        }

        public void setStation(int station) {
            this.station = station;
        }

        public Object getStepDiameter() {
            return stepDiameter;
        }

        public void setStepDiameter(Object stepDiameter) {
            this.stepDiameter = stepDiameter;
        }

        public int getTopHigh() {
            return topHigh;
        }

        public void setTopHigh(int topHigh) {
            this.topHigh = topHigh;
        }

        /**
         * totalFloor is separate from floor, bottomHigh and topHigh, and no method relates them.
         * For example, topHigh 10 with bottomHigh 2 still leaves totalFloor at whatever was set, 0
         * by default.
         */
        public int getTotalFloor() {
            return totalFloor;
        }

        public void setTotalFloor(int totalFloor) {
            this.totalFloor = totalFloor;
        }

        public String getTractionRate() {
            return tractionRate;
        }

        public void setTractionRate(String tractionRate) {
            this.tractionRate = tractionRate;
        }

        public Object getTractionRopeNumber() {
            return tractionRopeNumber;
        }

        public void setTractionRopeNumber(Object tractionRopeNumber) {
            this.tractionRopeNumber = tractionRopeNumber;
        }

        public Object getTractionWheelDiameter() {
            return tractionWheelDiameter;
        }

        public void setTractionWheelDiameter(Object tractionWheelDiameter) {
            this.tractionWheelDiameter = tractionWheelDiameter;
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

        public Object getUseEnvironment() {
            return useEnvironment;
        }

        public void setUseEnvironment(Object useEnvironment) {
            this.useEnvironment = useEnvironment;
        }

        public int getUseType() {
            return useType;
        }

        public void setUseType(int useType) {
            this.useType = useType;
        }

        public String getUseTypeName() {
            return useTypeName;
        }

        public void setUseTypeName(String useTypeName) {
            this.useTypeName = useTypeName;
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

        public Object getWireRopeDiameter() {
            return wireRopeDiameter;
        }

        public void setWireRopeDiameter(Object wireRopeDiameter) {
            this.wireRopeDiameter = wireRopeDiameter;
        }

        public Object getWireRopeNumber() {
            return wireRopeNumber;
        }

        public void setWireRopeNumber(Object wireRopeNumber) {
            this.wireRopeNumber = wireRopeNumber;
        }

        /**
         * workGroupId/workGroupName and workTeamId/workTeamName are id-name pairs set one field at
         * a time. Changing an id does not update its name.
         */
        public String getWorkGroupId() {
            return workGroupId;
        }

        public void setWorkGroupId(String workGroupId) {
            this.workGroupId = workGroupId;
        }

        public String getWorkGroupName() {
            return workGroupName;
        }

        public void setWorkGroupName(String workGroupName) {
            this.workGroupName = workGroupName;
        }

        public String getWorkPhone() {
            return workPhone;
        }

        /**
         * workPhone is held apart from the mobile numbers in the worker entries. The record's
         * phone and the workers' numbers are never reconciled.
         */
        public void setWorkPhone(String workPhone) {
            this.workPhone = workPhone;
        }

        public String getWorkTeamId() {
            return workTeamId;
        }

        public void setWorkTeamId(String workTeamId) {
            this.workTeamId = workTeamId;
        }

        public String getWorkTeamName() {
            return workTeamName;
        }

        public void setWorkTeamName(String workTeamName) {
            this.workTeamName = workTeamName;
        }

        /**
         * Returns the same list instance that was set, so changes made through the returned list
         * show up in this record.
         */
        public List<Double> getLocation() {
            return location;
        }

        public void setLocation(List<Double> location) {
            this.location = location;
        }

        /**
         * Returns the stored list or null. Without a prior setter call, a loop over the result
         * fails with NullPointerException.
         */
        public List<MaintenanceWorkersBean> getMaintenanceWorkers() {
            return maintenanceWorkers;
        }

        public void setMaintenanceWorkers(List<MaintenanceWorkersBean> maintenanceWorkers) {
            this.maintenanceWorkers = maintenanceWorkers;
        }

        /**
         * These eight fields are declared after the methods that use them. Java resolves instance
         * fields anywhere in the class body, so the accessors above work as usual. As elsewhere,
         * the ints default to 0 and the Objects to null.
         */
        private int engineRoom;
        private int floor;
        private Object fullHydraulic;
        private Object gearMaterial;
        private Object groupControlMethod;
        private Object handrailMaterial;
        private Object horizontalLength;
        private Object icCard;

        /**
         * MaintenanceWorkersBean is a static nested, Serializable class, so each entry can be
         * created on its own and written out along with its record. Its four String fields default
         * to null.
         */
        public static class MaintenanceWorkersBean implements Serializable {

            /**
             * This companyId is separate from the enclosing record's companyId. Nothing links or
             * checks the two.
             */
            private String companyId;
            /**
             * mobile is kept as a String, so leading zeros and symbols survive unchanged. No
             * format check is done.
             */
            private String mobile;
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
}
