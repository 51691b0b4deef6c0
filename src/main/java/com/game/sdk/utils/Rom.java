/*
 * Tells the device maker from Build.MANUFACTURER, with each check comparing against a list of
 * lowercase names.
 */
package com.game.sdk.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 判断手机厂商的系统
 */
public class Rom {

    public static boolean isEmui() {
        return isMaker("huawei", "honor");
    }

    public static boolean isMiui() {
        return isMaker("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return isMaker("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return isMaker("vivo");
    }

    public static boolean isMaker(String... makers) {
        // Lowercases with Locale.ROOT and compares exactly, not by substring. "HUAWEI" matches
        // "huawei", but "huawei-x" matches nothing. A null maker becomes "" and matches nothing.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String maker : makers) {
            if (manufacturer.equals(maker)) {
                return true;
            }
        }
        return false;
    }
}
