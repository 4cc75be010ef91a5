/*
 * Mutable holder for the full audit detail of one resident application. It adds the identity card
 * number and the audit status to the fields that a list record carries. Status and relationship
 * are raw ints, so any value the source sends is stored as is, including values outside the
 * commented codes.
 */
package com.bit.communityProperty.bean.household;

/**
 * 住户申请的审核详情
 */
public class HouseholdAuditInfoBean {

    private String id;
    private String userName;
    private String phone;
    private String identityCard;
    private String roomLocation;
    private int relationship;   // 1-业主，2-家属，3-租客
    /**
     * An unset bean reads 0 here, which is the same value as pending, so a default-constructed
     * bean cannot be told apart from a real pending application.
     */
    private int auditStatus;    // 0-待审核，1-已通过，-1-已驳回
    private long createAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
