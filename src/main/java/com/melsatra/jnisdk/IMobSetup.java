/*
 * Wraps a native setup session bound to an existing view: the constructor hands the view's native
 * handle to nativeCreateSetup and keeps the returned handle, which each control method passes
 * first to its native counterpart. The methods cover live play, video and audio quality, system
 * commands, digital output, recording search and playback, Wi-Fi, device info and server
 * registration, and return only the native int. Values such as quality, BCHS levels or recorded
 * days travel through the on… methods, which forward to the current sink or return -1 without one.
 * destroy or finalization frees the session once.
 */
package com.melsatra.jnisdk;

import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

public class IMobSetup implements MobClientSink.IMobSetupSink {

	private int						mHandle		= 0;
	private MobClientSink.IMobSetupSink mNativeSink	= null;
	
	public IMobSetup(IMobView mobView, MobClientSink.IMobSetupSink sink) {
		// mobView is dereferenced below, so a null view throws NullPointerException; the sink
		// itself may be null.
		mNativeSink = sink;
		LogUtils.i("IMobSetup.clazz--->>>construct IMobView.mHandle " + mobView.mHandle);
		// The view's package-visible handle is what binds the new setup session to that view.
		mHandle = nativeCreateSetup(mobView.mHandle);
	}
	
	public void setSink(MobClientSink.IMobSetupSink sink) {
		// Only callbacks arriving after the swap see the new sink; null makes every callback
		// return -1.
		mNativeSink = sink;
	}

	@Override
	protected void finalize() {
		try{
			super.finalize();
		}catch(Throwable e){
			e.printStackTrace();
		}
		// Called after the superclass finalizer so a setup never explicitly destroyed still
		// releases its native session.
		destroy();
	}
	
	/// Method
	
	// Destroy
	public void destroy() {
		// Checking and then zeroing mHandle keeps a second destroy, or finalize after destroy,
		// from freeing the session twice.
		if (mHandle != 0) {
			nativeDestroySetup(mHandle);
			mHandle = 0;
		}
	}
	
