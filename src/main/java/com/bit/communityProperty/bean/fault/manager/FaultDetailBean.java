/*
 * Full detail of one fault. It holds the ids, reporter and contact, int type, item and status
 * codes, address, content, a list of attachment strings, timestamps, repairer name, evaluation and
 * rejection reason. Every field has a getter and a setter. The class is Serializable, so the whole
 * detail can be passed through java.io serialization as long as the attachment list it holds is
 * serializable too.
 */
package com.bit.communityProperty.bean.fault.manager;

import java.io.Serializable;
import java.util.List;

/**
 * 故障详情
 */
public class FaultDetailBean implements Serializable {

    private String id;
    private String deviceId;
    private String userName;
    private String contact;
    private int faultType;      // 类型(1-住户，其它-公共)
    /**
     * An int code with no meaning defined in this class. It has the same type as faultItem in
     * FaultManagementBean.RecordsBean.
     */
    private int faultItem;
    private int faultStatus;    // 0-已取消，1-待受理，2-待分派，3-待检修，4-已完成，-1-被驳回
    private String faultAddress;
    private String faultContent;
    /**
     * Declared as List, so serialization of the bean succeeds only if the list instance stored
     * here is itself serializable, as an ArrayList is. It is not initialised, so it may be null.
     */
    private List<String> faultAccessory;
    /**
     * A primitive long, so it is never null and reads 0 when absent.
     */
    private long playTime;
    private String repairName;
    /**
     * acceptTime and finishTime are boxed Longs, so they can be null. Assigning a null value to a
     * primitive long throws NullPointerException, so test for null first.
     */
    private Long acceptTime;
    private Long finishTime;
    /**
     * An int here, whereas the list record stores evaluate as a String. Values moved between the
     * two need converting.
     */
    private int evaluate;
    private String rejectReason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getFaultType() {
        return faultType;
    }

    public void setFaultType(int faultType) {
        this.faultType = faultType;
    }

    public int getFaultItem() {
        return faultItem;
    }

    public void setFaultItem(int faultItem) {
        this.faultItem = faultItem;
    }

    public int getFaultStatus() {
        return faultStatus;
    }

    public void setFaultStatus(int faultStatus) {
        this.faultStatus = faultStatus;
    }

    public String getFaultAddress() {
        return faultAddress;
    }

    public void setFaultAddress(String faultAddress) {
        this.faultAddress = faultAddress;
    }

    public String getFaultContent() {
        return faultContent;
    }

    public void setFaultContent(String faultContent) {
        this.faultContent = faultContent;
    }

    public List<String> getFaultAccessory() {
        return faultAccessory;
    }

    public void setFaultAccessory(List<String> faultAccessory) {
        this.faultAccessory = faultAccessory;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public String getRepairName() {
        return repairName;
    }

    public void setRepairName(String repairName) {
        this.repairName = repairName;
    }

    public Long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public Long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Long finishTime) {
        this.finishTime = finishTime;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }
}
