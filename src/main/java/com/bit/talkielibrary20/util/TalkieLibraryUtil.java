/*
 * Forwards info and error log lines to a static callback; while that callback is null, both i and
 * e drop the message without doing anything.
 */
package com.bit.talkielibrary20.util;

public class TalkieLibraryUtil {
    private static callback callback = null;

    public static void i(String TAG, String log) {
        if (callback != null) {
            callback.i(TAG, log);
        }
    }

    public static void e(String TAG, String log) {
        if (callback != null) {
            callback.e(TAG, log);
        }
    }

    public interface callback {
        void i(String TAG, String log);

        void e(String TAG, String log);
    }
}
