/*
 * Static entry points into the MobClientSDK layer, plus push-service setup for the app. Both init
 * methods follow the same order: call MobClientSDK.initSO, create a LibUIInterface, run the client
 * init call, then set the platform to NET_PLATFORM. initDongSDK takes its app id from the manifest
 * meta-data. The push methods read provider keys from that same meta-data and start one or more
 * providers through the DongPushMsgManager singleton, which all push calls share.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.jnisdk.InfoPush;
import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.jnisdk.MobClientSDK;
import com.melsatra.push.DongPushMsgManager;
import com.melsatra.util.AndtoidRomUtil;
import com.gViewerX.util.LogUtils;

/**
 * The private constructor blocks instances, so every member is used statically.
 */
public class DongSDK extends MobClientSDK {
    public static final int NATIVE_PLATFORM = 2;

    /**
     * NET_PLATFORM is the value both init methods pass to mobClientSDKSetPlatform after
     * initializing.
     */
    public static final int NET_PLATFORM = 1;

    /**
     * DONG_APPID is the manifest meta-data key that initDongSDK reads the app id from.
     */
    public static final String DONG_APPID = "DONG_APPID";

    private DongSDK() {
    }

    @Deprecated
    public static boolean dongSdk_Init() {
        MobClientSDK.initSO();
        new LibUIInterface();
        // This call takes a fixed address string and numeric argument, where initDongSDK passes
        // the manifest app id and package name instead.
        boolean isSuccess = MobClientSDK.mobClientSDKInit("203.0.113.10",100663297);
        MobClientSDK.mobClientSDKSetPlatform(NET_PLATFORM);
        return isSuccess;
    }

    /**
     * Returns the int status from mobClientSDKInitV2. If the package lookup fails, the app id
     * falls back to "" and initialization still goes ahead.
     */
    public static int initDongSDK(Context context){
        String dong_appId = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data. Bundle.getString returns
            // null for an absent key, so dong_appId may end up null as well as "".
            dong_appId = ai.metaData != null ? ai.metaData.getString(DONG_APPID) : "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            dong_appId = "";
            LogUtils.i("DongSDK.clazz--->>>initDongSDK exception appId:"+dong_appId);
        }

