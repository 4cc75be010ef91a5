/*
 * Holds one process-wide set of Dong SDK objects in static fields and exposes them through static
 * methods: a platform account, a LAN account, a device bound to one of those accounts, a
 * device-setting object built on the device, and a register object. Each init method destroys any
 * previous instance of its kind and builds a new one. Init order matters: an account before the
 * device, and the device before the setting. Request methods return an error code when the
 * instance they need is missing, and otherwise forward to it.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.view.SurfaceView;

import com.melsatra.viewsdk.SDOperation;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

/**
 * Dong SDK Wrapper
 */
public class DongSDKProxy {
    // constant
    private static final int DONG_INSTANCE_ERROR = -1000;

    // Dong SDK Instance
    private static DongAccount mDongAccount;
    /**
     * Built on the LAN account when one exists, otherwise on the platform account. It is replaced
     * or cleared by initDongDevice, requestStopDeice and loginOut.
     */
    private static DongDevice mDongDevice;
    /**
     * Depends on mDongDevice, so initDongDevice destroys and nulls it whenever it replaces an
     * existing device.
     */
    private static DongDeviceSetting mDongDeviceSetting;
    private static DongRegister mDongRegister;

    // Dong lan SDK Instance
    private static DongAccount mDongAccountLan;

    // Dong SDK Callback Instance
    private static DongCallback.DongAccountCallback mDongAccountCallback;
    /**
     * Each callback field holds the sink last passed to the matching init or register method. The
     * unregister methods compare against it by reference to decide whether to clear the SDK sink.
     */
    private static DongCallback.DongDeviceCallback mDongDeviceCallback;
    private static DongCallback.DongDeviceSettingCallback mDongDeviceSettingCallback;
    private static DongCallback.DongRegisterCallback mDongRegisterCallback;

    //Dong lan SDK callback
    private static DongCallback.DongAccountCallback mDongAccountLanCallback;

    /**
     * Private, so the class is used only through its static members.
     */
    private DongSDKProxy() {

    }

    // Dong SDK
    public static void initDongAccount(DongCallback.DongAccountCallback dongCallback) {
        // Stored before the instance is rebuilt, so a later unRegisterAccountCallback with this
        // same callback still matches.
        mDongAccountCallback = dongCallback;

        // The old account is destroyed before a new one replaces it. A device or setting already
        // built on the old account is not rebuilt here.
        if (mDongAccount != null) {
            mDongAccount.destroy();
        }

        mDongAccount = new DongAccount(dongCallback);
    }

    /**
     * Reports only whether an instance exists, not whether any login succeeded.
     */
    public static boolean initCompleteDongAccount() {
        return mDongAccount != null;
    }

