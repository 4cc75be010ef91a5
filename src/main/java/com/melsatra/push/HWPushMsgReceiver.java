/*
 * Receives Huawei push callbacks. A non-empty token is wrapped in an InfoPush with second argument
 * 9, published through DongPushMsgManager.mHuaWeiInfoPush and saved under "huawei_token" in the
 * "dong_push" preferences. Pass-through payloads are decoded as UTF-8 and handed to
 * DongPushMsgManager.pushMessageChange.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

public class HWPushMsgReceiver extends PushReceiver{
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		if (context != null && !TextUtils.isEmpty(token)) {
			LogUtils.e("HWPushMsgReceiver.clazz--->>>onToken HWToken:" + token);

			SharedPreferences share = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
			String token_id = share.getString("huawei_token", "");

			// Both branches publish the same token; the else branch also writes it, so storage
			// changes only when the token changes. For example, with "" stored and "abc" received,
			// the else branch saves "abc".
			if (token.equals(token_id)){
				DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token_id);
			}else {
				DongPushMsgManager.mHuaWeiInfoPush = new InfoPush(0, 9, PushInfo.getLanguageType(), token);

				SharedPreferences.Editor editor = share.edit();
				editor.putString("huawei_token",token);
				editor.apply();
			}
		}

	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		String message = null;
		try {
			message = new String(msg, "UTF-8");

			LogUtils.e("HWPushMsgReceiver.clazz--->>>toast onPushMsg message:" + message);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// If decoding throws, message stays null and nothing is forwarded.
		if (context != null && !TextUtils.isEmpty(message)) {
			DongPushMsgManager.pushMessageChange(context, message);
		}

		return false;
	}
}
