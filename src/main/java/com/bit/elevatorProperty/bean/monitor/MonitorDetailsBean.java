/*
 * Holds one detailed monitoring record of an elevator as a mutable JavaBean, with the implicit
 * no-argument constructor and a getter and setter per field and nothing else. Every field, the
 * is-prefixed flags and the running totals included, is a String stored exactly as given, so null
 * means unset and turning values into booleans or numbers is left to callers. Many field names
 * match ElevatorRealTimeStatusBean, but the two classes have no link and no code here copies
 * values between them.
 */
package com.bit.elevatorProperty.bean.monitor;

public class MonitorDetailsBean {


    /**
     * carCallColletion : 轿层呼梯信号集合
     * carry : 载重
     * faultCode : 故障
     * floor : 当前楼层
     * hallCallDownColletion : 下呼梯信号集合
     * hallCallUpColletion : 上呼梯信号集合
     * isCarButtonSeizure : 是否轿内扣梯
     * isCarCall : 是否轿内召唤存在
     * isCarDoorLockSignal : 是否轿门锁信号
     * isCarInsideCheck : 是否轿内检修状态
     * isCarTopCheck : 是否轿顶检修状态
     * isDoorAbnormal : 是否门异常
     * isDoorBypassInput1 : 门旁路输入1
     * isDoorBypassInput2 : 门旁路输入2
     * isDoorClose : 是否关门
     * isDoorCloseMalfunction : 是否关门故障
     * isDoorOpenDuringRun : 是否运行中开门信号
     * isDoorOpenMalfunction : 是否开门故障
     * isDoorZoneSignal : 是否门区信号
     * isDriver : 是否司机状态
     * isFault : 是否（有无）故障
     * isFire : 是否消防运行状态
     * isFloorCheck : 是否层检模式状态
     * isHallButtonSeizure : 是否外召唤扣梯
     * isHallCall : 是否外召唤信号
     * isHallDoorLockSignal : 是否层门锁信号
     * statusType : 状态机
     * subDoorOpenTimes : 副开门次数
     * totalRunDistance : 累计运行距离
     * totalRunTime : 累计运行时间
     * totalRuns : 累计运行次数
     */

    private String berSignal;
    /**
     * Keeps the spelling Colletion also used by ElevatorRealTimeStatusBean; renaming it here
     * changes this class's JavaBeans property name so the two no longer share it.
     */
    private String carCallColletion;
    private String carry;
    private String faultCode;
    private String floor;
    private String hallCallDownColletion;
    private String hallCallUpColletion;
    /**
     * Has no counterpart in ElevatorRealTimeStatusBean, and nothing in this class assigns or
     * checks it; it stays null until setId is called.
     */
    private String id;
    /**
     * Like every is-prefixed field below, a String rather than a boolean: the class accepts any
     * text, so which values count as true is decided by whoever fills and reads it.
     */
    private String isCarButtonSeizure;
    private String isCarCall;
    /**
     * Named with an is prefix here but carDoorLockSignal in ElevatorRealTimeStatusBean, so copying
     * between the two needs an explicit mapping for this field.
     */
    private String isCarDoorLockSignal;
    private String isCarInsideCheck;
    private String isCarTopCheck;
    private String isDLS;
    private String isDoorAbnormal;
    /**
     * The two bypass inputs are separate fields; nothing here combines them or requires both to be
     * set.
     */
    private String isDoorBypassInput1;
    private String isDoorBypassInput2;
    /**
     * Independent of isDoorCloseMalfunction and isDoorOpenMalfunction; a door-close flag and a
     * malfunction flag can hold any combination.
     */
    private String isDoorClose;
    private String isDoorCloseMalfunction;
    private String isDoorOpenDuringRun;
    private String isDoorOpenMalfunction;
    private String isDoorZoneSignal;
    private String isDriver;
    /**
     * Not tied to faultCode, so isFault may be set while faultCode stays null, or the reverse.
     */
    private String isFault;
    private String isFire;
    private String isFloorCheck;
    private String isHallButtonSeizure;
    private String isHallCall;
    /**
     * Stored apart from isCarDoorLockSignal; nothing relates the hall-door and car-door lock
     * readings.
     */
    private String isHallDoorLockSignal;
    private String mainDoorOpenTimes;
    private String rssiSignal;
    private String runDirection;
    private String speed;
    /**
     * Any text is accepted; no set of allowed states is enforced here.
     */
    private String statusType;
    private String subDoorOpenTimes;
    private String totalRunDistance;
    private String totalRunTime;
    /**
     * Counters are Strings, so as text "900" compares after "1200" and "1200" differs from
     * "01200"; parse them before ordering or summing.
     */
    private String totalRuns;

    /**
     * Each getter returns the stored reference unchanged, null until its setter has run.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * As a String-typed field, its JavaBeans getter is getIsCarButtonSeizure, giving the property
     * name isCarButtonSeizure rather than carButtonSeizure.
     */
    public String getIsCarButtonSeizure() {
        return isCarButtonSeizure;
    }

    public void setIsCarButtonSeizure(String isCarButtonSeizure) {
        this.isCarButtonSeizure = isCarButtonSeizure;
    }

