/*
 * Groups four callback interfaces through which results are reported for users, video views,
 * registration and device setup. Every callback gets the object it concerns as its first argument,
 * so one sink can serve several such objects, and every callback returns an int. List data arrives
 * as ArrayLists of the matching Info types.
 */
package com.melsatra.jnisdk;

import java.util.ArrayList;

/**
 * 手机客户端SDK接口回调
 */
public interface MobClientSink {
	/**
	 * Callbacks for an IMobUser: connection, download URLs, tunnel and unlock results, push info,
	 * device users, device, status and group lists, alarms and logins elsewhere.
	 */
	public interface IMobUserSink {
		int onConnect(IMobUser user);
		int onGetDownloadUrls(IMobUser user, int err_code, ArrayList<InfoDownloadUrl> infos);
		int onTunnelUnlock(IMobUser user, int err_code);
		int onIndoorBindDevice(IMobUser user, int err_code);
		int onSetPushInfo(IMobUser user);
		int onGetDeviceUserInfo(IMobUser user, ArrayList<InfoUser> deviceUserInfo);
		int onAddDeviceUser(IMobUser user, int deviceID, int userID);
		/**
		 * Unlike onAddDeviceUser, no device ID is passed.
		 */
		int onAddDeviceUser2(IMobUser user, int userID);
		int onSdkTunnel(IMobUser user, int errCode, byte[] data);
		int onUserError(IMobUser user, int err_code);
		int onDeviceList(IMobUser user, ArrayList<InfoDevice> devices);
		int onAddDevice(IMobUser user, int errCode, String strSN);
		int onDelDevice(IMobUser user, int errCode);
		int onSetDeviceName(IMobUser user, int errCode);
		int onAuthenticate(IMobUser user, InfoUser infoUser);
		int onLoginOtherPlace(IMobUser user, int err_code, String err_msg);
		int onDeviceStatusList(IMobUser user, ArrayList<InfoDeviceStatus> statuses);
		int onGroupList(IMobUser user, ArrayList<InfoGroup> groups);
		int onAlarm(IMobUser user, ArrayList<InfoDevice> devices);
		int onStopAlarm(IMobUser user, ArrayList<InfoDevice> devices);
		int onNewListInfo(IMobUser mobUser);
	}

	/**
	 * Callbacks for an IMobView: view errors, authentication and connection results, traffic
	 * speeds as floats, video and audio frames as InfoMediaData, playback end and play errors.
	 */
	public interface IMobViewSink {
		int onViewError(IMobView view, int err_code);
		int onAuthenticate(IMobView view, int err_code);
		int onConnect(IMobView view, int connectType, InfoDevConnectSucc connectSuccInfo);
		int onTrafficStatistics(IMobView view, float flowSpeed, float ioSpeed);
		int onVideoData(IMobView view, InfoMediaData data);
		int onAudioData(IMobView view, InfoMediaData data);
		int onPlaybackFinished(IMobView view);
		int onPlayError(IMobView view, int errCode, String strPath);
		/**
		 * Gives two connection records, myInfo first and deviceInfo second.
		 */
		int onConnectInfo(IMobView view, InfoDeviceConnect myInfo, InfoDeviceConnect deviceInfo);
	}
	
	/**
	 * Callbacks for an IMobRegister; each one gives only an error code.
	 */
	public interface IMobRegisterSink {
		int onQueryUser(IMobRegister mobRegister, int err_code);
		int onRegisterError(IMobRegister mobRegister, int err_code);
		int onSetSecret(IMobRegister mobRegister, int err_code);
		int onSmsAuth(IMobRegister mobRegister, int err_code);
	}

	/**
	 * Callbacks for an IMobSetup: Wi-Fi list and settings, per-day, per-hour and per-minute info,
	 * register info, quality, brightness, contrast, hue and saturation values, AP setting and
	 * device info.
	 */
	public interface IMobSetupSink {
		int onWifiList(IMobSetup mobSetup, ArrayList<InfoWifi> wifiList);
		int onForgetPlatformWifi(IMobSetup mobSetup, int err_code);
		int onSetPlatformWifi(IMobSetup mobSetup, int err_code);
		int onOpenDo(IMobSetup mobSetup, int err_code);
		int onGetHourInfo(IMobSetup mobSetup, int day, ArrayList<Byte> hour);
		int onGetDayInfo(IMobSetup mobSetup, ArrayList<Integer> days);
		int onSetupError(IMobSetup mobSetup, int err_code);
		int onSetRegisterInfo(IMobSetup mobSetup, int registerResult);
		int onGetRegisterInfo(IMobSetup mobSetup, String strRegisterInfo);
		int onGetQuality(IMobSetup mobSetup, int width, int height);
		int onGetBCHS(IMobSetup mobSetup, int iBrightness, int iContrast, int iHue, int iSaturation);
		/**
		 * Language and bit rate come as shorts, while the other setup callbacks use ints.
		 */
		int onGetAudioQuality(IMobSetup mobSetup, short iLanguage, short iBitRate);
		/**
		 * The minute list is chosen by both day and hour, as the hour list in onGetHourInfo is
		 * chosen by day.
		 */
		int onGetMinuteInfo(IMobSetup mobSetup, int day, int hour, ArrayList<Byte>  minute);
		int onSetAP(IMobSetup mobSetup, int err_code);
		int onDeviceInfo(IMobSetup mobSetup, InfoDevice deviceInfo);
	}
    
}
