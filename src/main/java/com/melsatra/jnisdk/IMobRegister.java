/*
 * Wraps a native registration session whose handle the constructor creates and keeps. queryUser,
 * smsAuth and setSecret pass that handle with their strings to native calls, while the on… methods
 * forward to the sink given at construction or by setSink, returning -1 when none is set. destroy
 * or finalization frees the session.
 */
package com.melsatra.jnisdk;

public class IMobRegister implements MobClientSink.IMobRegisterSink {

	private int							mHandle			= 0;
	private MobClientSink.IMobRegisterSink	mNativeSink	= null;
	
	public IMobRegister(MobClientSink.IMobRegisterSink sink) {
		mNativeSink = sink;
		
		mHandle = nativeCreateRegister();
	}
	
	public void setSink(MobClientSink.IMobRegisterSink sink) {
		mNativeSink = sink;
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// Runs after the superclass finalizer so a register never explicitly destroyed still frees
		// its native session when collected.
		destroy();
	}
	
	/// Method
	
	// Destroy
	public void destroy() {
		// Zeroing mHandle after release means a second destroy, or finalize after destroy, does
		// not free the session twice.
		if (mHandle != 0) {
			nativeDestroyRegister(mHandle);
			mHandle		= 0;
		}
	}
	
	// Query User
	public int queryUser(String user) {
		return nativeQueryUser(mHandle, user);
	}
	// SMS Auth
	public int smsAuth(String random, String phoneNum) {
		return nativeSmsAuth(mHandle, random, phoneNum);
	}
	// Set Secret
	public int setSecret(String userName, String pwd, String phoneNum) {
		return nativeSetSecret(mHandle, userName, pwd, phoneNum);
	}
	
	/// Interface
	// Sink
	@Override
	public int onQueryUser(IMobRegister reg, int nReason) {
		// When a sink is set, its return value passes through unchanged.
		return mNativeSink == null ? -1 : mNativeSink.onQueryUser(reg, nReason);
	}
	@Override
	public int onSmsAuth(IMobRegister reg, int nReason) {
		return mNativeSink == null ? -1 : mNativeSink.onSmsAuth(reg, nReason);
	}
	@Override
	public int onSetSecret(IMobRegister reg, int nReason) {
		return mNativeSink == null ? -1 : mNativeSink.onSetSecret(reg, nReason);
	}
	@Override
	public int onRegisterError(IMobRegister reg, int nErrNo) {
		return mNativeSink == null ? -1 : mNativeSink.onRegisterError(reg, nErrNo);
	}
	
	/// Native
	// JNI InterFace
	private native int nativeCreateRegister();
	private native int nativeDestroyRegister(int handle);
	
	private native int nativeQueryUser(int handle, String user);
	private native int nativeSmsAuth(int handle, String random, String phoneNum);
	private native int nativeSetSecret(int handle, String userName, String pwd, String phoneNum);
	
}