    public String getIsCarCall() {
        return isCarCall;
    }

    public void setIsCarCall(String isCarCall) {
        this.isCarCall = isCarCall;
    }

    public String getIsCarDoorLockSignal() {
        return isCarDoorLockSignal;
    }

    public void setIsCarDoorLockSignal(String isCarDoorLockSignal) {
        this.isCarDoorLockSignal = isCarDoorLockSignal;
    }

    public String getIsCarInsideCheck() {
        return isCarInsideCheck;
    }

    public void setIsCarInsideCheck(String isCarInsideCheck) {
        this.isCarInsideCheck = isCarInsideCheck;
    }

    public String getIsCarTopCheck() {
        return isCarTopCheck;
    }

    public void setIsCarTopCheck(String isCarTopCheck) {
        this.isCarTopCheck = isCarTopCheck;
    }

    public String getIsDLS() {
        return isDLS;
    }

    public void setIsDLS(String isDLS) {
        this.isDLS = isDLS;
    }

    public String getIsDoorAbnormal() {
        return isDoorAbnormal;
    }

    public void setIsDoorAbnormal(String isDoorAbnormal) {
        this.isDoorAbnormal = isDoorAbnormal;
    }

    public String getIsDoorBypassInput1() {
        return isDoorBypassInput1;
    }

    public void setIsDoorBypassInput1(String isDoorBypassInput1) {
        this.isDoorBypassInput1 = isDoorBypassInput1;
    }

    public String getIsDoorBypassInput2() {
        return isDoorBypassInput2;
    }

    public void setIsDoorBypassInput2(String isDoorBypassInput2) {
        this.isDoorBypassInput2 = isDoorBypassInput2;
    }

    public String getIsDoorClose() {
        return isDoorClose;
    }

    public void setIsDoorClose(String isDoorClose) {
        this.isDoorClose = isDoorClose;
    }

    public String getIsDoorCloseMalfunction() {
        return isDoorCloseMalfunction;
    }

    public void setIsDoorCloseMalfunction(String isDoorCloseMalfunction) {
        this.isDoorCloseMalfunction = isDoorCloseMalfunction;
    }

    public String getIsDoorOpenDuringRun() {
        return isDoorOpenDuringRun;
    }

    public void setIsDoorOpenDuringRun(String isDoorOpenDuringRun) {
        this.isDoorOpenDuringRun = isDoorOpenDuringRun;
    }

    public String getIsDoorOpenMalfunction() {
        return isDoorOpenMalfunction;
    }

    public void setIsDoorOpenMalfunction(String isDoorOpenMalfunction) {
        this.isDoorOpenMalfunction = isDoorOpenMalfunction;
    }

    public String getIsDoorZoneSignal() {
        return isDoorZoneSignal;
    }

    public void setIsDoorZoneSignal(String isDoorZoneSignal) {
        this.isDoorZoneSignal = isDoorZoneSignal;
    }

    public String getIsDriver() {
        return isDriver;
    }

    public void setIsDriver(String isDriver) {
        this.isDriver = isDriver;
    }

    /**
     * Returns the flag text as stored; a caller tests it by comparing strings, since no boolean
     * view exists here.
     */
    public String getIsFault() {
        return isFault;
    }

    public void setIsFault(String isFault) {
        this.isFault = isFault;
    }

    public String getIsFire() {
        return isFire;
    }

    public void setIsFire(String isFire) {
        this.isFire = isFire;
    }

    public String getIsFloorCheck() {
        return isFloorCheck;
    }

    public void setIsFloorCheck(String isFloorCheck) {
        this.isFloorCheck = isFloorCheck;
    }

    public String getIsHallButtonSeizure() {
        return isHallButtonSeizure;
    }

    public void setIsHallButtonSeizure(String isHallButtonSeizure) {
        this.isHallButtonSeizure = isHallButtonSeizure;
    }

    public String getIsHallCall() {
        return isHallCall;
    }

    public void setIsHallCall(String isHallCall) {
        this.isHallCall = isHallCall;
    }

    public String getIsHallDoorLockSignal() {
        return isHallDoorLockSignal;
    }

    public void setIsHallDoorLockSignal(String isHallDoorLockSignal) {
        this.isHallDoorLockSignal = isHallDoorLockSignal;
    }

    public String getMainDoorOpenTimes() {
        return mainDoorOpenTimes;
    }

    public void setMainDoorOpenTimes(String mainDoorOpenTimes) {
        this.mainDoorOpenTimes = mainDoorOpenTimes;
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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    /**
     * Returns statusType verbatim; this class has no readable-name field beside it, unlike
     * statusName beside status in ElevatorRealTimeStatusBean.
     */
    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getSubDoorOpenTimes() {
        return subDoorOpenTimes;
    }

    public void setSubDoorOpenTimes(String subDoorOpenTimes) {
        this.subDoorOpenTimes = subDoorOpenTimes;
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

    /**
     * Returns null, not "0", when no total was set, so callers parsing it must handle null first.
     */
    public String getTotalRuns() {
        return totalRuns;
    }

    public void setTotalRuns(String totalRuns) {
        this.totalRuns = totalRuns;
    }
}
