/*
 * Wraps one native user session, identified by the int handle in mHandle, and exposes login, push
 * settings, device management, download-link queries and LAN discovery as thin calls that pass
 * that handle to native code. The native create call in the constructor sets the handle, and
 * destroy() or finalize() releases it. Every request method returns the native call's int result
 * unchanged. The callback half of the class forwards each event to whichever sink was last set,
 * and returns -1 when none is set.
 */
package com.melsatra.jnisdk;

import com.melsatra.dongsdk.PushInfo;
import com.gViewerX.util.LogUtils;

import java.util.ArrayList;

public class IMobUser implements MobClientSink.IMobUserSink {
	/**
	 * Native handle of the user session; 0 means none was created or it has been released, and
	 * destroy() uses that value as its guard.
	 */
	int mHandle = 0;
	/**
	 * A single cache object kept for the life of this user; getListCache() gives it a fresh native
	 * handle on each call instead of building a new one.
	 */
	private IMobListCache mListCache = new IMobListCache();

	/**
	 * native methods of IMobUser
	 */
	private native int nativeCreateUser();
	private native int nativeLogin(int nHandle, String strIP, int nPort, String strUserName, String strPassword, int nType, int dwUserID, int pushOS, int nLanguageType, String token);
	private native int nativeDestroyUser(int nHandle);
	private native int nativeGetList(int nHandle);
	private native int nativeGetListCache(int nHandle);
	private native int nativeSetPushInfo(int nHandle, int nType, int dwUserID, int pushOS, int nLanguageType, String token);
	private native int nativeAddDevice(int nHandle, String strDeviceName, String strSerialNO, String strRoom);
	private native int nativeSetDeviceName(int nHandle, int dwDeviceID, String strNewDeviceName);
	private native int nativeAddDeviceUser(int nHandle, String strUser, int dwDeviceID);
	private native int nativeGetDeviceUserInfo(int nHandle, int dwDeviceID);
    private native int nativeDelDevice(int nHandle, int nUserID, int dwDeviceID);
    private native int nativeSdkTunnel(int nHandle, int dwDeviceID, byte[] pData);
    private native int nativeGetDownloadUrls(int nHandle, int dwDeviceID);
	private native int nativeGetDownloadUrlsWithParams(int nHandle, int dwDeviceID, int nStartIndex, int nGetCount);
    private native int nativeLanExploreLogin(int nHandle, int dwDeviceID, String strUserName, String strPassword);
	private native int nativeLanExploreStart(int nHandle);
	private native int nativeLanExploreStop(int nHandle);
	private native int nativeLanExploreFlush(int nHandle);
	private native int nativeAddDeviceUser2(int nHandle, String strDeviceName, int dwDeviceID, String strRoom);
	private native int nativeIndoorBindDevice(int nHandle, int nBindCount, String strBindInfo);
	private native int nativeDirectLogin(int nHandle, String strIP, int nPort);

	/**
	 * Receiver for forwarded callbacks; it may be null, and setSink() can replace it at any time.
	 */
	private MobClientSink.IMobUserSink mNativeSink;

	public IMobUser(MobClientSink.IMobUserSink sink) {
		mNativeSink = sink;
		// The handle comes from native code at construction, so every wrapper below works on the
		// session created here.
		mHandle = nativeCreateUser();
		LogUtils.i("IMobUser.clazz--->>>construct mHandle:"+mHandle);
	}

	/**
	 * Replaces the callback receiver without touching the native session; passing null makes every
	 * callback return -1.
	 */
	public void setSink(MobClientSink.IMobUserSink sink) {
		mNativeSink = sink;
	}

