/*
 * Wraps the DongSDKProxy intercom SDK in a static facade that gates nearly every call on an
 * authorization state held in mState. login stores the account and schedules a one-off timer task
 * that posts it through HttpConnectUtil and writes the returned code into mState, then forwards
 * the login to the SDK. Once mState is 0, gated methods skip the SDK and return a neutral value:
 * 0, false, an empty string, an empty list or nothing. Only requestGetDeviceListFromCache reacts
 * to state 2, by showing a one-time warning toast. login and loginOut are never gated.
 */
package com.smarthome.yunintercom.sdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.dongsdk.DongSDKProxy;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static and the shared state lives in static fields, so every caller in the
 * process sees the same mState.
 */
public class IntercomSDKProxy {

    /**
     * Private, so the class is reached only through its static methods.
     */
    private IntercomSDKProxy() {
    }

    /**
     * Starts at 1, so every gated call goes through to the SDK until login's background check
     * replaces it. 0 blocks gated calls, and 2 only triggers the expiry warning in
     * requestGetDeviceListFromCache.
     */
    private static int mState = 1;
    /**
     * Set when either expiry toast is shown and never cleared in this class, so at most one toast
     * appears per process.
     */
    private static boolean isShow = false;
    /**
     * Holds the account from the latest login so the timer task can read it when it runs.
     */
    private static String userAccount = "";

    public static final int DONG_INSTANCE_ERROR = -1000;

    /**
     * The three play-type values are distinct single bits (1, 2, 4), so no two of them share a
     * bit.
     */
    public static final int PLAY_TYPE_AUDIO = 0x0000001;
    /**
     * 有音视频
     */
    public static final int PLAY_TYPE_VIDEO = 0x0000002;
    /**
     * 语音对讲
     */
    public static final int PLAY_TYPE_AUDIO_USER = 0x0000004;

    /**
     * The account, LAN account, device, device-setting and register groups all follow one pattern:
     * init with a callback, an initComplete query, and register/unregister of a callback
     * implementation, each skipped when mState is 0.
     */
    public static void initIntercomAccount(IntercomCallback.IntercomAccountCallback callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.initDongAccount(callback);
    }

    /**
     * Reports false without asking the SDK once mState is 0, so callers see an expired state the
     * same way as an incomplete init.
     */
    public static boolean initCompleteIntercomAccount() {
        if (mState == 0) {
            return false;
        }
        return DongSDKProxy.initCompleteDongAccount();
    }

    public static void registerIntercomAccountCallback(
            AbstractIntercomCallbackProxy.IntercomAccountCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.registerAccountCallback(callback);
    }

    /**
     * Unregistering is also skipped at state 0. A callback registered while the state was 1 stays
     * with the SDK if the state drops to 0 before this call.
     */
    public static void unRegisterIntercomAccountCallback(
            AbstractIntercomCallbackProxy.IntercomAccountCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.unRegisterAccountCallback(callback);
    }

    public static void initIntercomAccountLan(IntercomCallback.IntercomAccountCallback callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.initDongAccountLan(callback);
    }

    public static boolean initCompleteIntercomAccountLan() {
        if (mState == 0) {
            return false;
        }
        return DongSDKProxy.initCompleteDongAccountLan();
    }

    public static void registerIntercomAccountLanCallback(
            AbstractIntercomCallbackProxy.IntercomAccountCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.registerAccountLanCallback(callback);
    }

    public static void unRegisterIntercomAccountLanCallback(
            AbstractIntercomCallbackProxy.IntercomAccountCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.unRegisterAccountLanCallback(callback);
    }

    public static void initIntercomDevice(IntercomCallback.IntercomDeviceCallback callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.initDongDevice(callback);
    }

    public static boolean initCompleteIntercomDevice() {
        if (mState == 0) {
            return false;
        }
        return DongSDKProxy.initCompleteDongDevice();
    }

    public static void registerIntercomDeviceCallback(
            AbstractIntercomCallbackProxy.IntercomDeviceCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.registerDongDeviceCallback(callback);
    }

    public static void unRegisterIntercomDeviceCallback(
            AbstractIntercomCallbackProxy.IntercomDeviceCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.unRegisterDongDeviceCallback(callback);
    }

    public static void initIntercomDeviceSetting(
            IntercomCallback.IntercomDeviceSettingCallback callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.initDongDeviceSetting(callback);
    }

