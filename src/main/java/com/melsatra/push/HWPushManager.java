/*
 * Connects to Huawei Mobile Services with the push API and, once connected, asks it for a push
 * token. initialize builds a client that reports to this object for both success and failure,
 * stores it in the shared static field, and starts connecting. onConnected then calls getToken,
 * which sends a request only while isConnected reports true. Failures and suspensions are only
 * logged. A second call to initialize replaces the stored client with a new one.
 */
package com.melsatra.push;

import android.content.Context;

import com.gViewerX.util.LogUtils;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

public class HWPushManager implements HuaweiApiClient.OnConnectionFailedListener,
						HuaweiApiClient.ConnectionCallbacks{
	public static HuaweiApiClient huaweiApiClient = null;
	private static HWPushManager mInstance;

	private HWPushManager(){}

	/**
	 * Creates the single instance on first use; the second null check inside the lock stops two
	 * threads that both passed the first check from each building one.
	 */
	public static HWPushManager getInstance(){
		if( mInstance == null ){
			synchronized ( HWPushManager.class ){
				if( mInstance == null ){
					mInstance = new HWPushManager();
				}
			}
		}
		return mInstance;
	}

	public void initialize(Context context){
		huaweiApiClient = new HuaweiApiClient.Builder(context)
		.addApi(HuaweiPush.PUSH_API)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.build();
		// The outcome arrives later through onConnected or onConnectionFailed on this object, not
		// as a return value.
		huaweiApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		LogUtils.i("HWPushManager.calzz-->>onConnectionFailed, ErrorCode: " + result.getErrorCode());
	}

	@Override
	public void onConnected() {
		LogUtils.i("HWPushManager.clazz-->>onConnected, IsConnected: " + huaweiApiClient.isConnected());
		if (huaweiApiClient.isConnected()){
			getToken();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		LogUtils.i("HWPushManager.clazz-->>onConnectionSuspended, cause: " + cause + ", IsConnected: " + huaweiApiClient.isConnected());
	}

	private void getToken(){
		// Guards against a client that has lost its connection between onConnected and this call.
		if (!isConnected()) {
			LogUtils.i("HWPushManager.clazz-->>get token failed, HMS is disconnect.");
			return;
		}

		// The token itself is delivered to HWPushMsgReceiver.onToken
		PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
		tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
			@Override
			public void onResult(TokenResult result) {
			}
		});
	}

	/**
	 * Static so callers can check it without an instance; it returns false before initialize has
	 * run, while the client is still null.
	 */
	public static boolean isConnected() {
		return huaweiApiClient != null && huaweiApiClient.isConnected();
	}

}
