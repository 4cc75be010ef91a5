/*
 * Carries the values for a card record as a plain mutable holder with getters and setters and no
 * validation. A householder and an employee each get their own name, id and phone fields, beside a
 * room number, a job, the role, the card type, the card number and the community id. Nothing here
 * ties the role to which group of fields is filled; that is left to the code that sets them.
 */
package com.bit.communityProperty.bean.btcardregister;

import com.bit.communityProperty.activity.btcardregister.enumm.Card;
import com.bit.communityProperty.activity.btcardregister.enumm.Role;

/**
 * Unlike RoomBean, this class does not implement Serializable, so Java serialization cannot write
 * it as is.
 */
public class SubmitBean {
    //添加  修改卡的数据

    private Role roleType; // 角色类型
    /**
     * Each String field starts null, and the two enum fields start null without an initializer, so
     * every getter returns null until its setter runs.
     */
    private String house = null;  // 房号
    private String job = null;   // 职位
    private String householderName = null; //  业主姓名
    private String EmployeeName = null;    // 员工姓名
    private String householderId = null;   // 业主id
    private String EmployeeId = null;      // 员工id
    private Card cardType; // 卡的类型
    private String cardNum = null; // 卡号
    private String communityId = null; // 小区id
    private String EmployeePhone = null;//手机号
    private String householderPhone = null;//手机号


    public String getEmployeePhone() {
        return EmployeePhone;
    }

    /**
     * The field name is capitalized, so the lowercase parameter does not shadow it and no this
     * prefix is needed; the same holds for setEmployeeName and setEmployeeId.
     */
    public void setEmployeePhone(String employeePhone) {
        EmployeePhone = employeePhone;
    }

    public String getHouseholderPhone() {
        return householderPhone;
    }

    public void setHouseholderPhone(String householderPhone) {
        this.householderPhone = householderPhone;
    }

    public Role getRoleType() {
        return roleType;
    }

    public void setRoleType(Role roleType) {
        this.roleType = roleType;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getHouseholderName() {
        return householderName;
    }

    public void setHouseholderName(String householderName) {
        this.householderName = householderName;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getHouseholderId() {
        return householderId;
    }

    public void setHouseholderId(String householderId) {
        this.householderId = householderId;
    }

    public String getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(String employeeId) {
        EmployeeId = employeeId;
    }

    public Card getCardType() {
        return cardType;
    }

    public void setCardType(Card cardType) {
        this.cardType = cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
