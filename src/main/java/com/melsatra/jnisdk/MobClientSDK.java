/*
 * Thin static wrapper over the native MobClientSDK library: each protected method forwards its
 * arguments to a private native method and returns its result unchanged. initSO loads the library
 * and must run before any other method, because calling a native method whose library is not
 * loaded throws UnsatisfiedLinkError. Being abstract with protected members, it is reached through
 * subclasses.
 */
package com.melsatra.jnisdk;

public abstract class MobClientSDK {
	private static native boolean nativeMobClientSDKInit(String domain, int vendorID);
	private static native boolean nativeMobClientSDKReInit();
	private static native int nativeMobClientSDKInitV2(String appId, String packageName);
	private static native void nativeMobClientSDKFinish();
	private static native void nativeMobClientSDKSetPlatform(int clientSDKType);
	private static native void nativeMobClientSDKSetAuxiliaryParam(String auxiliary);
	private static native int nativeGetDeviceTypeBySN(String deviceSN);
	private static native int nativeGetDeviceIDBySN(String deviceSN);

	/**
	 * On Android this loads libMobClientSDK.so from the app's native library path.
	 */
	protected static void initSO() {
		System.loadLibrary("MobClientSDK");
	}

	protected static boolean mobClientSDKInit(String domain, int vendorID) {
		return nativeMobClientSDKInit(domain, vendorID);
	}

	protected static boolean mobClientSDKReInit(){
		return nativeMobClientSDKReInit();
	}

	/**
	 * Returns an int from native code, where mobClientSDKInit returns a boolean.
	 */
	protected static int mobClientSDKInitV2(String appId, String packageName){
		return nativeMobClientSDKInitV2(appId, packageName);
	}

	protected static void mobClientSDKFinish() {
		nativeMobClientSDKFinish();
	}

	/**
	 * 设置平台类型
	 */
	protected static void mobClientSDKSetPlatform(int clientSDKType) {
		nativeMobClientSDKSetPlatform(clientSDKType);
	}

	protected static void mobClientSDKSetAuxiliaryParam(String auxiliary) {
		nativeMobClientSDKSetAuxiliaryParam(auxiliary);
	}

	protected static int mobGetDeviceTypeBySN(String deviceSN){
		return nativeGetDeviceTypeBySN(deviceSN);
	}

	protected static int mobGetDeviceIDBySN(String deviceSN){
		return nativeGetDeviceIDBySN(deviceSN);
	}

}