	// Live control
	public int realtimePlayWithChannelId(int channelType, int channelId) {
		LogUtils.i("IMobSetup.clazz--->>>realtimePlayWithChannelId type:"+channelType+",channelId:"+channelId);
		// channelType and channelId arrive at the native layer as nType and nChannel, in that
		// order.
		return nativeRealtimePlayWithChannelId(mHandle, channelType, channelId);
	}
	// Quality
	public int getQuality(int nChannel) {
		return nativeGetQuality(mHandle, nChannel);
	}
	public int setQuality(int nChannel, int nQualityType) {
		// nQualityType reaches the native side as nType; onGetQuality reports the same channel and
		// type pair.
		return nativeSetQuality(mHandle, nChannel, nQualityType);
	}
	public int getBCHS() {
		// Takes no channel; the four levels appear in onGetBCHS in the same brightness, contrast,
		// hue, saturation order that setBCHS uses.
		return nativeGetBCHS(mHandle);
	}
	public int setBCHS(int brightness, int contrast, int hue, int saturation) {
		return nativeSetBCHS(mHandle, brightness, contrast, hue, saturation);
	}
	public int getAudioQuality() {
		return nativeGetAudioQuality(mHandle);
	}
	public int setAudioQuality(short wMicVolume, short wSpkVolume) {
		// The volumes pass through as shorts with no range check here.
		return nativeSetAudioQuality(mHandle, wMicVolume, wSpkVolume);
	}
	// System Command
	public int systemCommand(short wCommand, int dwParam) {
		// Command code and parameter are forwarded unchecked; their meaning lies in the native
		// layer.
		return nativeSystemCommand(mHandle, wCommand, dwParam);
	}
	public int setPassword(String oldPwd, String newPwd) {
		return nativeSetPassword(mHandle, oldPwd, newPwd);
	}
	public int setDeviceName(String name) { return nativeSetDeviceName(mHandle, name); }
	// Digital output control
	public int doControl() {
		return nativeDOControl(mHandle);
	}
    // Recording control
	public int getDayInfo() {
		// Recording search narrows in steps: days here, then hours of one day, then minutes of one
		// day and hour, reported as Integer days and Byte hours and minutes in the matching on…
		// methods.
		return nativeGetDayInfo(mHandle);
	}
	public int getHourInfo(int dwDay) {
		return nativeGetHourInfo(mHandle, dwDay);
	}
	public int getMinuteInfo(int dwDay, int nHour) {
		return nativeGetMinuteInfo(mHandle, dwDay, nHour);
	}
	public int playbackPlay(int dwPlaySec) {
		// dwPlaySec becomes nStartTime natively; pause, seek, resume, playMotion, playSpeed and
		// stop then act on the same handle.
		return nativePlaybackPlay(mHandle, dwPlaySec);
	}
	public int pause() {
		return nativePause(mHandle);
	}
	public int seek(int seekTime) {
		// seekTime is forwarded as nTime with no bounds check.
		return nativeSeek(mHandle, seekTime);
	}
	public int resume() {
		return nativeResume(mHandle);
	}
	public int playMotion(int mode) {
		return nativePlayMotion(mHandle, mode);
	}
	public int playSpeed(byte speed) {
		// The speed fits in one byte, passed natively as cSpeed.
		return nativePlaySpeed(mHandle, speed);
	}
	public int stop(int type) {
		return nativeStop(mHandle, type);
	}
    // Platform Command
	// Wifi
	public int getWifiList() {
		return nativeGetWifiList(mHandle);
	}
	public int setPlatformWifi(String flags, String ssid, String mac, String pwd) {
		// All four strings, password included, go to native unchanged.
		return nativeSetPlatformWifi(mHandle, flags, ssid, mac, pwd);
	}
	public int forgetPlatformWifi(String flags, String ssid, String mac) {
		// Takes the same flags, ssid and mac as setPlatformWifi but no password;
		// onForgetPlatformWifi carries its reason code.
		return nativeForgetPlatformWifi(mHandle, flags, ssid, mac);
	}
	public int setDeviceAP(String name, String password) {
		// name and password are passed as given; onSetAP carries the reason code.
		return nativeSetDeviceAP(mHandle, name, password);
	}
	// DeviceInfo
	public int getDeviceInfo() {
		return nativeGetDeviceInfo(mHandle);
	}
	// Register
	public int getRegisterInfo() {
		return nativeGetRegisterInfo(mHandle);
	}
	public int setRegisterInfo(String serverAddress) {
		// serverAddress is forwarded as the native address; onGetRegisterInfo carries an address
		// in the same String form.
		return nativeSetRegisterInfo(mHandle, serverAddress);
	}
	// Sink
	@Override
	public int onGetQuality(IMobSetup mobSetup, int nChannel, int nQualityType) {
		// A set sink's return value passes through unchanged, and each callback below follows the
		// same rule.
		return mNativeSink == null ? -1 : mNativeSink.onGetQuality(mobSetup, nChannel, nQualityType);
	}
	@Override
	public int onGetBCHS(IMobSetup mobSetup, int nBrightness, int nContrast,
			int nHue, int nSaturation) {
		return mNativeSink == null ? -1 : mNativeSink.onGetBCHS(mobSetup, nBrightness, nContrast, nHue, nSaturation);
	}
	@Override
	public int onGetAudioQuality(IMobSetup mobSetup, short wMicVolume,
			short wSpkVolume) {
		return mNativeSink == null ? -1 : mNativeSink.onGetAudioQuality(mobSetup, wMicVolume, wSpkVolume);
	}
	@Override
	public int onGetDayInfo(IMobSetup mobSetup,
			ArrayList<Integer> tDays) {
		// tDays is handed on as received, not copied.
		return mNativeSink == null ? -1 : mNativeSink.onGetDayInfo(mobSetup, tDays);
	}
	@Override
	public int onGetHourInfo(IMobSetup mobSetup, int dwDay,
			ArrayList<Byte> tHours) {
		return mNativeSink == null ? -1 : mNativeSink.onGetHourInfo(mobSetup, dwDay, tHours);
	}
	@Override
	public int onGetMinuteInfo(IMobSetup mobSetup, int dwDay, int nHour,
			ArrayList<Byte> tMinutes) {
		return mNativeSink == null ? -1 : mNativeSink.onGetMinuteInfo(mobSetup, dwDay, nHour, tMinutes);
	}
	@Override
	public int onSetupError(IMobSetup mobSetup, int nErrNo) {
		return mNativeSink == null ? -1 : mNativeSink.onSetupError(mobSetup, nErrNo);
	}
	@Override
	public int onWifiList(IMobSetup setup, ArrayList<InfoWifi> list) {
		return mNativeSink == null ? -1 : mNativeSink.onWifiList(setup, list);
	}
	@Override
	public int onSetPlatformWifi(IMobSetup mobSetup, int nReason) {
		return mNativeSink == null ? -1 : mNativeSink.onSetPlatformWifi(mobSetup, nReason);
	}
	@Override
	public int onForgetPlatformWifi(IMobSetup mobSetup, int nReason) {
		return mNativeSink == null ? -1 : mNativeSink.onForgetPlatformWifi(mobSetup, nReason);
	}
	@Override
	public int onSetAP(IMobSetup mobSetup, int nReason) {
		return mNativeSink == null ? -1 : mNativeSink.onSetAP(mobSetup, nReason);
	}
	@Override
	public int onDeviceInfo(IMobSetup mobSetup, InfoDevice tInfo) {
		return mNativeSink == null ? -1 : mNativeSink.onDeviceInfo(mobSetup, tInfo);
	}
	@Override
	public int onGetRegisterInfo(IMobSetup defaultDev, String serverAddress) {
		// The first argument is the IMobSetup the callback concerns, named defaultDev here.
		return mNativeSink == null ? -1 : mNativeSink.onGetRegisterInfo(defaultDev, serverAddress);
	}
	@Override
	public int onSetRegisterInfo(IMobSetup defaultDev, int nReason) {
		return mNativeSink == null ? -1 : mNativeSink.onSetRegisterInfo(defaultDev, nReason);
	}
	@Override
	public int onOpenDo(IMobSetup mobSetup, int dwParam) {
		return mNativeSink == null ? -1 :mNativeSink.onOpenDo(mobSetup, dwParam);
	}
	
