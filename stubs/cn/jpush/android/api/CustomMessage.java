// Stand-in for the JPush Android SDK (cn.jpush.android), not served by any registry: a custom (pass-through) message.
package cn.jpush.android.api;

public class CustomMessage {
    public String title;
    public String message;
    public String extra;
}
