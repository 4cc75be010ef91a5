/*
 * Extends the library's Key with public setters. Each setter assigns straight to a field inherited
 * from Key, so those fields must be accessible from this subclass.
 */
package com.bit.communityProperty.bean;

import com.example.administrator.bluetest.fvblue.http.bean.Key;

/**
 * 全视通（旗晟通）设备开门钥匙
 */
public class QSTKey extends Key {

    public void setAppDigest(String appDigest) {
        AppDigest = appDigest;
    }

    public void setDevDigest(String devDigest) {
        DevDigest = devDigest;
    }

    public void setLocalDirectory(String localDirectory) {
        LocalDirectory = localDirectory;
    }

    public void setTenantCode(String tenantCode) {
        TenantCode = tenantCode;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setPersonnelName(String personnelName) {
        PersonnelName = personnelName;
    }
}