	/// Native
	// JNI InterFace
	private native int nativeCreateSetup(int handle);
	/**
	 * nativeCreateSetup takes the view's handle and returns a new one; this method takes that
	 * returned handle.
	 */
	private native int nativeDestroySetup(int handle);
	
	private native int nativeRealtimePlayWithChannelId(int handle, int nType, int nChannel);
	// Quality
	private native int nativeGetQuality(int handle, int nChannel);
	private native int nativeSetQuality(int handle, int nChannel, int nType);
	private native int nativeGetBCHS(int handle);
	private native int nativeSetBCHS(int handle, int nBrightness, int nContrast, int dwHue, int dwSaturation);
	private native int nativeGetAudioQuality(int handle);
	private native int nativeSetAudioQuality(int handle, short wMicVolume, short wSpkVolume);
	// SystemCommand
	private native int nativeSystemCommand(int handle, short wCommand, int dwParam);
	private native int nativeSetPassword(int handle, String oldPwd, String newPwd);
	private native int nativeSetDeviceName(int handle, String name);
	// Digital output control
	private native int nativeDOControl(int handle);
	
	private native int nativeGetDayInfo(int handle);
	private native int nativeGetHourInfo(int handle, int dwDay);
	private native int nativeGetMinuteInfo(int handle, int dwDay, int nHour);
	private native int nativePlaybackPlay(int handle, int nStartTime);
	private native int nativePause(int handle);
	private native int nativeSeek(int handle, int nTime);
	private native int nativeResume(int handle);
	private native int nativePlayMotion(int handle, int nMode);
	private native int nativePlaySpeed(int handle, byte cSpeed);
	private native int nativeStop(int handle, int type);
	// Platform Command
	private native int nativeGetWifiList(int handle);
	private native int nativeSetPlatformWifi(int handle, String flags, String ssid, String mac, String pwd);
	private native int nativeForgetPlatformWifi(int handle, String flags, String ssid, String mac);
	private native int nativeSetDeviceAP(int handle, String name, String password);
	private native int nativeGetDeviceInfo(int handle);
	private native int nativeGetRegisterInfo(int handle);
	private native int nativeSetRegisterInfo(int handle, String address);
}
