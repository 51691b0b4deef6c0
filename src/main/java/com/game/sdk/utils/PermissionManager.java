/*
 * Wraps runtime-permission checks around one shared instance that remembers the last Activity
 * passed to getInstance. The checks run against that stored Activity, while requesting permissions
 * and showing the settings dialog use the Activity or Context given to each call. Results of a
 * request come back to that Activity under the request code supplied, and the dialog sends the
 * user to the app's system settings page.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    public final static int PERMISSION_REQUEST_CODE = 1000;
    public final static int PERMISSION_REQUEST_CODE_PHONE = 1001;
    public final static int PERMISSION_REQUEST_CODE_STORAGE = 1002;
    private static PermissionManager instance=null;
    private final static String TAG = PermissionManager.class.getSimpleName();
    public static String[] PERMISSIONS_STORAGE = {
            "android.permission.WRITE_EXTERNAL_STORAGE",
           "android.permission.READ_EXTERNAL_STORAGE"};

    public static String[] PERMISSIONS_PHONE = {
            "android.permission.READ_PHONE_STATE"};
    private Activity activity;
    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new PermissionManager(activity);
        }
        // Reassigned on every call, even when the instance already exists, so the checks always
        // use the most recently supplied Activity.
        instance.activity = activity;
        return instance;
    }


    /**
     * 申请权限
     *
     * @param activity
     */
    public void requestRealPermissions(final Activity activity,String[] permission,int REQUEST_CODE_PERMISSION) {
        ActivityCompat.requestPermissions(activity,
                permission, REQUEST_CODE_PERMISSION);
    }

    /**
     * Returns true as soon as one listed permission is denied; an empty argument list returns
     * false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     *     展示获取权限警告
     */
    public void showPermissionDialog(final Context context, String permissionName, final int requestCode) {
        // The context must be an Activity, because the button casts it to open the settings screen
        // for a result under requestCode. The dialog cannot be cancelled, so that button is its
        // only way out.
        AlertDialog dialog = new AlertDialog
                .Builder(context)
                .setTitle("权限申请")
                .setMessage(permissionName + " 我们保证权限获取仅用于必要功能")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName())), requestCode);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
