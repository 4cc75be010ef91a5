/*
 * Receives JPush callbacks and either reacts to alias results or forwards messages onward.
 * onAliasOperatorResult picks an alias, falling back to the app's stored id. Depending on the
 * error code it asks PushAliasManager to set the alias again, retry it after a delay or clear it.
 * The three message callbacks copy the SDK objects' fields into a Bundle under cn.jpush.android
 * keys and hand it to the matching PushMessageDispatcher method, so the dispatcher always receives
 * a Bundle. The tag callbacks do nothing beyond the superclass.
 */
package com.bit.communityProperty.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.bit.communityProperty.BaseApplication;

import q4.PushMessageDispatcher;

import r4.PushAliasManager;

public class PropertyJPushMessage extends JPushMessageReceiver {
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Log.i("jpush_log", jPushMessage.toString());
        String alias = jPushMessage.getAlias();
        // An empty or missing alias in the result is replaced by BaseApplication's id before any
        // follow-up call.
        if (alias == null ||TextUtils.isEmpty(alias)){
            alias= BaseApplication.getInstance().getId();
        }
        int errorCode = jPushMessage.getErrorCode();
        // Codes 6001, 6002 and 6014 set the alias again at once, 6011 and 6022 schedule a retry
        // after 5000 ms, and 6027 clears it. Any other code leaves the alias untouched.
        switch (errorCode) {
            case 6001:
            case 6002:
            case 6014:
                PushAliasManager.getInstance().setAlias(alias);
                break;
            case 6011:
                // Retry setting the alias after 5 seconds
                PushAliasManager.getInstance().retrySetAlias(alias, 5000L);
                break;
            case 6022:
                // Retry setting the alias after 5 seconds
                PushAliasManager.getInstance().retrySetAlias(alias, 5000L);
                break;
            case 6027:
                PushAliasManager.getInstance().clearAlias(alias);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);

    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // A null message is dropped without dispatching anything.
        if (customMessage != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.TITLE", customMessage.title);
            bundle.putString("cn.jpush.android.EXTRA", customMessage.extra);
            bundle.putString("cn.jpush.android.MESSAGE", customMessage.message);
            // The custom-message Bundle carries only the title, extra and message keys, with no
            // notification id.
            PushMessageDispatcher.getInstance().dispatchCustomMessage(context, bundle);
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        if (notificationMessage != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.TITLE", notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            bundle.putString("cn.jpush.android.EXTRA", notificationMessage.notificationExtras);
            // notificationId is an int, so it is stored as its decimal string; for example, 7
            // becomes "7".
            bundle.putString("cn.jpush.android.NOTIFICATION_ID", "" + notificationMessage.notificationId);
            PushMessageDispatcher.getInstance().dispatchNotificationArrived(context, bundle);
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Builds the same Bundle as the arrival callback; only the dispatcher method differs,
        // which lets the dispatcher tell a shown notification from a tapped one.
        super.onNotifyMessageOpened(context, notificationMessage);
        if (notificationMessage != null) {
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.TITLE", notificationMessage.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", notificationMessage.notificationContent);
            bundle.putString("cn.jpush.android.EXTRA", notificationMessage.notificationExtras);
            bundle.putString("cn.jpush.android.NOTIFICATION_ID", "" + notificationMessage.notificationId);
            PushMessageDispatcher.getInstance().dispatchNotificationOpened(context, bundle);
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }
}
