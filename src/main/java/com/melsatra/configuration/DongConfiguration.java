/*
 * Holds app-wide constants: a server address, a numeric ID, a cache folder name and key names for
 * the tokens or registration IDs of several push services. It also holds mutable static session
 * state that any class can read or replace: the phone number, the device list, the current device,
 * the user info and an echo canceller flag. clearAllData resets that session state.
 */
package com.melsatra.configuration;

import com.melsatra.dongsdk.DeviceInfo;
import com.melsatra.jnisdk.InfoUser;

import java.util.ArrayList;

public class DongConfiguration {

    public final static String DOMAIN = "203.0.113.10";

    public final static int ID = 100663297;
    public static final String CACHE_NAME = "/DeviceList/";
    public static final String SP_DONG_PUSH_TOKEN_NAME = "dong_push";
    public static final String SP_GT_CID_KEY = "getui_cid";
    public static final String SP_JG_REG_ID_KEY = "jiguang_regid";
    public static final String SP_BD_CHANNEL_ID_KEY = "baidu_channelid";
    public static final String SP_XM_REG_ID_KEY = "xiaomi_regid";
    public static final String SP_HW_TOKEN_KEY = "huawei_token";
    public static final String SP_MZ_TOKEN_KEY = "meizu_pushid";


    public static String mPhoneNumber = "";
    public static ArrayList<DeviceInfo> mDeviceInfoList = null;
    public static DeviceInfo mDeviceInfo = null;
    public static InfoUser mUserInfo = null;
    public static boolean mStopAcousticEchoCanceler = false;

    public static void clearAllData() {
        // The list is cleared before it is dropped, so any other holder of the same list also sees
        // it empty.
        if (mDeviceInfoList != null) {
            mDeviceInfoList.clear();
            mDeviceInfoList = null;
        }
        if (mDeviceInfo != null) {
            mDeviceInfo = null;
        }
        if (mUserInfo != null) {
            mUserInfo = null;
        }
        // The phone number goes back to its initial empty string rather than null;
        // mStopAcousticEchoCanceler keeps its value.
        if (mPhoneNumber != null) {
            mPhoneNumber = "";
        }
    }
}
