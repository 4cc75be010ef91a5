/*
 * Writes the given text to logcat at info level under the tag toast.
 */
package com.bit.talkielibrary20.util;

import android.util.Log;

public class ToastUtil {
    public static void post(String content) {
        Log.i("toast", content);
    }
}
