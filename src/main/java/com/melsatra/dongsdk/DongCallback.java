/*
 * Groups the callback interfaces the SDK reports through. DongAccountCallback is the sink
 * DongAccountBase holds: its methods run on the Android main thread from that class's handler, one
 * per posted message, and the handler ignores their int results. DongDeviceCallback is the sink
 * type that DongDevice passes to DongDeviceBase.
 */
package com.melsatra.dongsdk;

import com.melsatra.jnisdk.InfoDownloadUrl;
import com.melsatra.jnisdk.InfoUser;
import com.melsatra.jnisdk.InfoWifi;

import java.util.ArrayList;

public interface DongCallback {
    interface DongRegisterCallback {
        int onQueryUser(int userExist);

        int onRegisterError(int err);

        int onSetSecret(int succ);

        int onSmsAuth(int succ);// 发送注册短信
    }

    interface DongDeviceSettingCallback {
        int onGetBCHS(int BCHS);

        int onGetQuality(int value);

        int onGetAudioQuality(short value);

        int onWifiList(ArrayList<InfoWifi> wifiList);

        int onSetAP(int succ);

        int onOpenDoor(int succ);

        int onForgetPlatformWifi(int succ);

        int onSetPlatformWifi(int succ);

        int onGetRegisterInfo(String name);

        int onSetRegisterInfo(int succ);

        int onSetupError(int err);
    }

    interface DongDeviceCallback {
        int onConnect(int dwDeviceID);

        int onVideoSucc();

        int onTrafficStatistics(float speedUp, float speedDown);

        int onViewError(int err);

        int onPlayError(int error, String Info);

        int onAuthenticate(int err);
    }

    interface DongAccountCallback {
        /**
         * 连接服务器成功
         */
        int onConnect();

        /**
         * 登录鉴权结果
         */
        int onAuthenticate(InfoUser info);

        /**
         * 设备来电
         */
        int onCall(ArrayList<DeviceInfo> list);


        /**
         * Receives the shared stop-alarm list, which is cleared and refilled by the next
         * stop-alarm message, so copy it if it must be kept.
         */
        int OnStopAlarm(ArrayList<DeviceInfo> deviceList);

        /**
         * 设备列表通知 收到此回调需要重新获取设备列表
         */
        int onNewListInfo();

        /**
         * 添加设备结果
         *
         * @param reason 0成功 非0失败 reason为失败原因错误码
         */
        int onAddDevice(int reason, String sn);

        /**
         * 删除设备结果
         *
         * @param reason 0成功 非0失败 reason为失败原因错误码
         */
        int onDelDevice(int reason);

        /**
         * 设置设备名 reason 0成功 非0失败 reason为失败原因错误码
         */
        int onSetDeviceName(int reason);

        /**
         * Gets the InfoUser list as the native layer posted it, without any DeviceInfo conversion.
         */
        int onGetDeviceUserInfo(ArrayList<InfoUser> list);

        int onAddDeviceUser(int reason, int userId);

        int onAddDeviceUser2(int reason);

        /**
         * Only this string arrives here; the type integer that came with the native event is
         * dropped before dispatch.
         */
        int onLoginOtherPlace(String timestamp);

        /**
         * bytes is the array from the native tunnel event, paired with the id of the device it
         * came from.
         */
        int onSdkTunnel(int dwDeviceID, byte[] bytes);

        int onGetDownloadUrls(int deviceID, ArrayList<InfoDownloadUrl> list);

        int onUserError(int errCode);

        int onTunnelUnlock(int dwResult);

        int onIndoorBindDevice(int dwResult);
    }

}
