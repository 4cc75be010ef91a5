/*
 * Bridges the native account client to a Java callback on the Android main thread. Each instance
 * owns an IMobUser that calls back into this class; every callback first checks the shared static
 * sink, returns -1 if none is set, and otherwise packs its arguments into a Message for the static
 * main-looper Handler, which checks the sink again and calls the matching DongAccountCallback
 * method. The sink is static, so the latest constructor or setSink call across all instances
 * receives events; destroy clears it only if this instance installed it. Request methods forward
 * straight to IMobUser and return its result, while outcomes arrive later through the callbacks.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.jnisdk.IMobListCache;
import com.melsatra.jnisdk.IMobUser;
import com.melsatra.jnisdk.InfoDevice;
import com.melsatra.jnisdk.InfoDeviceStatus;
import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoGroup;
import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.MobClientSink;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

class DongAccountBase implements MobClientSink.IMobUserSink {
    IMobUser mIMobUser;
    /**
     * Static, so every instance and the static handler share it; whichever instance assigned it
     * last decides who receives events.
     */
    private static DongCallback.DongAccountCallback mSink = null;
    /**
     * The sink this instance set, kept so destroy can tell whether the shared sink still belongs
     * to this instance.
     */
    private DongCallback.DongAccountCallback mOwnSink = null;

    /**
     * Both sink fields are set before IMobUser is created with this object as its callback target,
     * because each callback returns -1 and posts nothing while mSink is null.
     */
    DongAccountBase(DongCallback.DongAccountCallback sink) {
        mSink = sink;
        mOwnSink = sink;
        mIMobUser = new IMobUser(this);
    }

    /**
     * Replaces the shared sink for all instances and registers this object with IMobUser again as
     * its callback target.
     */
    void setSink(DongCallback.DongAccountCallback sink) {
        mSink = sink;
        mOwnSink = sink;
        mIMobUser.setSink(this);
    }

    /**
     * Runs destroy when the object is collected; an exception from super.finalize is only printed
     * and does not stop destroy from running.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    public void destroy() {
        mIMobUser.destroy();
        // The static sink is cleared only when it is still the one this instance set; if another
        // instance has since set its own, that sink stays. Once cleared, messages already queued
        // are dropped by the handler's null check.
        if (mSink == mOwnSink) mSink = null;
        mOwnSink = null;
    }

    /**
     * Returns 0 whatever the native request does; the devices themselves are read afterwards
     * through getDeviceListFromCache.
     */
    int getDeviceListFromPlatform() {
        mIMobUser.getDeviceListFromPlatform();
        getListCache();
        return 0;
    }

    /**
     * Wraps each cached InfoDevice in a new DeviceInfo, keeps the new list in the static
     * mCacheDeviceList and returns it; an empty cache gives an empty list. The arguments 0, 0 and
     * false are passed to the cache as they stand.
     */
    ArrayList<DeviceInfo> getDeviceListFromCache() {
        ArrayList<DeviceInfo> result = new ArrayList<DeviceInfo>();
        ArrayList<InfoDevice> list = getListCache().getDeviceListFromCache(0, 0, false);
        for (InfoDevice device : list) {
            result.add(new DeviceInfo(device));
        }
        mCacheDeviceList = result;
        return result;
    }

    private IMobListCache getListCache() {
        return mIMobUser.getListCache();
    }

    /**
     * The push token is wrapped in a PushInfo built with 0 as its first argument and only its
     * mInfoPush is sent, while pushType travels as its own argument; the native result is returned
     * unchanged.
     */
    public int login(String host, int port, String user, String pwd, int pushType, String pushToken) {
        return mIMobUser.login(host, port, user, pwd, pushType, (new PushInfo(0, pushToken)).mInfoPush);
    }

    public int directLogin(String host, int port) {
        return mIMobUser.directLogin(host, port);
    }

    int sdkTunnel(int dwDeviceID, byte[] data) {
        return mIMobUser.sdkTunnel(dwDeviceID, data);
    }

    int getDownloadUrls(int dwDeviceID) {
        return mIMobUser.getDownloadUrls(dwDeviceID);
    }

    int getDownloadUrlsWithParams(int deviceID, int startIndex, int getCount) {
        return mIMobUser.getDownloadUrlsWithParams(deviceID, startIndex, getCount);
    }

    int setPushInfo(int pushType, InfoPush info) {
        return mIMobUser.setPushInfo(pushType, info);
    }

    int addDevice(String devName, String sn, String password) {
        return mIMobUser.addDevice(devName, sn, password);
    }

    int setDeviceName(int dwDeviceID, String name) {
        return mIMobUser.setDeviceName(dwDeviceID, name);
    }

    int getDeviceUserInfo(int dwDeviceID) {
        return mIMobUser.getDeviceUserInfo(dwDeviceID);
    }

    int addDeviceUser(String user, int deviceId) {
        return mIMobUser.addDeviceUser(user, deviceId);
    }

    int addDeviceUser2(String user, int deviceId, String room) {
        return mIMobUser.addDeviceUser2(user, deviceId, room);
    }

    int delDevice(int userId, int deviceId) {
        return mIMobUser.delDevice(userId, deviceId);
    }

    int lanExploreLogin(int dwDeviceID, String strUser, String strPwd) {
        return mIMobUser.lanExploreLogin(dwDeviceID, strUser, strPwd);
    }

    int lanExploreStart() {
        return mIMobUser.lanExploreStart();
    }

    int lanExploreStop() {
        return mIMobUser.lanExploreStop();
    }

    int lanExploreFlush() {
        return mIMobUser.lanExploreFlush();
    }

    public int indoorBindDevice(int bindCount, String bindInfo) {
        return mIMobUser.indoorBindDevice(bindCount, bindInfo);
    }

    /**
     * Reused for every alarm and stop-alarm message: each list is cleared and refilled on the main
     * thread, so a list the sink received earlier changes when the next message of the same kind
     * is handled.
     */
    private static ArrayList<DeviceInfo> mAlarmDeviceList = new ArrayList<DeviceInfo>();
    private static ArrayList<DeviceInfo> mStopAlarmDeviceList = new ArrayList<DeviceInfo>();
    private static ArrayList<DeviceInfo> mCacheDeviceList = new ArrayList<DeviceInfo>();

    /**
     * Message codes; each callback posts one and the handler's switch maps it back to a sink
     * method, so a new event needs a distinct value here, a posting callback and a matching case.
     */
    private final static int CONNECT_WHAT = 0;
    private final static int AUTHENTICATE_WHAT = 1;
    private final static int NEW_LIST_INFO_WHAT = 2;
    private final static int ALARM_WHAT = 3;
    private final static int STOP_ALARM_WHAT = 4;
    private final static int ADD_DEVICE_WHAT = 5;
    private final static int DEL_DEVICE_WHAT = 6;
    private final static int SET_DEVICE_NAME_WHAT = 7;
    private final static int GET_DEVICE_USER_INFO_WHAT = 8;
    private final static int ADD_DEVICE_USER_WHAT = 9;
    private final static int ADD_DEVICE_USER2_WHAT = 10;
    private final static int LOGIN_OTHER_PLACE_WHAT = 11;
    private final static int SDK_TUNNEL_WHAT = 12;
    private final static int GET_DOWNLOAD_URLS_WHAT = 13;
    private final static int USER_ERROR_WHAT = 14;
    private final static int TUNNEL_UNLOCK_WHAT= 15;
    private final static int INDOOR_BINDER_DEVICE_WHAT= 16;
    // Forwards the native callbacks to the sink on the main thread
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Checked again at delivery because destroy can clear the sink after a message was
            // posted; such messages are dropped silently.
            if (mSink == null) return;
            switch (msg.what) {
                case CONNECT_WHAT: {
                    mSink.onConnect();
                }
                break;
                case SDK_TUNNEL_WHAT: {
                    // arg1 holds the device id and obj the raw bytes, exactly as onSdkTunnel
                    // stored them.
                    int deviceid = msg.arg1;
                    byte[] data = (byte[]) msg.obj;
                    mSink.onSdkTunnel(deviceid, data);
                }
                break;
                case AUTHENTICATE_WHAT: {
                    InfoUser user = (InfoUser) msg.obj;
                    mSink.onAuthenticate(user);
                }
                break;
                case ALARM_WHAT: {
                    @SuppressWarnings("unchecked")
                    ArrayList<InfoDevice> list = (ArrayList<InfoDevice>) msg.obj;
                    // Example: a message carrying two InfoDevice entries clears the shared list,
                    // adds two DeviceInfo wrappers and hands that same list object to onCall.
                    mAlarmDeviceList.clear();
                    for (InfoDevice infoDevice : list) {
                        mAlarmDeviceList.add(new DeviceInfo(infoDevice));
                    }
                    LogUtils.e("DongAccountBase.clazz--->>>ALARM_WHAT onCall!!!");
                    mSink.onCall(mAlarmDeviceList);
                }
                break;
                case STOP_ALARM_WHAT: {
                    @SuppressWarnings("unchecked")
                    ArrayList<InfoDevice> list = (ArrayList<InfoDevice>) msg.obj;
                    // Same pattern with a separate list, so a stop-alarm message does not
                    // overwrite the list passed to onCall.
                    mStopAlarmDeviceList.clear();
                    for (InfoDevice infoDevice : list) {
                        mStopAlarmDeviceList.add(new DeviceInfo(infoDevice));
                    }
                    mSink.OnStopAlarm(mStopAlarmDeviceList);
                }
                break;
                case NEW_LIST_INFO_WHAT: {
                    mSink.onNewListInfo();
                }
                break;
                case ADD_DEVICE_WHAT: {
                    int reason = msg.arg1;
                    // obj holds the username string from onAddDevice; the sink receives it in the
                    // parameter the interface calls sn.
                    String username = (String) msg.obj;
                    mSink.onAddDevice(reason, username);
                }
                break;
                case DEL_DEVICE_WHAT: {
                    int reason = msg.arg1;
                    mSink.onDelDevice(reason);
                }
                break;
                case SET_DEVICE_NAME_WHAT: {
                    int reason = msg.arg1;
                    mSink.onSetDeviceName(reason);
                }
                break;
                case GET_DEVICE_USER_INFO_WHAT: {
                    @SuppressWarnings("unchecked")
                    ArrayList<InfoUser> userList = (ArrayList<InfoUser>) msg.obj;
                    mSink.onGetDeviceUserInfo(userList);
                }
                break;
                case ADD_DEVICE_USER_WHAT: {
                    int reason = msg.arg1;
                    // arg2 carries the user id alongside the reason code in arg1, so this case
                    // needs no object.
                    int userId = msg.arg2;
                    mSink.onAddDeviceUser(reason, userId);
                }
                break;
                case ADD_DEVICE_USER2_WHAT: {
                    int reason = msg.arg1;
                    mSink.onAddDeviceUser2(reason);
                }
                break;
                case LOGIN_OTHER_PLACE_WHAT: {
                    String now = (String) msg.obj;
                    mSink.onLoginOtherPlace(now);
                }
                break;
                case GET_DOWNLOAD_URLS_WHAT: {
                    int deviceid = msg.arg1;
                    @SuppressWarnings("unchecked")
                    ArrayList<InfoDownloadUrl> urlList = (ArrayList<InfoDownloadUrl>) msg.obj;
                    mSink.onGetDownloadUrls(deviceid, urlList);
                }
                break;
                case USER_ERROR_WHAT:{
                    int errCode = msg.arg1;
                    mSink.onUserError(errCode);
                }
                break;
                case TUNNEL_UNLOCK_WHAT: {
                    int dwResult = msg.arg1;
                    mSink.onTunnelUnlock(dwResult);
                }break;
                case INDOOR_BINDER_DEVICE_WHAT: {
                    int dwResult = msg.arg1;
                    mSink.onIndoorBindDevice(dwResult);
                }break;
            }
        }
    };

    @Override
    public int onConnect(IMobUser clazz) {
        // Returns -1 without posting when no sink is set, so events that arrive before a sink
        // exists or after destroy are lost rather than queued.
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, CONNECT_WHAT);
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAuthenticate(IMobUser clazz, InfoUser tInfo) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, AUTHENTICATE_WHAT);
        msg.obj = tInfo;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAlarm(IMobUser clazz, ArrayList<InfoDevice> list) {
        LogUtils.i("DongAccountBase.clazz--->>>onAlarm mSink:" + mSink);
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, ALARM_WHAT);
        // The native list itself goes into msg.obj and is converted to DeviceInfo only later, on
        // the main thread.
        msg.obj = list;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onStopAlarm(IMobUser clazz, ArrayList<InfoDevice> list) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, STOP_ALARM_WHAT);
        msg.obj = list;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onDeviceList(IMobUser clazz, ArrayList<InfoDevice> list) {
        // Only reports whether a sink exists; nothing is posted, so no sink method runs for this
        // event.
        if (mSink == null) return -1;
        return 0;
    }

    @Override
    public int onGroupList(IMobUser clazz, ArrayList<InfoGroup> list) {
        // Like onDeviceList, returns 0 or -1 and posts nothing.
        if (mSink == null) return -1;
        return 0;
    }

    @Override
    public int onNewListInfo(IMobUser clazz) {
        LogUtils.i("DongAccountBase.clazz--->>>onNewListInfo mSink：" + mSink);
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, NEW_LIST_INFO_WHAT);
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onDeviceStatusList(IMobUser clazz, ArrayList<InfoDeviceStatus> list) {
        LogUtils.i("DongAccountBase.clazz--->>>onDeviceStatusList mSink：" + mSink);
        // Returns 0 or -1 and posts nothing; the status list is not passed on.
        if (mSink == null) return -1;
        return 0;
    }

    @Override
    public int onAddDevice(IMobUser clazz, int reason, String username) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, ADD_DEVICE_WHAT);
        msg.arg1 = reason;
        msg.obj = username;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onDelDevice(IMobUser clazz, int reason) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, DEL_DEVICE_WHAT);
        msg.arg1 = reason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetDeviceName(IMobUser clazz, int reason) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, SET_DEVICE_NAME_WHAT);
        msg.arg1 = reason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onGetDeviceUserInfo(IMobUser clazz, ArrayList<InfoUser> list) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, GET_DEVICE_USER_INFO_WHAT);
        msg.obj = list;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAddDeviceUser(IMobUser clazz, int reason, int userId) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, ADD_DEVICE_USER_WHAT);
        msg.arg1 = reason;
        msg.arg2 = userId;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onAddDeviceUser2(IMobUser clazz, int reason) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, ADD_DEVICE_USER2_WHAT);
        msg.arg1 = reason;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onLoginOtherPlace(IMobUser clazz, int type, String now) {
        if (mSink == null) return -1;
        // The type argument is not forwarded; only the string reaches the sink's
        // onLoginOtherPlace.
        Message msg = Message.obtain(mHandler, LOGIN_OTHER_PLACE_WHAT);
        msg.obj = now;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSdkTunnel(IMobUser clazz, int dwDeviceID, byte[] data) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, SDK_TUNNEL_WHAT);
        // The device id goes in arg1 and the byte array in obj, matching the reads in the
        // SDK_TUNNEL_WHAT case.
        msg.arg1 = dwDeviceID;
        msg.obj = data;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onSetPushInfo(IMobUser clazz) {
        // Returns 0 or -1 and posts nothing to the sink.
        if (mSink == null) return -1;
        return 0;
    }

    @Override
    public int onGetDownloadUrls(IMobUser clazz, int deviceid, ArrayList<InfoDownloadUrl> list) {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, GET_DOWNLOAD_URLS_WHAT);
        // Same layout as the tunnel message: device id in arg1, the URL list in obj.
        msg.arg1 = deviceid;
        msg.obj = list;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onUserError(IMobUser clazz, int errCode){
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, USER_ERROR_WHAT);
        msg.arg1 = errCode;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onTunnelUnlock(IMobUser clazz, int dwResult)
    {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, TUNNEL_UNLOCK_WHAT);
        msg.arg1 = dwResult;
        mHandler.sendMessage(msg);
        return 0;
    }

    @Override
    public int onIndoorBindDevice(IMobUser clazz, int dwResult)
    {
        if (mSink == null) return -1;
        Message msg = Message.obtain(mHandler, INDOOR_BINDER_DEVICE_WHAT);
        msg.arg1 = dwResult;
        mHandler.sendMessage(msg);
        return 0;
    }
}
