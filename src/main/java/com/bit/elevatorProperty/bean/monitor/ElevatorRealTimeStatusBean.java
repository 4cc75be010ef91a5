/*
 * Holds one snapshot of an elevator's live readings as a mutable JavaBean: the implicit
 * no-argument constructor plus a getter and setter per field, with no validation, conversion or
 * derived values. Most readings are kept as Strings exactly as supplied, so null stands for a
 * value never set and any parsing is left to callers. Only humidity, temperature, recordDate and
 * the two has-flags are primitives, which start at zero or false instead of null.
 * ElevatorRealTimeStatusEvent carries an instance of this class as its payload.
 */
package com.bit.elevatorProperty.bean.monitor;

public class ElevatorRealTimeStatusBean {
    /**
     * Primitive, so an unset humidity reads 0 and this field alone cannot tell it from a real zero
     * reading; hasHumidity is kept beside it as a separate flag.
     */
    private int humidity;
    /**
     * Setting temperature does not touch this flag, and setting the flag does not change
     * temperature; callers must set both for them to agree.
     */
    private boolean hasTemperature;
    private boolean hasHumidity;
    /**
     * Starts at 0.0f, so a reading of zero and an unset value look the same here unless
     * hasTemperature is checked.
     */
    private float temperature;
    private String acdCode;
    /**
     * Stored apart from status, and setting either leaves the other unchanged; a caller that
     * updates the code must also update the name, or the pair disagree.
     */
    private String statusName;
    /**
     * Paired with elevatorServiceStatus the same way statusName is paired with status; no code
     * here keeps the two in step.
     */
    private String elevatorServiceStatusName;
    private String elevatorServiceStatus;
    private String berSignal;
    //轿厢内呼梯
    private String carCallColletion;
    /**
     * 载重
     */
    private String carry;
    /**
     * 故障
     */
    private String faultCode;
    /**
     * 楼层
     */
    private String floor;
    /**
     * 楼层编号
     */
    private String floorCode;
    /**
     * 楼层段
     */
    private String floorSegment;
    /**
     * 下召唤锁存
     */
    private String hallCallDownColletion;
    /**
     * 上召唤锁存
     */
    private String hallCallUpColletion;
    /**
     * 门机闭锁
     */
    private String isMainDoorCloseSignal;
    /**
     * 门机开锁
     */
    private String isMainDoorOpenSignal;

    /**
     * Although named like a flag, this is a String, so its accessor is getIsSubDoorCloseSignal and
     * under JavaBeans naming the property keeps the full name isSubDoorCloseSignal.
     */
    private String isSubDoorCloseSignal;

    private String isSubDoorOpenSignal;



    /**
     * 下行
     */
    private String isRunDown;
    /**
     * 上行
     */
    private String isRunUp;


    /**
     * 闭门到位
     */
    private String closedInPlace;
    /**舒适度*/
    private String comfortLevel;
    private String status;
    /**
     * Counts such as this and the door-open totals are Strings, so arithmetic needs parsing by the
     * caller, and a non-numeric value is stored without complaint.
     */
    private String leveSignalTimes;
    private String mainDoorOpenTimes;
    /**
     * 最后收到报文时间
     */
    private String msgAt;
    /**
     * Kept separately from mainDoorOpenTimes and subDoorOpenTimes; nothing here sums them or
     * checks them against one another.
     */
    private String openDoorTimes;
    /**
     * 轿内人数
     */
    private String peopleIn;
    private String protocolType;
    /**
     * 录入时间
     */
    private long recordDate;
    /**
     * 周期性报文状态的终端信号强度
     */
    private String rssiSignal;
    /**
     * 运行方向
     */
    private String runDirection;
    /**
     * 序列号
     */
    private String sn;
    /**
     * No unit or number format is fixed by this class; the text is returned exactly as set.
     */
    private String speed;
    private String subDoorOpenTimes;
    /**
     * 终端编号
     */
    private String terminalCode;
    /**
     * 终端端口
     */
    private String terminalPort;
    /**
     * Like the other totals this is text, so "900" compares after "1200" and numeric ordering
     * requires parsing first.
     */
    private String totalRunDistance;
    /**
     * 累计运行时间
     */
    private String totalRunTime;
    /**
     * 运行总数
     */
    private String totalRuns;

    /**
     * Returns 0 both for a real zero reading and when setHumidity was never called; isHasHumidity
     * is the flag to check first.
     */
    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    /**
     * Under JavaBeans naming, this boolean getter together with setHasTemperature exposes a
     * property called hasTemperature.
     */
    public boolean isHasTemperature() {
        return hasTemperature;
    }

    public void setHasTemperature(boolean hasTemperature) {
        this.hasTemperature = hasTemperature;
    }

    public boolean isHasHumidity() {
        return hasHumidity;
    }

