/*
 * Callback contract with one method for a successful open carrying the device, one for a failed
 * open carrying a string, and one for scanning.
 */
package com.bit.communityProperty.activity.bluetoothle.tools;

import com.bit.communityProperty.bean.bluetoothle.BleDeviceBean;

public interface BleOpenListener {
    void onOpenSucess(BleDeviceBean deviceBean);

    void onOpenFaild(String deviceBean);

    void onOpenScan();
}