    public static boolean initCompleteIntercomDeviceSetting() {
        if (mState == 0) {
            return false;
        }
        return DongSDKProxy.initCompleteDongDeviceSetting();
    }

    public static void registerIntercomDeviceSettingCallback(
            AbstractIntercomCallbackProxy.IntercomDeviceSettingCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.registerDongDeviceSettingCallback(callback);
    }

    public static void unRegisterIntercomDeviceSettingCallback(
            AbstractIntercomCallbackProxy.IntercomDeviceSettingCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.unRegisterDongDeviceSettingCallback(callback);
    }

    /**
     * Same gate as the other init methods: at state 0 the callback is never handed to the SDK, so
     * it will not be invoked through this path.
     */
    public static void intIntercomRegister(IntercomCallback.IntercomRegisterCallback callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.intDongRegister(callback);
    }

    public static boolean initCompleteIntercomRegister() {
        if (mState == 0) {
            return false;
        }
        return DongSDKProxy.initCompleteDongRegister();
    }

    public static void registerIntercomRegisterCallback(
            AbstractIntercomCallbackProxy.IntercomRegisterCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.registerDongRegisterCallback(callback);
    }

    public static void unRegisterIntercomRegisterCallback(
            AbstractIntercomCallbackProxy.IntercomRegisterCallbackImp callback) {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.unRegisterDongRegisterCallback(callback);
    }

