/*
 * Routes every log call through one switch that writes to android.util.Log under a single fixed
 * tag, with the caller's tag placed inside the message. Each v/d/i/w/e overload ends in logMsg
 * with a level constant. A process-wide flag set by showLog turns all output on or off.
 */
package com.game.h5;

import android.util.Log;

/**
 * 工具类，该类给的tag是一样的，表示都是一个SDK输出的log
 */
public final class LogHelper {

    /**
     * Starts true, so everything is logged until showLog(false) is called. Because it is static,
     * the setting applies to every caller.
     */
    private static boolean DEBUG = true;

    /**
     * Log.VERBOSE, so v() writes at verbose level.
     */
    private final static int LOG_VISIBLE = Log.VERBOSE;
    private final static int LOG_INVISIBLE = Log.ASSERT;

    public final static String LOG_TAG = "37SDK";

    /**
     * 显示log
     */
    public static void showLog(boolean show) {
        DEBUG = show;
    }

    //======================== Log.v() =====================================

    public static void v(String tag, String msg) {
        v(tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable tp) {
        logMsg(tag, msg, LOG_VISIBLE, tp);

    }

    //======================== Log.d() =====================================

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tp) {
        logMsg(tag, msg, Log.DEBUG, tp);
    }

    //======================== Log.i() =====================================

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tp) {
        logMsg(tag, msg, Log.INFO, tp);
    }

    //======================== Log.w() =====================================

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tp) {
        logMsg(tag, msg, Log.WARN, tp);
    }

    /**
     * Logs the throwable with an empty message, so the text ends in ":  []".
     */
    public static void w(String tag, Throwable tp) {
        w(tag, "", tp);
    }

    //======================== Log.e() =====================================

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tp) {
        logMsg(tag, msg, Log.ERROR, tp);
    }

    public static void e(String tag, Throwable tp) {
        e(tag, "", tp);
    }

    /**
     * Without a throwable the text is "---tag---msg". With one it is "---tag---" +
     * throwable.toString() + ":  [msg]", so only the throwable's class and message are written,
     * not its stack trace. For example, i("JsApi", "ok") writes "---JsApi---ok" at INFO level.
     */
    private static void logMsg(String tag, String msg, int type, Throwable tp) {

        if (!DEBUG) {
            return;
        }
        // Any level other than the five handled here, such as Log.ASSERT, matches no case and
        // writes nothing.
        switch (type) {
            case Log.VERBOSE:
                if (tp != null) {
                    Log.v(LOG_TAG, "---" + tag + "---" + tp.toString() + ":  [" + msg + "]");
                } else {
                    Log.v(LOG_TAG, "---" + tag + "---" + msg);
                }

                break;
            case Log.DEBUG:
                if (tp != null) {
                    Log.d(LOG_TAG, "---" + tag + "---" + tp.toString() + ":  [" + msg + "]");
                } else {
                    Log.d(LOG_TAG, "---" + tag + "---" + msg);
                }

                break;
            case Log.INFO:
                if (tp != null) {
                    Log.i(LOG_TAG, "---" + tag + "---" + tp.toString() + ":  [" + msg + "]");
                } else {
                    Log.i(LOG_TAG, "---" + tag + "---" + msg);
                }
                break;
            case Log.WARN:
                if (tp != null) {
                    Log.w(LOG_TAG, "---" + tag + "---" + tp.toString() + ":  [" + msg + "]");
                } else {
                    Log.w(LOG_TAG, "---" + tag + "---" + msg);
                }
                break;
            case Log.ERROR:
                if (tp != null) {
                    Log.e(LOG_TAG, "---" + tag + "---" + tp.toString() + ":  [" + msg + "]");
                } else {
                    Log.e(LOG_TAG, "---" + tag + "---" + msg);
                }
                break;
        }


    }

}