    @Override
    protected void finalize() {
	    // The superclass finalizer runs first and any Throwable from it is only printed, so
	    // destroy() still runs afterwards.
	    try {
            super.finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

		destroy();
    }

	public void destroy() {
		// Checking for 0 and then clearing the handle makes destroy() idempotent, so an explicit
		// call followed by finalize() releases the native user only once.
		if (mHandle != 0) {
		    nativeDestroyUser(mHandle);
		    mHandle = 0;
		}
	}

	public int getDeviceListFromPlatform() {
		return nativeGetList(mHandle);
	}

	/**
	 * 返回通知列表信息的缓存对象，可以只刷新需要更新信息
     */
	public IMobListCache getListCache() {
		// Fetches the cache handle again on each call and stores it in the same mListCache, so
		// every caller holds one shared object whose handle is the most recent one.
		int hListCache = nativeGetListCache(mHandle);
		mListCache.SetHandle(hListCache);
		return mListCache;
	}

	public int login(String strIP, int nPort, String strUserName, String strPassword, int nType, InfoPush push){
		// Takes the user ID, push OS and token from push, and the language from
		// PushInfo.getLanguageType(). push must not be null, or this line throws before the native
		// call.
		return nativeLogin(mHandle, strIP, nPort, strUserName, strPassword, nType, push.dwUserID, push.pushOS, PushInfo.getLanguageType(), push.token);
	}

	public int setPushInfo(int nType, InfoPush push){
		// Logs the push data at error level on every call, before the native request.
		LogUtils.e("IMobUser.clazz--->>>setPushInfo nType:"+nType+",push:"+push);
		// Sends the same push fields as login(), but for an already created session and without
		// server address or credentials.
		return nativeSetPushInfo(mHandle, nType, push.dwUserID, push.pushOS, PushInfo.getLanguageType(), push.token);
	}
	public int addDevice(String strDeviceName, String strSerialNO, String strRoom){
		return nativeAddDevice(mHandle, strDeviceName, strSerialNO, strRoom);
	}

	public int setDeviceName(int dwDeviceID, String strNewDeviceName){
		return nativeSetDeviceName(mHandle, dwDeviceID, strNewDeviceName);
	}

	public int getDeviceUserInfo(int dwDeviceID){
		return nativeGetDeviceUserInfo(mHandle, dwDeviceID);
	}

	public int addDeviceUser(String strUser, int dwDeviceID){
		return nativeAddDeviceUser(mHandle, strUser, dwDeviceID);
	}

	public int delDevice(int nUserID, int dwDeviceID) {
		return nativeDelDevice(mHandle, nUserID, dwDeviceID);
	}

	public int sdkTunnel(int dwDeviceID, byte[] pData) {
		// Hands the raw byte array to native code with no length argument, so its whole length is
		// what the native side receives.
		return nativeSdkTunnel(mHandle, dwDeviceID, pData);
	}

	public int getDownloadUrls(int dwDeviceID) {
		return nativeGetDownloadUrls(mHandle, dwDeviceID);
	}

	public int getDownloadUrlsWithParams(int dwDeviceID, int nStartIndex, int nGetCount) {
		// A paged form of getDownloadUrls(), where nStartIndex and nGetCount are passed through
		// unchecked.
		return nativeGetDownloadUrlsWithParams(mHandle, dwDeviceID, nStartIndex, nGetCount);
	}

    public int lanExploreLogin(int dwDeviceID, String strUserName, String strPassword) {
        return nativeLanExploreLogin(mHandle, dwDeviceID, strUserName, strPassword);
    }

	public int lanExploreStart() {
		return nativeLanExploreStart(mHandle);
	}

	public int lanExploreStop() {
		return nativeLanExploreStop(mHandle);
	}

	public int lanExploreFlush() {
		return nativeLanExploreFlush(mHandle);
	}

	public int addDeviceUser2(String strDeviceName, int dwDeviceID, String strRoom) {
		return nativeAddDeviceUser2(mHandle,strDeviceName, dwDeviceID, strRoom);
	}

	public int indoorBindDevice(int nBindCount, String strBindInfo){
		return nativeIndoorBindDevice(mHandle, nBindCount, strBindInfo);
	}

	public int directLogin(String strIP, int nPort){
		// Takes only an address and port, unlike login(), so no credentials or push data go with
		// this request.
		return nativeDirectLogin(mHandle, strIP, nPort);
	}

	//implement MobClientSink.IMobUserSink
	@Override
	public int onConnect(IMobUser tMobUser) {
		// The field is copied to a local first, so the null check and the call use the same
		// reference even if setSink() changes the field in between. Every callback below follows
		// this pattern.
		MobClientSink.IMobUserSink sink = mNativeSink;
		if(sink == null)
			return -1;
		return sink.onConnect(tMobUser);
	}

	@Override
	public int onAuthenticate(IMobUser tUser, InfoUser infoUser) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onAuthenticate(tUser, infoUser);
	}

