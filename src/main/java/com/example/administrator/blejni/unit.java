/*
 * Bridges a native library to Java. It loads offal-lib, exposes static natives that take key, MAC
 * and flag byte arrays and return byte arrays, and implements BleCharacteristicChangeListener so
 * each result callback is logged and handed to the JNI_Listener given at construction. Device
 * details that arrive as separate fields are packed into a DeviceInfo bean before forwarding; the
 * BleDeviceInfo overload is not forwarded.
 */
package com.example.administrator.blejni;

import android.util.Log;

import com.example.administrator.bluetest.fvblue.http.bean.DeviceInfo;

public class unit implements BleCharacteristicChangeListener {
    private static final String TAG = "Unit";

    static {
        // Runs once at class initialization, so every native here is bound before the first static
        // call or construction; a missing library makes class loading fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("offal-lib");
    }

    /**
     * Not null-checked: every callback dereferences it, so a null constructor argument fails on
     * the first callback instead.
     */
    private JNI_Listener jni_listener;

    public unit(JNI_Listener aJniListener) {
        jni_listener = aJniListener;
    }

    public static native byte[] BLEUnLock(byte[] aflag, byte[] keyValue,
                                          byte[] rgbMAC);

    public static native byte[] BLEDeviceReSet(byte[] keyValue);

    public static native byte[] BLESetDeviceInfo(byte[] keyValue,
                                                 byte[] rgbMAC);

    public static native byte[] BLELoadDeviceInfo(byte[] keyValue);

    public static native byte[] ble_send_request_public_key(byte[] rgbPassword);

    public static native byte[] ble_send_request_open_door(byte[] keyValue,
                                                           byte[] info, byte flag);

    public static native void parseCharacteristicChanged(byte[] devicePublicKey,
                                                         byte[] abcKey,
                                                         byte[] abeKey,
                                                         byte randkey);


    /**
     * Unlike the static natives above, these are instance methods, so the native side receives
     * this object. Their int results are returned as they are.
     */
    public native int nativeInit();

    public native int nativeDeinit();


    @Override
    public void onDeviceInfo(String tenantCode, String deviceLoacation,
                             String customeridentity, String serialNumber,
                             String macAddress, String firmwareVersion,
                             int deviceType, int encryptType, int protocolVersion) {

        Log.e(TAG, "tenantCode = " + tenantCode +
                " location = " + deviceLoacation +
                " identity = " + customeridentity +
                " serial = " + serialNumber +
                " mac = " + macAddress +
                " fw = " + firmwareVersion +
                " type = " + deviceType +
                " encypt = " + encryptType +
                " protocol = " + protocolVersion);

        // protocolVersion and encryptType become strings, so 3 becomes "3", while deviceType stays
        // an int.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.ProtocolVersion = String.valueOf(protocolVersion);
        deviceInfo.EncryptType = String.valueOf(encryptType);
        deviceInfo.DeviceType = deviceType;
        deviceInfo.FirmwareVersion = firmwareVersion;
        deviceInfo.MACAddress = macAddress;
        deviceInfo.SerialNumber = serialNumber;
        deviceInfo.DeviceLocation = deviceLoacation;
        deviceInfo.TenantCode = tenantCode;
        deviceInfo.Customeridentity = customeridentity;

        jni_listener.onDeviceInfo(deviceInfo);

    }

    /**
     * Empty, so device details delivered through this overload never reach jni_listener.
     */
    @Override
    public void onDeviceInfo(BleDeviceInfo info) {

    }

    @Override
    public void onRequestPublicKey(int result) {
        // These callbacks log under the literal tag "e" rather than TAG, then forward the result
        // unchanged.
        Log.e("e", "onRequestPublicKey = " + result);
        jni_listener.onRequestPublicKey(result);

    }

    @Override
    public void onRequestOpenDoor(int result) {
        Log.e("e", "onRequestOpenDoor");
        jni_listener.onRequestOpenDoor(result);
    }

    @Override
    public void onOfflineLoadDeviceInfo(int result) {
        Log.e("e", "onOfflineLoadDeviceInfo");
        jni_listener.onOfflineLoadDeviceInfo(result);

    }

    @Override
    public void onOfflineDeviceReset(int result) {
        Log.e("e", "onOfflineDeviceReset");
        jni_listener.onOfflineDeviceReset(result);

    }

    @Override
    public void onOfflineDeviceUnlock(int result) {
        Log.e("e", "onOfflineDeviceUnlock");
        jni_listener.onOfflineDeviceUnlock(result);

    }

    @Override
    public void onOfflineSetDeviceInfo(int result) {
        Log.e("e", "onOfflineSetDeviceInfo");
        jni_listener.onOfflineSetDeviceInfo(result);

    }

    @Override
    public void onUnlockFinish(int result) {
        Log.e("e", "onUnlockFinish");
        jni_listener.onUnlockFinish(result);


    }

    @Override
    public void requestOpenDoor(int type) {
        Log.e("e", "requestOpenDoor");
        // Goes to onrequestOpenDoor, the lowercase method, which is separate from
        // onRequestOpenDoor, the one that carries the open-door result.
        jni_listener.onrequestOpenDoor(type);

    }

    /**
     * Mirrors the callback interface, but it receives device details as a DeviceInfo bean and
     * names the open-door request onrequestOpenDoor.
     */
    public interface JNI_Listener {

        public void onRequestPublicKey(int i);

        public void onRequestOpenDoor(int i);

        public void onOfflineLoadDeviceInfo(int i);

        public void onOfflineDeviceReset(int i);

        public void onOfflineDeviceUnlock(int i);

        public void onOfflineSetDeviceInfo(int i);

        public void onUnlockFinish(int i);

        public void onrequestOpenDoor(int i);

        public void onDeviceInfo(DeviceInfo deviceInfo);
    }
}
