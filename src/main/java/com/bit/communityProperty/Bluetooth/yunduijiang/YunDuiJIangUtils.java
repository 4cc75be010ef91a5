/*
 * Reads the intercom device list from the SDK's cache and passes it to an optional listener. login
 * and onResume both trigger the same read, onPause does nothing, and the static outApp logs the
 * SDK out.
 */
package com.bit.communityProperty.Bluetooth.yunduijiang;

import android.app.Activity;

import com.melsatra.dongsdk.DeviceInfo;
import com.smarthome.yunintercom.sdk.IntercomSDKProxy;

import java.util.ArrayList;

/**
 * 云对讲：取得当前账号下的对讲设备列表并交给页面
 * (这里没有对讲平台的账号，只读 SDK 已缓存的设备列表)
 */
public class YunDuiJIangUtils {
    private final Activity activity;
    private OnYunDuiJIangListener onYunDuiJIangListener;

    public YunDuiJIangUtils(Activity activity) {
        this.activity = activity;
    }

    public void setOnYunDuiJIangListener(OnYunDuiJIangListener onYunDuiJIangListener) {
        this.onYunDuiJIangListener = onYunDuiJIangListener;
    }

    /**
     * 登录后把设备列表交给监听
     */
    public void login() {
        refreshDeviceList();
    }

    public void onResume() {
        refreshDeviceList();
    }

    public void onPause() {
    }

    private void refreshDeviceList() {
        ArrayList<DeviceInfo> deviceList = IntercomSDKProxy.requestGetDeviceListFromCache(activity);
        // Without a listener the list is read and dropped, so set the listener before calling
        // login or onResume.
        if (onYunDuiJIangListener != null) {
            onYunDuiJIangListener.onDeviceList(deviceList);
        }
    }

    /**
     * 退出登录
     */
    public static void outApp() {
        IntercomSDKProxy.loginOut();
    }

    public interface OnYunDuiJIangListener {
        void onDeviceList(ArrayList<DeviceInfo> deviceList);
    }
}
