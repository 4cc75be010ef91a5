/*
 * Gives adapter bases for the four intercom callback interfaces, so a subclass writes only the
 * handlers it needs. Each nested abstract class extends the matching Dong SDK callback base and
 * implements the matching IntercomCallback interface. Handlers a subclass must supply are
 * redeclared abstract; every other handler ignores its arguments and returns 0.
 */
package com.smarthome.yunintercom.sdk;

import com.melsatra.dongsdk.AbstractDongCallbackProxy;
import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

/**
 * Has no fields or methods of its own; it only groups the nested static classes.
 */
public class AbstractIntercomCallbackProxy {

    /**
     * Subclasses must implement onAuthenticate(InfoUser) and onUserError; every other account
     * event returns 0 and drops its arguments unless overridden.
     */
    public static abstract class IntercomAccountCallbackImp extends AbstractDongCallbackProxy.DongAccountCallbackImp implements IntercomCallback.IntercomAccountCallback {
        /**
         * Redeclared abstract so any body the base class may give is replaced and each concrete
         * subclass is forced to handle it.
         */
        @Override
        public abstract int onAuthenticate(InfoUser newUser);

        @Override
        public abstract int onUserError(int nErrNo);

        @Override
        public int onConnect() {
            return 0;
        }

        @Override
        public int onNewListInfo() {
            return 0;
        }

        @Override
        public int onCall(ArrayList<DeviceInfo> deviceInfos) {
            return 0;
        }

        @Override
        public int onAddDevice(int nReason, String sn) {
            return 0;
        }

        @Override
        public int onDelDevice(int dwResult) {
            return 0;
        }

        @Override
        public int onSetDeviceName(int nReason) {
            return 0;
        }

        @Override
        public int onGetDeviceUserInfo(ArrayList<InfoUser> liInfo) {
            return 0;
        }

        @Override
        public int onAddDeviceUser(int nReason, int dwResult) {
            return 0;
        }

        @Override
        public int onAddDeviceUser2(int dwResult) {
            return 0;
        }

        /**
         * The token string is discarded here; override to react when the account is logged in
         * elsewhere.
         */
        @Override
        public int onLoginOtherPlace(String userToken) {
            return 0;
        }

        @Override
        public int OnStopAlarm(ArrayList<DeviceInfo> deviceInfos) {
            return 0;
        }

        /**
         * The device handle and byte payload are ignored by default, so indoor-unit tunnel
         * messages are lost unless a subclass overrides this.
         */
        @Override
        public int onSdkTunnel(int deviceHandle,byte[] bInfo) {
            return 0;
        }
        @Override
        public int onGetDownloadUrls(int deviceHandle,ArrayList<InfoDownloadUrl> liUrl) {
            return 0;
        }
        @Override
        public int onTunnelUnlock(int nErrNo) {
            return 0;
        }
        @Override
        public int onIndoorBindDevice(int dwResult) {
            return 0;
        }
    }


    /**
     * Only onRegisterError stays abstract; query, SMS and password results default to returning 0.
     */
    public static abstract class IntercomRegisterCallbackImp extends AbstractDongCallbackProxy.DongRegisterCallbackImp implements IntercomCallback.IntercomRegisterCallback {
        @Override
        public abstract int onRegisterError(int nErrNo);

        @Override
        public int onQueryUser(int nReason) {
            return 0;
        }

        @Override
        public int onSmsAuth(int dwResult) {
            return 0;
        }

        @Override
        public int onSetSecret(int dwResult) {
            return 0;
        }
    }


    /**
     * onViewError and onAuthenticate(int) stay abstract. onConnect(int) here is a separate method
     * from the account class's no-argument onConnect, so overriding one does not cover the other.
     */
    public static abstract class IntercomDeviceCallbackImp extends AbstractDongCallbackProxy.DongDeviceCallbackImp implements IntercomCallback.IntercomDeviceCallback {
        @Override
        public abstract int onViewError(int nErrNo);

        @Override
        public int onConnect(int nResult) {
            return 0;
        }

        @Override
        public abstract int onAuthenticate(int dwResult);

        @Override
        public int onVideoSucc() {
            return 0;
        }

        @Override
        public int onTrafficStatistics(float upload, float download) {
            return 0;
        }

        @Override
        public int onPlayError(int nReason, String sn) {
            return 0;
        }
    }


    /**
     * Only onOpenDoor is left abstract; Wi-Fi, hotspot, quality and register-info results all
     * default to 0.
     */
    public static abstract class IntercomDeviceSettingCallbackImp extends AbstractDongCallbackProxy.DongDeviceSettingCallbackImp implements IntercomCallback.IntercomDeviceSettingCallback {
        @Override
        public abstract int onOpenDoor(int dwResult);

        @Override
        public int onSetupError(int nErrNo) {
            return 0;
        }

        @Override
        public int onWifiList(ArrayList<InfoWifi> infoWifi) {
            return 0;
        }

        @Override
        public int onSetPlatformWifi(int dwResult) {
            return 0;
        }

        @Override
        public int onForgetPlatformWifi(int dwResult) {
            return 0;
        }

        @Override
        public int onSetAP(int dwResult) {
            return 0;
        }

        @Override
        public int onGetQuality(int dwResult) {
            return 0;
        }

        @Override
        public int onGetBCHS(int dwResult) {
            return 0;
        }

        /**
         * Takes a short rather than an int, so an override must keep that parameter type or it
         * will not override.
         */
        @Override
        public int onGetAudioQuality(short wResid) {
            return 0;
        }

        @Override
        public int onGetRegisterInfo(String strinfo) {
            return 0;
        }

        @Override
        public int onSetRegisterInfo(int dwResult) {
            return 0;
        }
    }
}
