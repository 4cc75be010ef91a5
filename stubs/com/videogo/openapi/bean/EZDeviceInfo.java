// Stand-in for the EZVIZ open SDK (com.videogo), not served by any registry: a device, passed between screens.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries only the serial through a Parcel, fewer fields than the SDK's device class.
 */
public class EZDeviceInfo implements Parcelable {
    private String deviceSerial;

    public EZDeviceInfo() {
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    protected EZDeviceInfo(Parcel in) {
        deviceSerial = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            return new EZDeviceInfo(in);
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };
}
