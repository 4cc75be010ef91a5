/*
 * Two issuing roles, householder and employee, as plain enum constants.
 */
package com.bit.communityProperty.activity.btcardregister.enumm;

/**
 * 发卡角色：住户、员工
 */
public enum Role {
    Householder,
    Employee
}
