/*
 * A serializable snapshot of one device, built field by field from a native InfoDevice record. Two
 * static helpers test capability bits: isAuthDeviceType checks a bit of dwCapacity, and
 * isSupportBluetooth checks a bit of wDeviceMainType.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDevice;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable {
    private static final long serialVersionUID = 4249101758171595187L;
    public boolean isOnline;
    public String deviceName;

    public String deviceSerialNO;

    public int dwCapacity;

    public int dwDeviceID;

    public byte[] pwd;

    public int alarmTye;

    public String msg;

    public int tid = 0;

    public String apSSID;

    public List<String> mRoomList;

    public short wDeviceMainType;

    public short wDeviceSubType;

    /**
     * pwd and mRoomList are assigned by reference, so the array and the list stay shared with the
     * InfoDevice they came from.
     */
    public DeviceInfo(InfoDevice info) {
        this.isOnline = info.isOnline;
        this.deviceName = info.deviceName;
        this.deviceSerialNO = info.deviceSerialNO;
        this.dwCapacity = info.dwCapacity;
        this.dwDeviceID = info.dwDeviceID;
        this.pwd = info.devicePwd;
        this.apSSID = info.apSSID;
        this.alarmTye = info.dwAlarmType;
        this.msg = info.statusMsg;
        this.tid = info.tid;
        this.mRoomList = info.mRoomList;
        this.wDeviceMainType = info.wDeviceMainType;
        this.wDeviceSubType = info.wDeviceSubType;
    }

    public static boolean isAuthDeviceType(DeviceInfo device, int type) {
        // For example, type 3 gives mask 0x08, and a dwCapacity of 0x0A yields true; Java takes
        // the shift count modulo 32, so type 32 tests bit 0 again.
        int capacity = 0x01 << type;
        return (device.dwCapacity != 0 && (device.dwCapacity & capacity) != 0);
    }

    /**
     * The shift binds tighter than the AND: a main type of 0x0105 shifts to 0x01 and gives true,
     * while 0x0005 gives false.
     */
    public static boolean isSupportBluetooth(DeviceInfo info) {
        // bit 8 of the main device type flags Bluetooth support
        return (info.wDeviceMainType >> 8 & 1) != 0;
    }

    @Override
    public String toString() {
        // Leaves out pwd, the serial number and the status message.
        return "(dwDeviceID:" + dwDeviceID + ",isOnline:" + isOnline + ",deviceName:" + deviceName + ",mRoomList:" + mRoomList + ")";
    }
}
