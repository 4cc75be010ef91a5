/*
 * Two card kinds, IC and Bluetooth, as plain enum constants.
 */
package com.bit.communityProperty.activity.btcardregister.enumm;

/**
 * 卡类型：IC卡、蓝牙卡
 */
public enum Card {
    IC_Card,
    Bluetooth_Card
}
