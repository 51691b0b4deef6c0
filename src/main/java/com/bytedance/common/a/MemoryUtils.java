/*
 * Reports the device's large-heap memory class from an ActivityManager, returning -1 before
 * Honeycomb or when the call throws.
 */
package com.bytedance.common.a;

import android.app.ActivityManager;
import android.os.Build;

public class MemoryUtils {
    static boolean initialized;

    public static int getLargeMemoryClass(ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return -1;
        }
        // Any Throwable, including a missing method, also yields -1.
        try {
            return LargeMemory.getLargeMemoryClass(activityManager);
        } catch (Throwable th) {
            return -1;
        }
    }

    static class LargeMemory {
        LargeMemory() {
        }

        public static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }
}
