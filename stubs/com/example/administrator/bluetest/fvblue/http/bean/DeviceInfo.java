// Stand-in for the fvblue door SDK's device-info bean (com.example.administrator.bluetest.fvblue.http.bean), not
// served by any registry: the fields the SDK's JNI glue fills.
package com.example.administrator.bluetest.fvblue.http.bean;

public class DeviceInfo {
    public String TenantCode;
    public String DeviceLocation;
    public String Customeridentity;
    public String SerialNumber;
    public String MACAddress;
    public String FirmwareVersion;
    public int DeviceType;
    public String EncryptType;
    public String ProtocolVersion;
}