	@Override
	public int onNewListInfo(IMobUser tMobUser) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if(sink == null)
			return -1;
		return sink.onNewListInfo(tMobUser);
	}

	@Override
	public int onAlarm(IMobUser tMobUser, ArrayList<InfoDevice> tDevice) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null) {
			return -1;
		}
		return sink.onAlarm(tMobUser, tDevice);
	}

	@Override
	public int onStopAlarm(IMobUser tMobUser, ArrayList<InfoDevice> tDevice) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null) {
			return -1;
		}
		return sink.onStopAlarm(tMobUser, tDevice);
	}

	@Override
	public int onDeviceList(IMobUser tMobUser, ArrayList<InfoDevice> tDeviceList) {
		// Logs the current sink and the list before forwarding; this only builds the string, and a
		// null sink still returns -1 below.
		LogUtils.i("IMobUser.clazz--->>>onDeviceList mNativeSink:"+mNativeSink+",list:"+tDeviceList);
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onDeviceList(tMobUser, tDeviceList);
	}

	@Override
	public int onGroupList(IMobUser tMobUser, ArrayList<InfoGroup> tGroupList) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onGroupList(tMobUser, tGroupList);
	}

	@Override
	public int onDeviceStatusList(IMobUser tMobUser, ArrayList<InfoDeviceStatus> tDeviceStatusList) {
		LogUtils.i("IMobUser.clazz--->>>onDeviceStatusList mNativeSink:"+mNativeSink+",list:"+tDeviceStatusList);
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onDeviceStatusList(tMobUser, tDeviceStatusList);
	}

	@Override
	public int onAddDevice(IMobUser tUser, int dwReason, String strUserDN) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onAddDevice(tUser, dwReason, strUserDN);
	}

    @Override
    public int onSdkTunnel(IMobUser tUser, int dwDeviceID, byte[] pData) {
        MobClientSink.IMobUserSink sink = mNativeSink;
        if (sink == null)
            return -1;
        return sink.onSdkTunnel(tUser, dwDeviceID, pData);
    }

	@Override
	public int onDelDevice(IMobUser tUser, int dwReason) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onDelDevice(tUser, dwReason);
	}

	@Override
	public int onSetDeviceName(IMobUser tUser, int dwReason) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onSetDeviceName(tUser, dwReason);
	}

	@Override
	public int onGetDeviceUserInfo(IMobUser tUser, ArrayList<InfoUser> tDeviceUser) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onGetDeviceUserInfo(tUser, tDeviceUser);
	}

	@Override
	public int onAddDeviceUser(IMobUser tUser, int dwReason, int dwUserID) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onAddDeviceUser(tUser, dwReason, dwUserID);
	}

    @Override
	public int onAddDeviceUser2(IMobUser tUser, int dwReason) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onAddDeviceUser2(tUser, dwReason);
	}

	@Override
	public int onSetPushInfo(IMobUser tUser) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onSetPushInfo(tUser);
	}

	@Override
	public int onLoginOtherPlace(IMobUser tUser, int nDeviceTypeIn, String szDateInfo){
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onLoginOtherPlace(tUser, nDeviceTypeIn, szDateInfo);
	}

	@Override
	public int onGetDownloadUrls(IMobUser tUser, int dwDeviceID, ArrayList<InfoDownloadUrl> tInfoDownloadUrl){
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onGetDownloadUrls(tUser, dwDeviceID, tInfoDownloadUrl);
	}

	@Override
	public int onUserError(IMobUser tUser, int dwErrorNo) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onUserError(tUser,dwErrorNo);
	}

	@Override
	public int onTunnelUnlock(IMobUser tUser, int dwResult) {
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onTunnelUnlock(tUser,dwResult);
	}

	@Override
	public int onIndoorBindDevice(IMobUser tUser, int dwResult){
		MobClientSink.IMobUserSink sink = mNativeSink;
		if (sink == null)
			return -1;
		return sink.onIndoorBindDevice(tUser,dwResult);
	}

}
