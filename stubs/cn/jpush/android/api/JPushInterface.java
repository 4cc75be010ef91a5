// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry: only the members this app calls.
// No push server here: the registration id is a stable per-install id, the alias is kept locally and every alias
// call answers success through the JPushMessageReceiver path (broadcast "cn.jpush.android.intent.RECEIVE_MESSAGE").
// A local notification, when tapped, hands the app a notification-opened broadcast with its title, content and extras.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The real SDK registers with the JPush servers and reports alias results after a server round
 * trip. This stub sends nothing out: init only broadcasts a locally made id, and stopPush and
 * resumePush only flip a flag that isPushStopped reports back.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static volatile boolean stopped;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        stopped = false;
        Intent intent = new Intent(ACTION_REGISTRATION_ID).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            // The real SDK gets the id from its server after registering. Here it is 19 hex
            // characters cut from a random UUID, kept in SharedPreferences until the app data is
            // cleared.
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
        sendAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        String alias = prefs(context).getString("alias", null);
        prefs(context).edit().remove("alias").apply();
        sendAliasResult(context, sequence, alias);
    }

    private static void sendAliasResult(Context context, int sequence, String alias) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS_RESULT, new JPushMessage(sequence, alias, 0));
        context.sendBroadcast(intent);
    }

    /**
     * The real SDK shows a local notification at its broadcast time and uses the builder id for
     * its style. This stub posts it at once and ignores the builder id.
     */
    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("jpush_local", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new android.app.Notification.Builder(context, "jpush_local");
        } else {
            builder = new android.app.Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setAutoCancel(true);
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName());
        opened.addCategory(context.getPackageName());
        opened.putExtra(EXTRA_NOTIFICATION_ID, (int) notification.getNotificationId());
        opened.putExtra(EXTRA_NOTIFICATION_TITLE, notification.getTitle());
        opened.putExtra(EXTRA_ALERT, notification.getContent());
        opened.putExtra(EXTRA_EXTRA, notification.getExtras());
        builder.setContentIntent(PendingIntent.getBroadcast(context, (int) notification.getNotificationId(), opened,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify((int) notification.getNotificationId(), builder.build());
    }
}
