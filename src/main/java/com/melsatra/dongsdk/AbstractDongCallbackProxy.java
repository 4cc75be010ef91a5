/*
 * Groups four abstract adapters, each implementing one DongCallback interface so that a listener
 * overrides only what it needs. Every optional handler does nothing and returns 0. Each adapter
 * leaves one or two methods abstract, mostly error handlers and authentication, so any concrete
 * listener must handle those cases itself. The adapters share no state; they only supply defaults.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

public class AbstractDongCallbackProxy {
    /**
     * Registration listener: query, SMS auth and secret steps default to returning 0, but
     * registration errors must be handled.
     */
    public abstract static class DongRegisterCallbackImp implements DongCallback.DongRegisterCallback {
        public int onQueryUser(int nReason) {
            return 0;
        }

        public int onSmsAuth(int nReason) {
            return 0;
        }

        public int onSetSecret(int nReason) {
            return 0;
        }

        public abstract int onRegisterError(int nReason);
    }


    /**
     * Device settings listener: Wi-Fi, access point, quality, picture, audio and register-info
     * replies default to 0; only onOpenDoor is required.
     */
    public abstract static class DongDeviceSettingCallbackImp implements DongCallback.DongDeviceSettingCallback {
        public int onSetupError(int nErrNo) {
            return 0;
        }

        public int onWifiList(ArrayList<InfoWifi> wifiArray) {
            return 0;
        }

        public int onSetPlatformWifi(int nReason) {
            return 0;
        }

        public abstract int onOpenDoor(int nReason);

        public int onForgetPlatformWifi(int nReason) {
            return 0;
        }

        public int onSetAP(int nReason) {
            return 0;
        }

        public int onGetQuality(int wDecodeFrameRate) {
            return 0;
        }

        public int onGetBCHS(int wBright) {
            return 0;
        }

        public int onGetAudioQuality(short spkVolume) {
            return 0;
        }

        public int onGetRegisterInfo(String serverAddr) {
            return 0;
        }

        public int onSetRegisterInfo(int nReason) {
            return 0;
        }
    }

    /**
     * Live-view listener: connect, video success, traffic and play-error events are optional,
     * while view errors and device authentication must be implemented.
     */
    public abstract static class DongDeviceCallbackImp implements DongCallback.DongDeviceCallback {
        public int onConnect(int cmd) {
            return 0;
        }

        public abstract int onViewError(int nReason);

        public int onVideoSucc() {
            return 0;
        }

        public int onTrafficStatistics(float upFlow, float downFlow) {
            return 0;
        }

        public int onPlayError(int code, String msg) {
            return 0;
        }

        /**
         * Unlike the account adapter, authentication here receives a device ID rather than an
         * InfoUser.
         */
        public abstract int onAuthenticate(int devID);

    }

    /**
     * Account listener: covers the device list, calls, adding, removing and naming devices, device
     * users, tunnel data and download URLs, alarms and logins elsewhere; all of these default to
     * 0.
     */
    public abstract static class DongAccountCallbackImp implements DongCallback.DongAccountCallback {

        public int onConnect() {
            return 0;
        }

        public int onNewListInfo() {
            return 0;
        }

        public int onCall(ArrayList<DeviceInfo> devices) {
            return 0;
        }

        public int onAddDevice(int iResult, String deviceName) {
            return 0;
        }

        public int onDelDevice(int iResult) {
            return 0;
        }

        public int onSetDeviceName(int iResult) {
            return 0;
        }

        public int onGetDeviceUserInfo(ArrayList<InfoUser> outInfoUsers) {
            return 0;
        }

        public int onAddDeviceUser(int iResult, int userId) {
            return 0;
        }

        public int onAddDeviceUser2(int iResult) {
            return 0;
        }

        public int onLoginOtherPlace(String strNotice) {
            return 0;
        }

        public int OnStopAlarm(ArrayList<DeviceInfo> devices) {
            return 0;
        }

        public int onSdkTunnel(int deviceId, byte[] data) {
            return 0;
        }

        public int onGetDownloadUrls(int deviceId, ArrayList<InfoDownloadUrl> outUrls) {
            return 0;
        }

        /**
         * Both user errors and account authentication are abstract, so an account listener cannot
         * ignore them.
         */
        public abstract int onUserError(int iResult);

        public abstract int onAuthenticate(InfoUser infoUser);

        public int onTunnelUnlock(int result) {
            return 0;
        }

        public int onIndoorBindDevice(int dwResult) {
            return 0;
        }
    }
}