    /**
     * Does nothing when no account exists, and in that case the stored callback is also left
     * unchanged.
     */
    public static void registerAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        if (mDongAccount != null) {
            mDongAccountCallback = accountCallbackImp;
            mDongAccount.setSink(accountCallbackImp);
        }
    }

    /**
     * Uses a reference comparison. If another callback was registered after this one, the call is
     * ignored, so it cannot detach the newer sink. The stored callback field itself is never
     * cleared.
     */
    public static void unRegisterAccountCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        if (mDongAccount != null && mDongAccountCallback == accountCallbackImp) {
            mDongAccount.setSink(null);
        }
    }

    //dong lan sdk
    public static void initDongAccountLan(DongCallback.DongAccountCallback dongCallback) {
        // Same lifecycle as initDongAccount, but for the LAN account, which is a separate
        // DongAccount instance with its own callback field.
        mDongAccountLanCallback = dongCallback;

        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
        }

        mDongAccountLan = new DongAccount(dongCallback);
    }

    public static boolean initCompleteDongAccountLan() {
        return mDongAccountLan != null;
    }

    public static void registerAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        if (mDongAccountLan != null) {
            mDongAccountLanCallback = accountCallbackImp;
            mDongAccountLan.setSink(accountCallbackImp);
        }
    }

    public static void unRegisterAccountLanCallback(AbstractDongCallbackProxy.DongAccountCallbackImp accountCallbackImp) {
        if (mDongAccountLan != null && mDongAccountLanCallback == accountCallbackImp) {
            mDongAccountLan.setSink(null);
        }
    }

    public static void initDongDevice(DongCallback.DongDeviceCallback dongCallback) {
        // Precondition: at least one account exists. Otherwise a RuntimeException is thrown before
        // any state changes.
        if ((null == mDongAccountLan) && (null == mDongAccount)) {
            throw new RuntimeException("please initDongAccount...");
        }

        mDongDeviceCallback = dongCallback;

        // The setting belongs to the old device, so it is destroyed along with it. After this,
        // initDongDeviceSetting must run again before any setting request can succeed.
        if (mDongDevice != null) {
            mDongDevice.destroy();
            if (mDongDeviceSetting != null) {
                mDongDeviceSetting.destroy();
                mDongDeviceSetting = null;
            }
        }

        // The LAN account takes priority: with both accounts present, the device binds to the LAN
        // one. The login methods clear the LAN account first, so a following initDongDevice binds
        // to the platform account.
        if (null != mDongAccountLan) {
            mDongDevice = new DongDevice(mDongAccountLan, dongCallback);
        } else {
            mDongDevice = new DongDevice(mDongAccount, dongCallback);
        }
    }

    public static boolean initCompleteDongDevice() {
        return mDongDevice != null;
    }

    public static void registerDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp dongDeviceCallbackImp) {
        if (mDongDevice != null) {
            mDongDeviceCallback = dongDeviceCallbackImp;
            mDongDevice.setSink(dongDeviceCallbackImp);
        }
    }

    public static void unRegisterDongDeviceCallback(AbstractDongCallbackProxy.DongDeviceCallbackImp dongDeviceCallbackImp) {
        if (mDongDevice != null && mDongDeviceCallback == dongDeviceCallbackImp) {
            mDongDevice.setSink(null);
        }
    }

    public static void initDongDeviceSetting(DongCallback.DongDeviceSettingCallback dongCallback) {
        // Precondition: a device exists, because the setting wraps it. Otherwise a
        // RuntimeException is thrown and the old setting is kept.
        if (mDongDevice == null) {
            throw new RuntimeException("please initDongDevice...");
        }

        mDongDeviceSettingCallback = dongCallback;

        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
        }

        mDongDeviceSetting = new DongDeviceSetting(mDongDevice, dongCallback);
    }

    public static boolean initCompleteDongDeviceSetting() {
        return mDongDeviceSetting != null;
    }

    public static void registerDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp dongDeviceSettingCallbackImp) {
        if (mDongDeviceSetting != null) {
            mDongDeviceSettingCallback = dongDeviceSettingCallbackImp;
            mDongDeviceSetting.setSink(dongDeviceSettingCallbackImp);
        }
    }

    public static void unRegisterDongDeviceSettingCallback(AbstractDongCallbackProxy.DongDeviceSettingCallbackImp dongDeviceSettingCallbackImp) {
        if (mDongDeviceSetting != null && mDongDeviceSettingCallback == dongDeviceSettingCallbackImp) {
            mDongDeviceSetting.setSink(null);
        }
    }

    /**
     * Needs no account or device, unlike the device and setting init methods, but follows the same
     * destroy-then-create pattern.
     */
    public static void intDongRegister(DongCallback.DongRegisterCallback dongCallback) {
        mDongRegisterCallback = dongCallback;
        if (mDongRegister != null) {
            mDongRegister.destroy();
        }
        mDongRegister = new DongRegister(dongCallback);
    }

    public static boolean initCompleteDongRegister() {
        return mDongRegister != null;
    }

    public static void registerDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp dongRegisterCallbackImp) {
        if (mDongRegister != null) {
            mDongRegisterCallback = dongRegisterCallbackImp;
            mDongRegister.setSink(dongRegisterCallbackImp);
        }
    }

    public static void unRegisterDongRegisterCallback(AbstractDongCallbackProxy.DongRegisterCallbackImp dongRegisterCallbackImp) {
        if (mDongRegister != null && mDongRegisterCallback == dongRegisterCallbackImp) {
            mDongRegister.setSink(null);
        }
    }

    /**
     * Each value is a single distinct bit (1, 2, 4), so OR-ing two of them, such as 1 | 2 = 3,
     * never equals any single value.
     */
    public static final int PLAY_TYPE_AUDIO = 1;  // 音频
    public static final int PLAY_TYPE_VIDEO = 2;  // 视频
    public static final int PLAY_TYPE_AUDIO_USER = 4;  // 对话

    /**
     * 播放设备
     *
     * @param mSurfaceView surfaceView
     * @param deviceInfo   device info
     * @return result
     */
    public static int requestStartPlayDevice(Context context, SurfaceView mSurfaceView, DeviceInfo deviceInfo) {
        // Returns 0 once the config call is made, whatever that call does. This overload always
        // passes true as the final flag.
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;
        mDongDevice.initDeviceConfig(context, mSurfaceView, deviceInfo, true);

        return 0;
    }

    /**
     * Same as the overload above, but the caller chooses the final flag passed to
     * initDeviceConfig.
     */
    public static int requestStartPlayDevice(Context context, SurfaceView mSurfaceView, DeviceInfo deviceInfo, boolean whetherVideo) {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.initDeviceConfig(context, mSurfaceView, deviceInfo, whetherVideo);

        return 0;
    }

    /**
     * 获取设备列表
     *
     * @return result
     */
    public static int requestGetDeviceListFromPlatform() {
        // Uses the platform account only. The LAN equivalent is requestLanDeviceListFromPlatform.
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDeviceListFromPlatform();
    }

    public static ArrayList<DeviceInfo> requestGetDeviceListFromCache() {
        // Never returns null. With no account it returns a new empty list, so callers can iterate
        // without a check.
        if (mDongAccount == null) return new ArrayList<>();

        return mDongAccount.getDeviceListFromCache();
    }

    /**
     * Login by user
     *
     * @param userName username
     * @param pwd      password
     * @return result
     */
    public static int login(String userName, String pwd) {

        // The LAN account is dropped before a platform login because initDongDevice prefers the
        // LAN account when both exist. Clearing it means later device creation uses the platform
        // account.
        if(mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }

        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Precondition: initDongAccount has run, because mDongAccount is used here without a null
        // check.
        return mDongAccount.login(userName, pwd, "cid");
    }

    public static int directLogin(String ip, int port) {

        if(mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }

        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Same precondition as login: mDongAccount is dereferenced directly.
        return mDongAccount.directLogin(ip, port);
    }

    public static int indoorLogin(String userName, String pwd, int channel) {

        if(mDongAccountLan != null) {
            clearDongAccountLan();
            LogUtils.i("DongSDKProxy.clazz--->>>login .... set DongAccountLan is null");
        }

        LogUtils.i("DongSDKProxy.clazz--->>>login ....");
        // Like login, but also passes the channel, and it likewise requires an initialized
        // platform account.
        return mDongAccount.indoorLogin(userName, pwd,"cid",channel);
    }

    /**
     * 请求开锁
     *
     * @param deviceId 设备ID
     * @return result
     */
    public static int requestUnlock(int deviceId) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        // Returns 0 after the call regardless of its outcome; only a missing account yields
        // DONG_INSTANCE_ERROR.
        mDongAccount.unlock(deviceId);

        return 0;
    }

    public static int requestUnlockRandom(int deviceId, short random) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        mDongAccount.unlockRandom(deviceId, random);

        return 0;
    }

    /**
     * deviceid 设备ID Content 需要SDK转发的包内容
     */
    public static int requestSdkTunnel(int deviceId, byte[] content) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        // Unlike requestUnlock, this returns the SDK's own result code.
        return mDongAccount.sdkTunnel(deviceId, content);
    }

    /**
     * 请求下载路径
     *
     * @param deviceId 设备ID
     * @return result
     */
    public static int requestGetDownloadUrls(int deviceId) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDownloadUrls(deviceId);
    }

    public static int requestGetDownloadUrlsWithParams(int deviceId, int startTime, int endTime) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDownloadUrlsWithParams(deviceId, startTime, endTime);
    }

    public static int requestSetPushInfo(int setType) {
        // Logs the account reference before the null check, so a missing account shows up in the
        // log before the error code is returned.
        LogUtils.i("DongSDKProxy.clazz--->>>requestSetPushInfo mDongAccount:" + mDongAccount);
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        mDongAccount.setPushInfo(setType);
        return 0;
    }

    public static int requestAddDevice(String deviceSerial, String address) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.addDevice(deviceSerial, address);
    }

    public static int requestSetDeviceName(int deviceID, String deviceName) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.setDeviceName(deviceID, deviceName);
    }

    public static int requestGetDeviceAuthorizeAccounts(int deviceID) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.getDeviceAuthorizeAccounts(deviceID);
    }

    public static int requestAuthorize(String string, int deviceID) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.authorize(string, deviceID);
    }

    public static int requestAuthorizeMyself(String unameStrings, int ulen, String address) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.authorizeMyself(unameStrings, ulen, address);
    }

    public static int requestDeleteDevice(int userId, int deviceID) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.deleteDevice(userId, deviceID);
    }

    /**
     * Destroys and nulls every instance, including the register object, so each init method must
     * run again afterwards. The callback fields are left as they were.
     */
    public static void loginOut() {
        if (mDongAccount != null) {
            mDongAccount.destroy();
            mDongAccount = null;
        }

        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }

        if (mDongDevice != null) {
            mDongDevice.destroy();
            mDongDevice = null;
        }

        if (mDongDeviceSetting != null) {
            mDongDeviceSetting.destroy();
            mDongDeviceSetting = null;
        }

        if (mDongRegister != null) {
            mDongRegister.destroy();
            mDongRegister = null;
        }
        LogUtils.i("DongSDKProxy.clazz--->>>loginOut ....");
    }

    public static int requestIndoorBindDevice(int unameStrings, String ulen) {
        if (mDongAccount == null) return DONG_INSTANCE_ERROR;
        return mDongAccount.indoorBindDevice(unameStrings, ulen);
    }

    // lan sdk login

    /**
     * 局域网
     */
    public static int requestLanDeviceListFromPlatform() {
        // LAN requests check only the LAN account and return DONG_INSTANCE_ERROR when it is
        // missing, whatever the state of the platform account.
        if ( mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.getDeviceListFromPlatform();
    }

    public static ArrayList<DeviceInfo> requestLanGetDeviceListFromCache() {
        // Like requestGetDeviceListFromCache, this returns an empty list rather than null when the
        // LAN account is absent.
        if (mDongAccountLan == null) return new ArrayList<>();
        return mDongAccountLan.getDeviceListFromCache();
    }

    public static int requestLanExploreLogin(int  type, String unameStrings, String ulen) {
        // Precondition: initDongAccountLan has run. Unlike the other LAN requests, this one has no
        // null check.
        return mDongAccountLan.lanExploreLogin(type,unameStrings,ulen);
    }

    /**
     * Has the same effect as clearDongAccountLan when the LAN account exists: destroy, then null.
     * A device already built on that account is not touched.
     */
    public static void requestLanLoginOut() {
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
            mDongAccountLan = null;
        }
    }

    public static int requestLanStartScan() {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanStartScan();
    }

    public static int requestLanStopScan() {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanStopScan();
    }

    public static int requestLanFlush() {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.lanFlush();
    }

    /**
     * Called by the three login methods. Because the field is nulled unconditionally, a second
     * call is a no-op.
     */
    public static void clearDongAccountLan() {
        if (mDongAccountLan != null) {
            mDongAccountLan.destroy();
        }
        mDongAccountLan = null;
    }

    public static int requestLanAddDevice(String deviceName, String deviceSerial) {
        if (mDongAccountLan == null) return DONG_INSTANCE_ERROR;
        return mDongAccountLan.addDevice(deviceName, deviceSerial);
    }

    @Deprecated
    public static int requestRealtimePlay(int playMode) {
        // Fixed to channel 0. requestRealtimePlayWithChannelId takes the channel explicitly.
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;

        int channel = 0;
        return mDongDeviceSetting.realtimePlayWithChannelId(playMode, channel);
    }

    public static int requestRealtimePlayWithChannelId(int playMode, int channel) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.realtimePlayWithChannelId(playMode, channel);
    }

    /**
     * 设备设置 system command
     *
     * @param cmdId      命令
     * @param valueInput 命令类型
     * @return result
     */
    public static int requestSystemCommand(short cmdId, int valueInput) {
        // Setting requests need initDongDeviceSetting, which needs a device, which in turn needs
        // an account. If the setting is absent, these requests return an error without reaching
        // the SDK.
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.systemCommand(cmdId, valueInput);
    }

    public static int requestSetPassword(String oldPassword, String newPassword) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.setPassword(oldPassword, newPassword);
    }

    public static int requestSetDeviceName(String deviceName) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;

        return mDongDeviceSetting.setDeviceName(deviceName);
    }

    public static int requestDOControl() {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.doControl();
    }

    public static int requestSetBCHS(int value) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.setBCHS(value);
    }

    public static int requestGetBCHS() {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.getBCHS();
    }

    public static int requestSetQuality(int qualityValue) {
        // Returns -100 rather than DONG_INSTANCE_ERROR when no setting exists, as do
        // requestGetQuality, requestSetAudioQuality, requestGetRegisterInfo, requestPause and
        // requestSeek. Callers testing for a missing instance must check both codes.
        if (mDongDeviceSetting == null) return -100;
        return mDongDeviceSetting.setQuality(qualityValue);
    }

    public static int requestGetQuality() {
        if (mDongDeviceSetting == null) return -100;
        return mDongDeviceSetting.getQuality();
    }

    public static int requestSetAudioQuality(short volume) {
        if (mDongDeviceSetting == null) return -100;
        return mDongDeviceSetting.setAudioQuality(volume);
    }

    public static int requestGetAudioQuality() {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.getAudioQuality();
    }

    // playback
    public static int requestGetDayInfo() {
        // The playback methods forward their arguments unchanged: getHourInfo takes a date,
        // getMinuteInfo a date and an hour, and playbackPlay a date-time.
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.getDayInfo();
    }

    public static int requestGetHourInfo(int dwDate) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.getHourInfo(dwDate);
    }

    public static int requestGetMinuteInfo(int dwDate, int wHour) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.getMinuteInfo(dwDate, wHour);
    }

    public static int requestPlaybackPlay(int dwDateTime) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.playbackPlay(dwDateTime);
    }

    public static int requestSetRegisterInfo(String registerInfo) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;

        return mDongDeviceSetting.setRegisterInfo(registerInfo);
    }

    public static int requestGetRegisterInfo() {
        if (mDongDeviceSetting == null) return -100;
        return mDongDeviceSetting.getRegisterInfo();
    }

    // ---------------------------------------------------------------------------
    public static int requestPause() {
        if (mDongDeviceSetting == null) return -100;
        return mDongDeviceSetting.pause();
    }

    public static int requestSeek(int time) {
        if (mDongDeviceSetting == null) return -100;
        return mDongDeviceSetting.seek(time);
    }

    public static int requestResume() {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.resume();
    }

    public static int requestStop(int mode) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.stop(mode);
    }

    public static int requestPlayMotion(int type) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.playMotion(type);
    }

    /**
     * Named without the request prefix, but it follows the same check-and-forward pattern.
     */
    public static int playSpeed(byte playSpeed) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.playSpeed(playSpeed);
    }

    public static int requestGetWifiList() {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;

        return mDongDeviceSetting.getWifiList();
    }

    /**
     * All four strings are passed through as given, with no validation at this layer.
     */
    public static int requestSetPlatformWifi(String DevTag, String ssid, String bssid, String psk) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.setPlatformWifi(DevTag, ssid, bssid, psk);
    }

    public static int requestForgetPlatformWifi(String DevTag, String ssid, String bssid) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.forgetPlatformWifi(DevTag, ssid, bssid);
    }

    public static int requestSetDeviceAP(String ni, String apPwd) {
        if (mDongDeviceSetting == null) return DONG_INSTANCE_ERROR;
        return mDongDeviceSetting.setDeviceAP(ni, apPwd);
    }

    // ---------------------------------------------------------------------------

    /**
     * Stop Device
     */
    public static void requestStopDeice() {
        // Does nothing unless both the device and the setting exist, so a device without a setting
        // is left running.
        if (mDongDevice == null || mDongDeviceSetting == null) {
            return;
        }

        // The order matters. The stop command goes through the setting first, because requestStop
        // returns an error once the setting is gone. Then the device is stopped, echo cancellation
        // is released, and both objects are destroyed and nulled.
        requestStop(0x07);
        mDongDevice.stopDevice();
        mDongDevice.releaseTheEchoCancellation();
        mDongDevice.destroy();
        mDongDeviceSetting.destroy();
        mDongDevice = null;
        mDongDeviceSetting = null;
    }

    /**
     * capture
     *
     * @param path       photo path
     * @param deviceInfo device info
     * @return result
     */
    public static String requestTakePicture(String path, DeviceInfo deviceInfo) {
        // A null mDongDevice or deviceInfo raises a NullPointerException, which the catch handles.
        // In that case, as on any other failure, the method returns null.
        try {
            // Passes false to getBitmap, whereas requestTakeOnePicture passes true. The resulting
            // path is logged before it is returned.
            String filePath = SDOperation.captureAccess(path, deviceInfo.deviceSerialNO, mDongDevice.getBitmap(false));
            LogUtils.i("DongSDKProxy.clazz--->>> requestTakePicture access:" + filePath);
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * capture
     *
     * @param path       photo path
     * @param deviceInfo device info
     * @return result
     */
    public static String requestTakeOnePicture(String path, DeviceInfo deviceInfo) {
        try {
            // Same error handling as requestTakePicture: any exception is printed and null is
            // returned.
            return SDOperation.captureOnePicture(path, deviceInfo.deviceSerialNO, mDongDevice.getBitmap(true));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 开始录像
     *
     * @return result
     */
    public static int requestOpenRecord() {
        // The device control methods return 0 after calling through, so only a missing device is
        // reported, not the device's own outcome.
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.openRecord();
        return 0;
    }

    /**
     * 停止录像
     *
     * @return result
     */
    public static int requestCloseRecord() {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.closeRecord();
        return 0;
    }

    /**
     * 打开手机声音
     *
     * @return result
     */
    public static int requestOpenPhoneSound() {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.openPhoneSound();
        return 0;
    }

    /**
     * 关闭手机声音
     *
     * @return result
     */
    public static int requestClosePhoneSound() {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.closePhoneSound();
        return 0;
    }

    /**
     * 释放音频
     *
     * @return result
     */
    public static int requestReleaseAudio() {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.releaseAudio();
        return 0;
    }

    /**
     * 打开手机麦克风
     *
     * @return result
     */
    public static int requestOpenPhoneMic() {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.openPhoneMic();
        return 0;
    }

    /**
     * 关闭手机麦克风
     *
     * @return result
     */
    public static int requestClosePhoneMic() {
        if (mDongDevice == null) return DONG_INSTANCE_ERROR;

        mDongDevice.closePhoneMic();
        return 0;
    }

    //------------------------------------Dong Register---------------------------------

    public static int requestQueryUser( String mobile) {
        // Register requests check only mDongRegister, so they work without an account or device
        // once intDongRegister has run.
        if (mDongRegister == null) return DONG_INSTANCE_ERROR;
        return mDongRegister.queryUser(mobile);
    }

    public static int requestSmsAuth(String mobile, String msg) {
        if (mDongRegister == null) return DONG_INSTANCE_ERROR;
        return mDongRegister.smsAuth(mobile, msg);
    }

    public static int requestSetSecret(String mobile, String secret) {
        if (mDongRegister == null) return DONG_INSTANCE_ERROR;
        return mDongRegister.setSecret(mobile, secret);
    }

}
