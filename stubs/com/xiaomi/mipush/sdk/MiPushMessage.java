// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), not served by any registry: a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