    public void setHasHumidity(boolean hasHumidity) {
        this.hasHumidity = hasHumidity;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getElevatorServiceStatusName() {
        return elevatorServiceStatusName;
    }

    public void setElevatorServiceStatusName(String elevatorServiceStatusName) {
        this.elevatorServiceStatusName = elevatorServiceStatusName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getAcdCode() {
        return acdCode;
    }

    public void setAcdCode(String acdCode) {
        this.acdCode = acdCode;
    }

    public String getBerSignal() {
        return berSignal;
    }

    public void setBerSignal(String berSignal) {
        this.berSignal = berSignal;
    }

    public String getCarCallColletion() {
        return carCallColletion;
    }

    public void setCarCallColletion(String carCallColletion) {
        this.carCallColletion = carCallColletion;
    }

    public String getCarry() {
        return carry;
    }

    public void setCarry(String carry) {
        this.carry = carry;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public void setFaultCode(String faultCode) {
        this.faultCode = faultCode;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorCode() {
        return floorCode;
    }

    public void setFloorCode(String floorCode) {
        this.floorCode = floorCode;
    }

    public String getFloorSegment() {
        return floorSegment;
    }

    public void setFloorSegment(String floorSegment) {
        this.floorSegment = floorSegment;
    }

    public String getHallCallDownColletion() {
        return hallCallDownColletion;
    }

    public void setHallCallDownColletion(String hallCallDownColletion) {
        this.hallCallDownColletion = hallCallDownColletion;
    }

    public String getHallCallUpColletion() {
        return hallCallUpColletion;
    }

    public void setHallCallUpColletion(String hallCallUpColletion) {
        this.hallCallUpColletion = hallCallUpColletion;
    }

    public String getIsMainDoorCloseSignal() {
        return isMainDoorCloseSignal;
    }

    public void setIsMainDoorCloseSignal(String isMainDoorCloseSignal) {
        this.isMainDoorCloseSignal = isMainDoorCloseSignal;
    }

    public String getIsMainDoorOpenSignal() {
        return isMainDoorOpenSignal;
    }

    public void setIsMainDoorOpenSignal(String isMainDoorOpenSignal) {
        this.isMainDoorOpenSignal = isMainDoorOpenSignal;
    }

    /**
     * isRunUp, isRunDown and runDirection are set independently, so nothing here stops both run
     * flags being set at once or the direction disagreeing with them.
     */
    public String getIsRunDown() {
        return isRunDown;
    }

    public void setIsRunDown(String isRunDown) {
        this.isRunDown = isRunDown;
    }

    public String getIsRunUp() {
        return isRunUp;
    }

    public void setIsRunUp(String isRunUp) {
        this.isRunUp = isRunUp;
    }

    public String getIsSubDoorCloseSignal() {
        return isSubDoorCloseSignal;
    }

    public void setIsSubDoorCloseSignal(String isSubDoorCloseSignal) {
        this.isSubDoorCloseSignal = isSubDoorCloseSignal;
    }

    public String getIsSubDoorOpenSignal() {
        return isSubDoorOpenSignal;
    }

    public void setIsSubDoorOpenSignal(String isSubDoorOpenSignal) {
        this.isSubDoorOpenSignal = isSubDoorOpenSignal;
    }

    public String getMainDoorOpenTimes() {
        return mainDoorOpenTimes;
    }

    public void setMainDoorOpenTimes(String mainDoorOpenTimes) {
        this.mainDoorOpenTimes = mainDoorOpenTimes;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Returns 0 when no record date was set, since the field is a primitive long.
     */
    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public String getRssiSignal() {
        return rssiSignal;
    }

    public void setRssiSignal(String rssiSignal) {
        this.rssiSignal = rssiSignal;
    }

    public String getRunDirection() {
        return runDirection;
    }

    public void setRunDirection(String runDirection) {
        this.runDirection = runDirection;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSubDoorOpenTimes() {
        return subDoorOpenTimes;
    }

    public void setSubDoorOpenTimes(String subDoorOpenTimes) {
        this.subDoorOpenTimes = subDoorOpenTimes;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public String getTerminalPort() {
        return terminalPort;
    }

    public void setTerminalPort(String terminalPort) {
        this.terminalPort = terminalPort;
    }

    public String getTotalRunDistance() {
        return totalRunDistance;
    }

    public void setTotalRunDistance(String totalRunDistance) {
        this.totalRunDistance = totalRunDistance;
    }

    public String getTotalRunTime() {
        return totalRunTime;
    }

    public void setTotalRunTime(String totalRunTime) {
        this.totalRunTime = totalRunTime;
    }

    public String getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(String totalRuns) {
        this.totalRuns = totalRuns;
    }

    /**
     * Reads a field declared at the end of the class; Java lets methods use fields declared later,
     * so that placement has no effect.
     */
    public String getCarDoorLockSignal() {
        return carDoorLockSignal;
    }

    public void setCarDoorLockSignal(String carDoorLockSignal) {
        this.carDoorLockSignal = carDoorLockSignal;
    }

    public String getCarRun() {
        return carRun;
    }

    public void setCarRun(String carRun) {
        this.carRun = carRun;
    }

    public String getClosedInPlace() {
        return closedInPlace;
    }

    public void setClosedInPlace(String closedInPlace) {
        this.closedInPlace = closedInPlace;
    }

    public String getComfortLevel() {
        return comfortLevel;
    }

    public void setComfortLevel(String comfortLevel) {
        this.comfortLevel = comfortLevel;
    }

    public String getElevatorServiceStatus() {
        return elevatorServiceStatus;
    }

    public void setElevatorServiceStatus(String elevatorServiceStatus) {
        this.elevatorServiceStatus = elevatorServiceStatus;
    }

    public String getLeveSignalTimes() {
        return leveSignalTimes;
    }

    public void setLeveSignalTimes(String leveSignalTimes) {
        this.leveSignalTimes = leveSignalTimes;
    }

    public String getMsgAt() {
        return msgAt;
    }

    public void setMsgAt(String msgAt) {
        this.msgAt = msgAt;
    }

    public String getOpenDoorTimes() {
        return openDoorTimes;
    }

    public void setOpenDoorTimes(String openDoorTimes) {
        this.openDoorTimes = openDoorTimes;
    }

    public String getPeopleIn() {
        return peopleIn;
    }

    public void setPeopleIn(String peopleIn) {
        this.peopleIn = peopleIn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike the door signals above it has no is prefix, so its property name is
     * carDoorLockSignal, while the matching field in MonitorDetailsBean is isCarDoorLockSignal.
     */
    private String carDoorLockSignal;
    private String carRun;
}
