/*
 * Routes tagged log lines through a static level filter to a host-supplied ErtcLogCallback, and
 * copies most of them into LogFileService's file. The level and the callback are process-wide
 * static state. While the callback is null, every method except printErrStackTrace drops its line,
 * and that includes the file copy, so setErtcLogCallback must run first. A line passes when
 * logLevel is at or below the level its method tests, so raising logLevel silences the lower
 * levels.
 */
package com.ez.baselib.utils;

import android.util.Log;

public class LogUtil {

    /**
     * Level codes used by setLogLevel and onLog. ERTC_LOG_LEVEL_NULL (6) is above every threshold
     * tested here (at most 4), so setting it silences all methods.
     */
    public static final int ERTC_LOG_LEVEL_VERBOSE = 0;
    public static final int ERTC_LOG_LEVEL_DEBUG = 1;
    public static final int ERTC_LOG_LEVEL_INFO = 2;
    public static final int ERTC_LOG_LEVEL_WARN = 3;
    public static final int ERTC_LOG_LEVEL_ERROR = 4;
    public static final int ERTC_LOG_LEVEL_FATAL = 5;
    public static final int ERTC_LOG_LEVEL_NULL = 6;
    /**
     * Starts at 2: with this value d() is dropped because 2 <= 1 fails, while i(), w() and e()
     * pass.
     */
    private static int logLevel = 2;
    private static ErtcLogCallback mLogCallback;

    public static void setErtcLogCallback(ErtcLogCallback logCallback) {
        mLogCallback = logCallback;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void v(String tag, String str) {
        if (logLevel <= ERTC_LOG_LEVEL_VERBOSE) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_VERBOSE, tag, str);
                LogFileService.writeLogToFile("V", tag, str);
            }
        }
    }

    public static void d(String tag, String str) {
        if (logLevel <= ERTC_LOG_LEVEL_DEBUG) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_DEBUG, tag, str);
                LogFileService.writeLogToFile("D", tag, str);
            }
        }
    }

    public static void i(String tag, String str) {
        if (logLevel <= ERTC_LOG_LEVEL_INFO) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_INFO, tag, str);
                LogFileService.writeLogToFile("I", tag, str);
            }
        }
    }

    public static void w(String tag, String str) {
        if (logLevel <= ERTC_LOG_LEVEL_WARN) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_WARN, tag, str);
                LogFileService.writeLogToFile("W", tag, str);
            }
        }
    }

    /**
     * Sends only str to the callback and writes no file line, unlike w(tag, str).
     */
    public static void w(String tag, String str, Throwable e) {
        if (logLevel <= ERTC_LOG_LEVEL_WARN) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_WARN, tag, str);
            }
        }
    }

    /**
     * The message sent is the full stack trace text from Log.getStackTraceString. Like the other
     * Throwable overloads, it writes nothing to the file.
     */
    public static void w(String tag, Exception e) {
        if (logLevel <= ERTC_LOG_LEVEL_WARN) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_WARN, tag, Log.getStackTraceString(e));
            }
        }
    }

    public static void e(String tag, String str) {
        if (logLevel <= ERTC_LOG_LEVEL_ERROR) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_ERROR, tag, str);
                LogFileService.writeLogToFile("E", tag, str);
            }
        }
    }

    public static void e(String tag, String str, Throwable e) {
        if (logLevel <= ERTC_LOG_LEVEL_ERROR) {
            if (mLogCallback != null) {
                mLogCallback.onLog(ERTC_LOG_LEVEL_ERROR, tag, str);
            }
        }
    }

    /**
     * Skips both the callback and the file and writes only the exception message to logcat at
     * debug priority. It does this only while logLevel is ERROR or lower. A null exception or a
     * null message is ignored.
     */
    public static void printErrStackTrace(String tag, Throwable e) {
        if (logLevel <= ERTC_LOG_LEVEL_ERROR) {
            if (null != e && e.getMessage() != null) {
                Log.d(tag, e.getMessage());
            }
        }
    }

    public interface ErtcLogCallback {
        /**
         * Receives a log line.
         *
         * @param level
         * @param tag
         * @param str
         */
        void onLog(int level, String tag, String str);
    }

}