        // These steps run after the app id is resolved and match the deprecated path. The platform
        // is set only once init has returned.
        MobClientSDK.initSO();
        new LibUIInterface();
        int isSuccess = MobClientSDK.mobClientSDKInitV2(dong_appId,context.getPackageName());
        LogUtils.i("DongSDK.clazz--->>>initDongSDK isSuccess:"+isSuccess);
        MobClientSDK.mobClientSDKSetPlatform(NET_PLATFORM);
        return isSuccess;
    }

    public static boolean reInitDongSDK(){
        return MobClientSDK.mobClientSDKReInit();
    }

    @Deprecated
    public static void dongSdk_Finish() {
        MobClientSDK.mobClientSDKFinish();
    }

    public static void finishDongSDK() {
        MobClientSDK.mobClientSDKFinish();
    }

    @Deprecated
    public static void dongSdk_SetAuxiliaryParam(String AuxiliaryParam) {
        MobClientSDK.mobClientSDKSetAuxiliaryParam(AuxiliaryParam);
    }

    public static void setDongSDKAuxiliaryParam(String AuxiliaryParam) {
        MobClientSDK.mobClientSDKSetAuxiliaryParam(AuxiliaryParam);
    }

    public static int getDeviceIDBySN(String deviceSN) {
        return MobClientSDK.mobGetDeviceIDBySN(deviceSN);
    }

    public static int getDeviceTypeBySN(String deviceSN) {
        return MobClientSDK.mobGetDeviceTypeBySN(deviceSN);
    }

    @Deprecated
    public static void initializePush(Context context) {
        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String bdApiKey = appInfo.metaData.getString("api_key");

            DongPushMsgManager.getInstance().initializeBDPush(context, bdApiKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DongPushMsgManager.getInstance().initializeGTPush(context);
    }

    /**
     * switchPlatform picks a provider from 1 to 6, and each choice also needs its keys to be
     * non-empty. Choice 3 tests PUSH_APPID. Any other value, or a chosen provider whose keys are
     * empty, falls to the final branch. For example, 4 with XIAOMI_APPKEY missing starts GT push
     * and then the ROM-based choice.
     */
    public static void initializePush(Context context,int switchPlatform) {
        // This runs before the try, so the manager is initialized even when reading the meta-data
        // throws.
        DongPushMsgManager.getInstance().init(context);

        try {
            ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            String gtAppId = appInfo.metaData.getString("PUSH_APPID");
            String gtSecret = appInfo.metaData.getString("PUSH_APPSECRET");
            String gtAppKey = appInfo.metaData.getString("PUSH_APPKEY");
            String bdApiKey = appInfo.metaData.getString("api_key");
            // The value is read as an int and turned into text for the log and the emptiness test.
            String hwAppId = String.valueOf(appInfo.metaData.getInt("com.huawei.hms.client.appid"));
            String xmAppId = appInfo.metaData.getString("XIAOMI_APPID");
            String xmAppKey = appInfo.metaData.getString("XIAOMI_APPKEY");
            String jgAppKey = appInfo.metaData.getString("JPUSH_APPKEY");
            String mzAppId = appInfo.metaData.getString("MEIZU_APPID");
            String mzAppKey = appInfo.metaData.getString("MEIZU_APPKEY");
            LogUtils.i("DongSDK.clazz--->>>initSwitchPush (gtAppId:"+gtAppId+",hwAppId:"+hwAppId+",xmAppId:"+xmAppId+",xmAppKey:"+xmAppKey
                    +",mzAppId:"+mzAppId+",mzAppKey:"+mzAppKey+",jgAppKey:"+jgAppKey+")");

            // Branches are tested in order, and only the first match runs.
            if (!TextUtils.isEmpty(gtAppId) && !TextUtils.isEmpty(gtSecret) && !TextUtils.isEmpty(gtAppKey) && switchPlatform == 1){
                DongPushMsgManager.getInstance().initializeGTPush(context);
            }else if(!TextUtils.isEmpty(bdApiKey) && switchPlatform == 2){
                DongPushMsgManager.getInstance().initializeBDPush(context,bdApiKey);
            }else if(!TextUtils.isEmpty(gtAppId) && switchPlatform == 3){
                DongPushMsgManager.getInstance().initializeHWPush(context);
            }else if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey) && switchPlatform == 4){
                DongPushMsgManager.getInstance().initializeXMPush(context,xmAppId,xmAppKey);
            }else if (!TextUtils.isEmpty(jgAppKey) && switchPlatform == 5){
                DongPushMsgManager.getInstance().initializeJGPush(context);
            }else if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey) && switchPlatform == 6){
                DongPushMsgManager.getInstance().initializeMZPush(context,mzAppId,mzAppKey);
            }else {
                // The final branch always starts GT push, then adds one more provider: whichever
                // matches the first ROM check that passes, or initOtherPush.
                LogUtils.i("DongSDK.clazz--->>>initializePush first init gt push .......");
                DongPushMsgManager.getInstance().initializeGTPush(context);
                if (AndtoidRomUtil.isEMUI()){
                    LogUtils.i("DongSDK.clazz--->>>initSwitchPush hwAppId:"+hwAppId);
                    if (!TextUtils.isEmpty(hwAppId)){
                        DongPushMsgManager.getInstance().initializeHWPush(context);
                    }else {
                        initOtherPush(context);
                    }
                }else if (AndtoidRomUtil.isMIUI()){
                    LogUtils.i("DongSDK.clazz--->>>initSwitchPush xmAppId:"+xmAppId+",xmAppKey:"+xmAppKey);
                    if (!TextUtils.isEmpty(xmAppId) && !TextUtils.isEmpty(xmAppKey)){
                        DongPushMsgManager.getInstance().initializeXMPush(context,xmAppId,xmAppKey);
                    }else {
                        initOtherPush(context);
                    }
                }else if(AndtoidRomUtil.isFlyme()){
                    LogUtils.i("DongSDK.clazz--->>>initSwitchPush mzAppId:"+mzAppId+",mzAppKey:"+mzAppKey);
                    if (!TextUtils.isEmpty(mzAppId) && !TextUtils.isEmpty(mzAppKey)){
                        DongPushMsgManager.getInstance().initializeMZPush(context,mzAppId,mzAppKey);
                    }else {
                        initOtherPush(context);
                    }
                }else {
                    initOtherPush(context);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the JPush-backed provider and, when a registration id is already available, stores it
     * as the static mJiGuangInfoPush.
     */
    private static void initOtherPush(Context context) {
        // The id is read before initializeJGPush runs, so this call does not capture an id
        // produced by that initialization.
        String jPushToken = JPushInterface.getRegistrationID(context);
        DongPushMsgManager.getInstance().initializeJGPush(context);

        // TextUtils.isEmpty covers both null and "". With no id, mJiGuangInfoPush is left as it
        // was.
        if (!TextUtils.isEmpty(jPushToken)) {
            DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7, 0, jPushToken);
        }
        LogUtils.i("DongSDK.clazz--->>>initializePush init jg!!! jPushToken:" + jPushToken);
    }
}
