/*
 * Holds one Bluetooth LE device record and moves it between Android components as a Parcelable. An
 * instance can be made three ways: the empty constructor followed by setters, the Builder, or
 * CREATOR rebuilding one from a Parcel that writeToParcel filled. A Parcel round trip works only
 * while the read order in the Parcel constructor matches the write order in writeToParcel field
 * for field. Beyond that the class does no checking or derivation, and each accessor just reads or
 * replaces one field.
 */
package com.bit.communityProperty.bean.bluetoothle;

import android.os.Parcel;
import android.os.Parcelable;

public class BleDeviceBean implements Parcelable {
    private String bleName;
    private String id;
    private String name;
    private int type;
    private String mac;
    private boolean isSelect;

    private String pin;
    private String keyNo;
    private int rssi;
    private String appDigest;
    private String devDigest;
    private int deviceType;
    private String deviceCode;
    /**
     * Starts at 1 only for objects made by the no-argument constructor; the Parcel and Builder
     * constructors overwrite it, and a Builder whose onLineStatues was never called passes its own
     * default of 0.
     */
    private int onLineStatues = 1;
    private String buildId;

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, pin, keyNo, mac, name,
     * bleName, type, deviceType, the selection byte, rssi, appDigest, devDigest, deviceCode,
     * onLineStatues, buildId. Parcel values carry no field names, so moving, adding or dropping a
     * read here without the same change in writeToParcel shifts every later value into the wrong
     * field.
     */
    protected BleDeviceBean(Parcel in) {
        id = in.readString();
        pin = in.readString();
        keyNo = in.readString();
        mac = in.readString();
        name = in.readString();
        bleName = in.readString();
        type = in.readInt();
        deviceType = in.readInt();
        // The flag travels as one byte; any non-zero byte reads back as true, and writeToParcel
        // only writes 1 or 0.
        isSelect = in.readByte() != 0;
        rssi = in.readInt();
        appDigest = in.readString();
        devDigest = in.readString();
        deviceCode = in.readString();
        onLineStatues = in.readInt();
        buildId = in.readString();
    }

    /**
     * Android's Parcelable contract looks up a public static field named CREATOR when
     * unparcelling, so its name and modifiers must stay as they are.
     */
    public static final Creator<BleDeviceBean> CREATOR = new Creator<BleDeviceBean>() {
        @Override
        public BleDeviceBean createFromParcel(Parcel in) {
            return new BleDeviceBean(in);
        }

        @Override
        public BleDeviceBean[] newArray(int size) {
            // Returns an array of the given length whose slots are all null.
            return new BleDeviceBean[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setKeyNo(String keyNo) {
        this.keyNo = keyNo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setAppDigest(String appDigest) {
        this.appDigest = appDigest;
    }

    public void setDevDigest(String devDigest) {
        this.devDigest = devDigest;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setOnLineStatues(int onLineStatues) {
        this.onLineStatues = onLineStatues;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public String getId() {
        return id;
    }

    public String getPin() {
        return pin;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getBleName() {
        return bleName;
    }

    public int getType() {
        return type;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getRssi() {
        return rssi;
    }

    public String getAppDigest() {
        return appDigest;
    }

    public String getDevDigest() {
        return devDigest;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getOnLineStatues() {
        return onLineStatues;
    }

    public String getBuildId() {
        return buildId;
    }

    /**
     * Returns the same shared CREATOR instance on every call.
     */
    public static Creator<BleDeviceBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // Zero says the parcelled form holds no file descriptors, which matches what is written:
        // only strings, ints and one byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the Parcel constructor's read order, so change both together. The flags argument
        // is not consulted.
        dest.writeString(id);
        dest.writeString(pin);
        dest.writeString(keyNo);
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeString(bleName);
        dest.writeInt(type);
        dest.writeInt(deviceType);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeInt(rssi);
        dest.writeString(appDigest);
        dest.writeString(devDigest);
        dest.writeString(deviceCode);
        dest.writeInt(onLineStatues);
        dest.writeString(buildId);
    }

    /**
     * Copies all fifteen builder fields one to one, so whatever the builder held, including null
     * strings and zero ints, lands in the bean.
     */
    private BleDeviceBean(Builder builder) {
        id = builder.id;
        pin = builder.pin;
        keyNo = builder.keyNo;
        mac = builder.mac;
        name = builder.name;
        bleName = builder.bleName;
        type = builder.type;
        deviceType = builder.deviceType;
        isSelect = builder.isSelect;
        rssi = builder.rssi;
        appDigest = builder.appDigest;
        devDigest = builder.devDigest;
        deviceCode = builder.deviceCode;
        onLineStatues = builder.onLineStatues;
        buildId = builder.buildId;
    }

    /**
     * Leaves every string null, every int 0 and the flag false, except onLineStatues, which keeps
     * its initializer of 1.
     */
    public BleDeviceBean(){

    }

    /**
     * Each setter-style method stores one value and returns the same Builder so calls can be
     * chained; calling one twice keeps the last value. Unset strings stay null and unset ints stay
     * 0.
     */
    public static final class Builder {
        private String id;
        private String pin;
        private String keyNo;
        private String mac;
        private String name;
        private String bleName;
        private int type;
        private int deviceType;
        private boolean isSelect;
        private int rssi;
        private String appDigest;
        private String devDigest;
        private String deviceCode;
        private int onLineStatues;
        private String buildId;

        public Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder pin(String val) {
            pin = val;
            return this;
        }

        public Builder keyNo(String val) {
            keyNo = val;
            return this;
        }

        public Builder mac(String val) {
            mac = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder bleName(String val) {
            bleName = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        public Builder deviceType(int val) {
            deviceType = val;
            return this;
        }

        public Builder isSelect(boolean val) {
            isSelect = val;
            return this;
        }

        public Builder rssi(int val) {
            rssi = val;
            return this;
        }

        public Builder appDigest(String val) {
            appDigest = val;
            return this;
        }

        public Builder devDigest(String val) {
            devDigest = val;
            return this;
        }

        public Builder deviceCode(String val) {
            deviceCode = val;
            return this;
        }

        public Builder onLineStatues(int val) {
            onLineStatues = val;
            return this;
        }

        public Builder buildId(String val) {
            buildId = val;
            return this;
        }

        /**
         * Each call makes a new bean from the current values, and later changes to this builder do
         * not reach beans already built, because the constructor copies values instead of keeping
         * the builder.
         */
        public BleDeviceBean build() {
            return new BleDeviceBean(this);
        }
    }
}
