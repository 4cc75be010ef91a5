/*
 * Serializable entry with an id, a name and an attached BleDeviceBean; CallElevatorAdapter shows
 * its name in each row.
 */
package com.bit.communityProperty.bean;

import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;

import java.io.Serializable;

/**
 * 楼栋下的电梯设备(梯调单)及其蓝牙设备
 */
public class HouseholdListBean implements Serializable {
    private String id;
    private String name;
    /**
     * Serializing an instance whose bleDevice is not null also requires BleDeviceBean to be
     * Serializable, otherwise it throws NotSerializableException.
     */
    private BleDeviceBean bleDevice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BleDeviceBean getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDeviceBean bleDevice) {
        this.bleDevice = bleDevice;
    }
}