    /**
     * At state 0 callers get 0 with no SDK call made, so the SurfaceView is never handed to the
     * SDK.
     */
    public static int requestStartPlayDevice(Context tempContext,
                                             SurfaceView tempSurfaceView, DeviceInfo device) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestStartPlayDevice(tempContext, tempSurfaceView,
                device);
    }

    /**
     * Overload that also passes showVideoParams through unchanged; it is gated the same way.
     */
    public static int requestStartPlayDevice(Context tempContext,
                                             SurfaceView tempSurfaceView, DeviceInfo device, boolean showVideoParams) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestStartPlayDevice(tempContext, tempSurfaceView,
                device, showVideoParams);
    }

    public static int requestGetDeviceListFromPlatform() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetDeviceListFromPlatform();
    }

    /**
     * The only method that takes a Context. It needs one to show the expiry toasts before it
     * decides whether to query the SDK cache.
     */
    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache(Context context) {
        // Example: if login's check sets state 2, the first call shows the "about to expire" toast
        // and sets isShow. If a later check sets state 0, no "expired" toast follows, because
        // isShow is already true.
        if (mState == 2 && !isShow) {
            isShow = true;
            IntercomToast mCToast = IntercomToast.makeText(context, "尊敬的用户，您的小区授权即将过期!", 10000);
            mCToast.show();
        } else if (mState == 0 && !isShow) {
            isShow = true;
            IntercomToast mCToast = IntercomToast.makeText(context, "尊敬的用户，您的小区授权已经过期!", 30000);
            mCToast.show();
        }
        // A fresh list is built before the state check. It is returned empty at state 0; otherwise
        // the SDK's cached list is returned instead.
        ArrayList<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
        if (mState == 0) {
            return deviceInfos;
        }
        return DongSDKProxy.requestGetDeviceListFromCache();
    }

    /**
     * Ungated, so logging in always reaches the SDK, and each call also starts a new status check
     * that may change mState for all later calls.
     */
    public static int login(String tempAccount, String tempPassword) {
        try {
            // Stored in the static field because the anonymous task reads it when it runs. A
            // second login before the task runs makes that task post the newer account.
            userAccount = tempAccount;
            // Runs the status post on the Timer's own background thread after about 1 ms, keeping
            // the HTTP call off the calling thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Whatever code HttpPostData returns becomes the new state: 0 blocks gated
                    // calls, 2 triggers the warning toast, and any other value lets calls through.
                    mState = HttpConnectUtil.HttpPostData(userAccount, "");
                }
            }, 1);
            // Gives the timer thread a 50 ms head start before the SDK login. mState is written
            // only when the post returns, which may be after this method has already returned.
            Thread.sleep(50);
            return DongSDKProxy.login(tempAccount, tempPassword);
        } catch (Exception e) {
            // If scheduling the task or sleeping throws, such as an InterruptedException from the
            // sleep, the SDK login still runs and its result is returned.
            return DongSDKProxy.login(tempAccount, tempPassword);
        }
    }

    /**
     * Unlike login, the indoor login is refused at state 0 and returns 0 without contacting the
     * SDK.
     */
    public static int indoorLogin(String tempAccount, String tempPassword, int port) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.indoorLogin(tempAccount, tempPassword, port);
    }

    /**
     * Gated like the others: at state 0 no unlock request is sent and 0 is returned.
     */
    public static int requestUnlock(int tempId) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestUnlock(tempId);
    }

    /**
     * The byte array is passed to the SDK as given; at state 0 it is never sent.
     */
    public static int requestSdkTunnel(int tempId, byte[] data) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSdkTunnel(tempId, data);
    }

    public static int requestGetDownloadUrls(int tempId) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetDownloadUrls(tempId);
    }

    /**
     * Start position and count go straight to the SDK with no range checks here.
     */
    public static int requestGetDownloadUrlsWithParams(int tempId, int tempStartPos, int tempGetCount) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetDownloadUrlsWithParams(tempId, tempStartPos, tempGetCount);
    }

    public static int requestSetPushInfo(int type) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetPushInfo(type);
    }

    public static int requestAddDevice(String deviceName, String sn) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestAddDevice(deviceName, sn);
    }

    public static int requestSetDeviceName(int deviceID, String tempName) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetDeviceName(deviceID, tempName);
    }

    public static int requestGetDeviceAuthorizeAccounts(int deviceID) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetDeviceAuthorizeAccounts(deviceID);
    }

    public static int requestAuthorize(String tempAccount, int deviceID) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestAuthorize(tempAccount, deviceID);
    }

    public static int requestAuthorizeMyself(String deviceName, int deviceID, String room) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestAuthorizeMyself(deviceName, deviceID, room);
    }

    /**
     * Takes both a user id and a device id and forwards them in that order.
     */
    public static int requestDeleteDevice(int tempUserID, int tempDeviceID) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestDeleteDevice(tempUserID, tempDeviceID);
    }


    /**
     * Not gated, so logging out always reaches the SDK, even after the state has dropped to 0.
     */
    public static void loginOut() {
        DongSDKProxy.loginOut();
    }

    /**
     * bindCount and bindInfo are forwarded unchanged. Nothing here checks that the count matches
     * the info string.
     */
    public static int requestIndoorBindDevice(int bindCount, String bindInfo) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestIndoorBindDevice(bindCount, bindInfo);
    }

    public static int requestLanDeviceListFromPlatform() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestLanDeviceListFromPlatform();
    }

    /**
     * Unlike the non-LAN cache method, it shows no toast and needs no Context. At state 0 it
     * returns a fresh empty list.
     */
    public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache() {
        ArrayList<DeviceInfo> deviceInfos = new ArrayList<DeviceInfo>();
        if (mState == 0) {
            return deviceInfos;
        }
        return DongSDKProxy.requestLanGetDeviceListFromCache();
    }

    public static int requestLanExploreLogin(int tempDeviceId,
                                             String tempAccount, String tempPassword) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy
                .requestLanExploreLogin(tempDeviceId, tempAccount, tempPassword);
    }

    /**
     * Unlike loginOut, this LAN logout is skipped at state 0, so a LAN session opened earlier is
     * not closed through this path.
     */
    public static void requestLanLoginOut() {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.requestLanLoginOut();
    }


    public static int requestLanStartScan() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestLanStartScan();
    }

    public static int requestLanStopScan() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestLanStopScan();
    }


    public static int requestLanFlush() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestLanFlush();
    }

    /**
     * Void, so at state 0 it simply returns and the LAN account is left as it was.
     */
    public static void clearDongAccountLan() {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.clearDongAccountLan();
    }

    public static int requestLanAddDevice(String deviceName,
                                          String sn) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestLanAddDevice(deviceName,
                sn);
    }

    /**
     * tempPlayType is forwarded as given; no check against the play-type values is made here.
     */
    public static int requestRealtimePlay(int tempPlayType) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestRealtimePlay(tempPlayType);
    }


    /**
     * Same as requestRealtimePlay but with an explicit channel id forwarded alongside the play
     * type.
     */
    public static int requestRealtimePlayWithChannelId(int tempPlayType, int tempChannelID) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestRealtimePlayWithChannelId(tempPlayType, tempChannelID);
    }


    /**
     * The short command and its int type are passed through without conversion.
     */
    public static int requestSystemCommand(short systemCommand, int systemCommandType) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSystemCommand(systemCommand, systemCommandType);
    }

    public static int requestSetPassword(String tempOriPwd, String tempDesPwd) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetPassword(tempOriPwd, tempDesPwd);
    }

    /**
     * Overload without a device id; it calls the SDK's single-argument variant of the same name.
     */
    public static int requestSetDeviceName(String tempName) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetDeviceName(tempName);
    }

    public static int requestDOControl() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestDOControl();
    }

    /**
     * Forwards a single brightness value; the getter below returns the SDK's int result, or 0 at
     * state 0.
     */
    public static int requestSetBCHS(int brightness) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetBCHS(brightness);
    }

    public static int requestGetBCHS() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetBCHS();
    }

    public static int requestSetQuality(int temp) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetQuality(temp);
    }

    public static int requestGetQuality() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetQuality();
    }

    /**
     * The short value is forwarded as is; no range is enforced in this wrapper.
     */
    public static int requestSetAudioQuality(short tempValue) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetAudioQuality(tempValue);
    }

    public static int requestGetAudioQuality() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetAudioQuality();
    }

    /**
     * Forwards the ip string unchanged; no format check is made here.
     */
    public static int requestSetRegisterInfo(String ip) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetRegisterInfo(ip);
    }

    public static int requestGetRegisterInfo() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetRegisterInfo();
    }

    public static int requestPause() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestPause();
    }


    /**
     * The seek position in seconds goes straight through; negative values are not filtered here.
     */
    public static int requestSeek(int tempSecond) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSeek(tempSecond);
    }

    public static int requestResume() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestResume();
    }

    /**
     * The stop type is forwarded as given. At state 0 nothing is stopped and 0 is returned.
     */
    public static int requestStop(int type) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestStop(type);
    }


    public static int requestGetWifiList() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestGetWifiList();
    }

    /**
     * All four strings are forwarded in the order flags, ssId, mac, pwd.
     */
    public static int requestSetPlatformWifi(String flags, String ssId, String mac, String pwd) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetPlatformWifi(flags, ssId, mac, pwd);
    }

    public static int requestForgetPlatformWifi(String flags, String ssId, String mac) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestForgetPlatformWifi(flags, ssId, mac);
    }

    public static int requestSetDeviceAP(String ssid, String password) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetDeviceAP(ssid, password);
    }

    /**
     * Void, so at state 0 it simply returns without a stop request.
     */
    public static void requestStopDeice() {
        if (mState == 0) {
            return;
        }
        DongSDKProxy.requestStopDeice();
    }


    /**
     * At state 0 it returns an empty string and no picture request is made. Otherwise it returns
     * whatever string the SDK returns.
     */
    public static String requestTakePicture(String fileFolderName, DeviceInfo device) {
        if (mState == 0) {
            return "";
        }
        return DongSDKProxy.requestTakePicture(fileFolderName, device);
    }

    /**
     * Same gate and empty-string result as requestTakePicture, but calls the SDK's single-picture
     * variant.
     */
    public static String requestTakeOnePicture(String fileFolderName, DeviceInfo device) {
        if (mState == 0) {
            return "";
        }
        return DongSDKProxy.requestTakeOnePicture(fileFolderName, device);
    }

    public static int requestOpenRecord() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestOpenRecord();
    }

    public static int requestCloseRecord() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestCloseRecord();
    }


    public static int requestOpenPhoneSound() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestOpenPhoneSound();
    }


    public static int requestClosePhoneSound() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestClosePhoneSound();
    }


    public static int requestReleaseAudio() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestClosePhoneSound();
    }


    /**
     * The mic open and close calls are gated separately. If the state drops to 0 while the mic is
     * open, the close call no longer reaches the SDK.
     */
    public static int requestOpenPhoneMic() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestOpenPhoneMic();
    }

    public static int requestClosePhoneMic() {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestClosePhoneMic();
    }

    public static int requestQueryUser(String userName) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestQueryUser(userName);
    }

    /**
     * Forwards the random value and phone number in that order; at state 0 no SMS request is made.
     */
    public static int requestSmsAuth(String random, String phoneNum) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSmsAuth(random, phoneNum);
    }

    /**
     * The argument order is pwd then username, and both are forwarded in that same order to the
     * SDK.
     */
    public static int requestSetSecret(String pwd, String username) {
        if (mState == 0) {
            return 0;
        }
        return DongSDKProxy.requestSetSecret(pwd, username);
    }
}
