/*
 * Logging front end that passes messages to android.util.Log only while DEBUG is on and the call's
 * level is at or above LOG_LEVEL. Each level has two forms: a one-argument form that uses the
 * shared TAG, and a two-argument form with its own tag. The printLog family adds a "[Module-name]
 * " prefix and then goes through i, e or d. All settings are static and shared by every caller, so
 * a setter changes every later call in the process.
 */
package com.lanrato.gamessdk.modules;

import android.util.Log;

public class Logger {

    public static String TAG = "OAID";
    /**
     * Master switch, checked before the level: when false, nothing prints at any level.
     */
    private static boolean DEBUG = true;
    /**
     * Lowest level that still prints. With the default Log.DEBUG (3), v calls are dropped and d,
     * i, w and e pass.
     */
    private static int LOG_LEVEL = Log.DEBUG;

    public static void setDebug(boolean debug) {
        Logger.DEBUG = debug;
    }

    /**
     * 设置日志最低输出等级
     * 2.v 3.d 4.i 5.w 6.e
     */
    public static void setDebugLevel(int level) {
        // Levels use the android.util.Log constants, so 6 lets only e through and 2 lets
        // everything through.
        LOG_LEVEL = level;
    }

    public static void setLogTag(String tag) {
        TAG = tag;
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {

        if (DEBUG && LOG_LEVEL <= Log.VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {

        if (DEBUG && LOG_LEVEL <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {

        if (DEBUG && LOG_LEVEL <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG && LOG_LEVEL <= Log.WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG && LOG_LEVEL <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
    /* 模块日志格式：[Module-xxxxx] xxxxx */
    private static final String PRINT_INFO_PREFIX = "[Module-";
    private static final String PRINT_INFO_SUFFIX = "] ";

    /**
     * For module "Oaid" and text "ok", this logs "[Module-Oaid] ok" at info level under TAG, so it
     * is still subject to DEBUG and LOG_LEVEL.
     */
    public static void printLog(String moduleName, String logInfo) {
        i(new StringBuilder()
                .append(PRINT_INFO_PREFIX)
                .append(moduleName)
                .append(PRINT_INFO_SUFFIX)
                .append(logInfo)
                .toString());
    }

    public static void printErrorLog(String moduleName, String logInfo) {
        e(new StringBuilder()
                .append(PRINT_INFO_PREFIX)
                .append(moduleName)
                .append(PRINT_INFO_SUFFIX)
                .append(logInfo)
                .toString());
    }

    public static void printDebugLog(String moduleName, String logInfo) {
        d(new StringBuilder()
                .append(PRINT_INFO_PREFIX)
                .append(moduleName)
                .append(PRINT_INFO_SUFFIX)
                .append(logInfo)
                .toString());
    }
}
