/*
 * A Parcelable door entry carrying Bluetooth open-door data. It crosses component boundaries
 * through a Parcel: writeToParcel writes seven strings, an int and a byte, and the protected
 * constructor reads them back in that same order. getBleDevice copies the fields into a
 * BleDeviceBean for opening the door.
 */
package com.bit.communityProperty.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;

/**
 * 有蓝牙开门权限的门禁
 */
public class DoorOpenBean implements Parcelable {

    private String id;
    private String name;
    private String mac;
    private String pin;
    private String keyNo;
    private String deviceCode;
    private String buildingId;
    private int deviceType;
    /**
     * UI selection flag; it travels through the Parcel but is not copied into the BleDeviceBean.
     */
    private boolean check;

    public DoorOpenBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Moving or adding a field on
     * only one side would shift every later value into the wrong field.
     */
    protected DoorOpenBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        mac = in.readString();
        pin = in.readString();
        keyNo = in.readString();
        deviceCode = in.readString();
        buildingId = in.readString();
        deviceType = in.readInt();
        // The boolean travels as a byte: 1 for true and 0 for false. Any non-zero byte reads back
        // as true.
        check = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances. newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<DoorOpenBean> CREATOR = new Creator<DoorOpenBean>() {
        @Override
        public DoorOpenBean createFromParcel(Parcel in) {
            return new DoorOpenBean(in);
        }

        @Override
        public DoorOpenBean[] newArray(int size) {
            return new DoorOpenBean[size];
        }
    };

    /**
     * 转成蓝牙开门用的设备
     */
    public BleDeviceBean getBleDevice() {
        // buildingId is passed as buildId, type is always 1, and check is not carried over.
        return new BleDeviceBean.Builder()
                .id(id)
                .name(name)
                .mac(mac)
                .pin(pin)
                .keyNo(keyNo)
                .deviceCode(deviceCode)
                .buildId(buildingId)
                .deviceType(deviceType)
                .type(1)
                .build();
    }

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(pin);
        dest.writeString(keyNo);
        dest.writeString(deviceCode);
        dest.writeString(buildingId);
        dest.writeInt(deviceType);
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
