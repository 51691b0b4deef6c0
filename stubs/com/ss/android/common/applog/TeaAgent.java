/*
 * Stand-in for ByteDance's AppLog analytics (an ad-analytics service that no registry serves):
 * it keeps the configuration and user id it is given and logs every call under the tag
 * "TeaAgent"; it sends nothing.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    static final String TAG = "TeaAgent";
    private static TeaConfig config;
    private static String userUniqueID;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.i(TAG, "init " + teaConfig);
    }

    public static void setDebug(boolean debug) {
        Log.i(TAG, "setDebug " + debug);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + config);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + config);
    }

    public static void setUserUniqueID(String id) {
        userUniqueID = id;
        Log.i(TAG, "setUserUniqueID " + userUniqueID);
    }
}
