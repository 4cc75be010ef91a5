/*
 * Handles Meizu push callbacks. Both onMessage overloads forward non-empty pass-through payloads
 * to DongPushMsgManager.pushMessageChange, and arrived notifications go to pushNotifyMessage.
 * onRegisterStatus takes the push ID, wraps it in an InfoPush with second argument 10, publishes
 * it through mMeiZuInfoPush and saves it under "meizu_pushid" in the "dong_push" preferences. The
 * other callbacks have empty bodies.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZPushMsgReceiver extends MzPushMessageReceiver {
	/**
	 * 接收服务器推送的透传消息
	 *
	 * message       服务器推送的透传消息
	 */
	@Override
	public void onMessage(Context context, String message) {
		LogUtils.e("MZPushMsgReceiver.clazz--->>>onMessage message:" + message);
		if (context != null && !TextUtils.isEmpty(message)) {
			DongPushMsgManager.pushMessageChange(context, message);
		}

	}

	/**
	 * 接收服务器推送的透传消息(flyme3以上使用)
	 *
	 * intent        服务器推送的透传消息 intent.getStringExtra("content")
	 */
	@Override
	public void onMessage(Context context, Intent intent) {
		// The payload is read from the "content" extra. A missing extra yields null, which the
		// check below skips.
		String message = intent.getStringExtra("content");

		LogUtils.e("MZPushMsgReceiver.clazz--->>>onMessage flyme3.0 message:" + message);
		if (context != null && !TextUtils.isEmpty(message)) {
			DongPushMsgManager.pushMessageChange(context, message);
		}
	}

	/**
	 * 接收服务器推送的通知栏消息（消息到达客户端时触发）
	 * <p>
	 * title         通知栏标题 content       通知栏内容 selfDefineContentString 自定义内容
	 */
	@Override
	public void onNotificationArrived(Context arg0, String title, String content, String selfDefineContentString) {
		// Title and content are passed on as received, without the empty checks the pass-through
		// paths apply; selfDefineContentString is not forwarded.
		DongPushMsgManager.pushNotifyMessage(arg0, title, content);
	}

	/**
	 * 注册回调，未处理；pushid 在 onRegisterStatus 中获取。
	 */
	@Override
	public void onRegister(Context arg0, String arg1) {

	}

	/**
	 * 退订回调，未处理。
	 */
	@Override
	public void onUnRegister(Context arg0, boolean arg1) {

	}

	/**
	 * 推送开关状态回调，未处理。
	 */
	@Override
	public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

	}

	/**
	 * 注册结果回调，从中获取 pushid 并保存。
	 */
	@Override
	public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
		LogUtils.e("MZPushMsgReceiver.clazz--->>>onRegisterStatus()  registerStatus:" + registerStatus);
		// A null or empty push ID leaves both mMeiZuInfoPush and the stored value unchanged.
		String pushId = registerStatus.getPushId();

		if (context != null && !TextUtils.isEmpty(pushId)) {
			SharedPreferences share = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
			String mzpushid = share.getString("meizu_pushid", "");

			// An unchanged ID is republished without a write. A new one replaces the stored value:
			// with "m1" stored and "m2" received, the else branch saves "m2".
			if (pushId.equals(mzpushid)){
				DongPushMsgManager.mMeiZuInfoPush = new InfoPush(0, 10, PushInfo.getLanguageType(), mzpushid);
			}else {
				DongPushMsgManager.mMeiZuInfoPush = new InfoPush(0, 10, PushInfo.getLanguageType(), pushId);

				SharedPreferences.Editor editor = share.edit();
				editor.putString("meizu_pushid",pushId);
				editor.apply();
			}
		}
	}

	/**
	 * 注销结果回调，未处理。
	 */
	@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

	}

	/**
	 * 标签订阅结果回调，未处理。
	 */
	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

	}

	/**
	 * 别名订阅结果回调，未处理。
	 */
	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

	}
}
