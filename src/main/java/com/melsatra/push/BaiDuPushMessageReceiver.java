/*
 * Receives Baidu push callbacks. On bind it records the channel id in a static field and in the
 * "dong_push" preferences, then publishes an InfoPush of type PUSH_TYPE_BAIDU on
 * DongPushMsgManager. Message payloads and arrived notifications are handed to
 * DongPushMsgManager's static dispatch methods. The unbind, tag and click callbacks do nothing.
 */
package com.melsatra.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.melsatra.dongsdk.PushInfo;
import com.melsatra.jnisdk.InfoPush;
import com.gViewerX.util.LogUtils;

import java.util.List;

public class BaiDuPushMessageReceiver extends PushMessageReceiver {

    /**
     * Last non-empty channel id seen by onBind; it stays null until a bind with a usable channel
     * id arrives.
     */
    public static String mChannelId;

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        LogUtils.e("BaiDuPushMessageReceiver.clazz--->>>onBind " +
                "channelId:" + channelId + ",mBaiDuInfoPush == null ? " + (DongPushMsgManager.mBaiDuInfoPush == null));
        // A null context or an empty channel id leaves mChannelId, the preferences and
        // mBaiDuInfoPush unchanged, though the log line above has already run.
        if(context == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        mChannelId = channelId;
        SharedPreferences share = context.getSharedPreferences("dong_push", Context.MODE_PRIVATE);
        String channelValue = share.getString("baidu_channelid", "");
        // When the stored id already matches, the InfoPush is rebuilt without a write. Otherwise
        // the new id replaces the stored one, so getPushInfoList can still report it through the
        // "baidu_channelid" key while mBaiDuInfoPush is null.
        if(!TextUtils.isEmpty(channelValue) && channelValue.equals(mChannelId)) {
            DongPushMsgManager.mBaiDuInfoPush = new InfoPush(0, DongPushMsgManager.PUSH_TYPE_BAIDU,
                    PushInfo.getLanguageType(), channelValue);
        } else {
            DongPushMsgManager.mBaiDuInfoPush = new InfoPush(0, DongPushMsgManager.PUSH_TYPE_BAIDU,
                    PushInfo.getLanguageType(), mChannelId);
            SharedPreferences.Editor editor = share.edit();
            editor.putString("baidu_channelid", mChannelId);
            editor.apply();
        }
    }

    @Override
    public void onUnbind(Context context, int i, String s) {

    }

    @Override
    public void onSetTags(Context context, int i, List<String> list, List<String> list1, String s) {

    }

    @Override
    public void onDelTags(Context context, int i, List<String> list, List<String> list1, String s) {

    }

    @Override
    public void onListTags(Context context, int i, List<String> list, String s) {

    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        LogUtils.e("BaiDuPushMessageReceiver.clazz--->>>onMessage message:" + message);
        // Null context or empty payload is dropped here, before pushMessageChange parses it.
        if(context == null || TextUtils.isEmpty(message)) {
            return;
        }
        DongPushMsgManager.pushMessageChange(context, message);
    }

    @Override
    public void onNotificationClicked(Context context, String s, String s1, String s2) {

    }

    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        // The description argument is not forwarded; customContentString becomes the content
        // passed to pushNotifyMessage.
        DongPushMsgManager.pushNotifyMessage(context, title, customContentString);
    }

}
