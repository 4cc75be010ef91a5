// Stand-in for the EZ RTC SDK's log-file service (com.ez.baselib.utils), not served by any registry: only the
// members the tree's SDK classes call. No SDK log file is kept here: lines go to logcat.
package com.ez.baselib.utils;

import android.util.Log;

public class LogFileService {

    public static void writeLogToFile(String level, String tag, String str) {
        int priority = "E".equals(level) ? Log.ERROR : "W".equals(level) ? Log.WARN
                : "I".equals(level) ? Log.INFO : "D".equals(level) ? Log.DEBUG : Log.VERBOSE;
        Log.println(priority, tag, String.valueOf(str));
    }
}
