/*
 * Shows a popup built from the layout named "window_permission", with its title and message views
 * found by resource name. The setters return the window, so calls can be chained before
 * showHorizontalCenter.
 */
package com.game.h5;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.utils.ResourceMan;

/**
 * 运行时权限说明弹窗，在系统申请权限框的同时显示
 */
public class PermissionWindow extends PopupWindow {

    private final Activity activity;
    private final TextView tvTitle;
    private final TextView tvMessage;

    public PermissionWindow(Activity activity) {
        super(View.inflate(activity, ResourceMan.getLayoutId(activity, "window_permission"), null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        // These ids are resolved by name at run time, so renaming them in the layout breaks the
        // lookup without any compile error.
        tvTitle = getContentView().findViewById(ResourceMan.getResourceId(activity, "tv_permission_info_title"));
        tvMessage = getContentView().findViewById(ResourceMan.getResourceId(activity, "tv_permission_info_message"));
    }

    public PermissionWindow setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public PermissionWindow setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public void showHorizontalCenter() {
        // Anchors to the activity's decor view at the top, centred, with no offset, so the
        // activity's window must already be attached.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
