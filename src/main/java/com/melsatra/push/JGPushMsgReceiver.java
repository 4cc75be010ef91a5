/*
 * Handles JPush broadcasts, choosing the work by the intent action. A registration ID is wrapped
 * in an InfoPush with second argument 7, published through DongPushMsgManager.mJiGuangInfoPush and
 * saved under "jiguang_regid" in the "dong_push" preferences. A custom message goes to
 * pushMessageChange, and a notification's title and alert text go to pushNotifyMessage. Any other
 * action is ignored.
 */
package com.melsatra.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;

public class JGPushMsgReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String JGRegId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  Registration Id : " + JGRegId);

			// An empty ID returns early, leaving both the published InfoPush and the stored value
			// as they were.
			if (context == null || TextUtils.isEmpty(JGRegId)) {
				return ;
			}

			SharedPreferences share = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
			String regid = share.getString("jiguang_regid", "");

			// A matching stored ID is reused without a write. Otherwise the new ID is published
			// and saved: with "" stored and "r1" received, the else branch runs and "r1" is
			// written.
			if (!TextUtils.isEmpty(regid) && regid.equals(JGRegId)){
				DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), regid);
			}else {
				DongPushMsgManager.mJiGuangInfoPush = new InfoPush(0, 7, PushInfo.getLanguageType(), JGRegId);

				SharedPreferences.Editor editor = share.edit();
				editor.putString("jiguang_regid",JGRegId);
				editor.apply();
			}
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

			LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()  message: " + message);

			if (context == null || TextUtils.isEmpty(message)) {
				return ;
			}

			DongPushMsgManager.pushMessageChange(context, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String notifyTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			String notifyContent = bundle.getString(JPushInterface.EXTRA_ALERT);
			LogUtils.e("JGPushMsgReceiver.clazz-->>onReceive()->notifyContent:"+ notifyContent);

			// A notification whose alert text is empty is dropped, even when it has a title.
			if (context == null || TextUtils.isEmpty(notifyContent)) {
				return ;
			}

			DongPushMsgManager.pushNotifyMessage(context, notifyTitle, notifyContent);
		}
	}
}
