// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry: the callback receiver.
// Subclasses are declared in the manifest with action "cn.jpush.android.intent.RECEIVE_MESSAGE"; the stand-in
// JPushInterface sends alias results there.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * The real receiver also dispatches custom messages, notification arrivals and openings, and tag
 * and mobile-number results. This onReceive calls only onAliasOperatorResult, so the other
 * callbacks never run in this stub.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_ALIAS_RESULT = "cn.jpush.android.ALIAS_RESULT";

    @Override
    public void onReceive(Context context, Intent intent) {
        JPushMessage aliasResult = (JPushMessage) intent.getSerializableExtra(EXTRA_ALIAS_RESULT);
        if (aliasResult != null) {
            onAliasOperatorResult(context, aliasResult);
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }
}
