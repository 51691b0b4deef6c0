/*
 * Turns a resource name and type into an id in the app's own package, with one wrapper per type,
 * all going through getId.
 */
package com.game.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id（当前包名下）
 */
public class ResourceMan {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getId(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getResourceId(Context context, String name) {
        return getId(context, name, "id");
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when nothing matches, so a misspelled name gives 0 instead of an
        // exception. The search only covers context.getPackageName().
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
