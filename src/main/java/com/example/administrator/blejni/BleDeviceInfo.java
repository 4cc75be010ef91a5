/*
 * Read-only view of a device's identity and configuration fields; BleDeviceInfoImpl answers each
 * getter from a native object.
 */
package com.example.administrator.blejni;


public interface BleDeviceInfo {

    public String getTenantCode();

    public String getDeviceLoacation();

    public String getCustomeridentity();

    public String getSerialNumber();

    public String getMacAddress();

    public String getFirmwareVersion();

    public int getDeviceType();

    public int getEncryptType();

    public String getProtocolVersion();

}
