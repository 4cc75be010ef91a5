/*
 * Declares the callbacks that report each lock operation's result code, an open-door request and
 * device details. unit implements it by forwarding each call to its JNI_Listener.
 */
package com.example.administrator.blejni;


public interface BleCharacteristicChangeListener {

    public void onRequestPublicKey(int i);

    public void onRequestOpenDoor(int i);

    public void onOfflineLoadDeviceInfo(int i);

    public void onOfflineDeviceReset(int i);

    public void onOfflineDeviceUnlock(int i);

    public void onOfflineSetDeviceInfo(int i);

    public void onUnlockFinish(int i);

    public void requestOpenDoor(int type);

    public void onDeviceInfo(BleDeviceInfo info);

    /**
     * This is the field-by-field form; unit turns it into a DeviceInfo bean, while it ignores the
     * BleDeviceInfo overload above.
     */
    public void onDeviceInfo(String tenantCode, String deviceLoacation,
                             String customeridentity, String serialNumber,
                             String macAddress, String firmwareVersion,
                             int deviceType, int encryptType, int protocolVersion);

}
