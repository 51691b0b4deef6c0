/*
 * Stand-in for ByteDance's AppLog analytics (an ad-analytics service that no registry serves):
 * logs the registration event under the tag "TeaAgent"; it sends nothing.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

    public static void setRegister(String method, boolean success) {
        Log.i("TeaAgent", "setRegister " + method + "," + success);
    }
}
