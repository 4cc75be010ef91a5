// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry: a notification message.
package cn.jpush.android.api;

public class NotificationMessage {
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
