/*
 * Groups stateless static helpers: toasts, a random four-digit code, SIM and carrier lookups,
 * lifecycle checks before touching an Activity or dismissing a Dialog, reading asset properties,
 * package queries, Bundle-to-JSON conversion, and launching another installed app. openPackage
 * checks that the package exists, creates its Context and resolves its launcher Intent before
 * starting it. openApp takes a shorter route through the package manager's launch intent.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {

    public final static String TAG = "SDKUtil";

    /**
     * @Title: showToastByData
     * @Description: SDK外部传进来字符串时使用
     */
    public static void showToastByData(Context ctx, String info) {
        // A null context or null/empty text makes the call a no-op instead of showing an empty
        // toast.
        if (null == ctx ||TextUtils.isEmpty(info)) {
            return;
        }
        Toast.makeText(ctx, info, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Title: showToastById
     * @Description: SDK内部提示语
     * @param ctx
     * @param id
     * @return: void
     */
    public static void showToastById(Context ctx, int id) {
        if (null == ctx ) {
            return;
        }
        // id is passed as a string resource id and resolved through the context's resources.
        Toast.makeText(ctx,id, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * @Title: getRamdonNum
     * @Description: 生成四位随机数
     * @return: String
     */
    public static String getRamdonNum() {
        // Math.random()*9+1 lies in [1,10), so the cast gives 1 to 9 and the code never starts
        // with zero. The loop appends three digits from 0 to 9, giving 1000 to 9999; for example,
        // draws of 0.42, 0.05, 0.99 and 0.3 give "4093".
        String ranNum = ((int) (Math.random() * 9 + 1)) + "";
        for (int i = 0; i < 3; i++) {
            ranNum += (int) (Math.random() * 10);
        }
        return ranNum;
    }

    /**
     * @Title: getSIMState
     * @Description: 判断SIM卡是否就绪
     * @param act
     * @return: boolean
     */
    public static boolean getSIMState(Activity act) {

        boolean ready = false;
        TelephonyManager tel = (TelephonyManager) act
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any state other than ready, such as an absent or locked SIM, yields false.
        if (tel.getSimState() == TelephonyManager.SIM_STATE_READY) {
            ready = true;
        }
        return ready;
    }

    /**
     * @Title: getOperator
     * @Description: 获取运营商
     * @return: String
     */
    public static String getOperator(Context ctx) {
        /**
         * 中國移動：46000 46002 46007
         *
         * 中國聯通：46001 46006
         *
         * 中國電信：46003 46011 46005
         */

        String imsi = getTelImsi(ctx);
        // An empty IMSI, or one whose prefix matches none of the listed codes, falls through to
        // the unknown-carrier string.
        if (!TextUtils.isEmpty(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")
                    || imsi.startsWith("46007")) {// 中國移動
                return "中国移动";
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {// 中國聯通
                return "中国联通";
            } else if (imsi.startsWith("46003") || imsi.startsWith("46011")
                    || imsi.startsWith("46005")) {// 中國電信
                return "中国电信";
            }
        }

        return "未知";
    }

    /**
     * @Title: getTelImsi
     * @Description: 获取IMSI
     */
    public static String getTelImsi(Context ctx) {
        TelephonyManager teleManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = teleManager.getSubscriberId();
        // A null or empty subscriber id becomes "", so callers never get null.
        imsi = (TextUtils.isEmpty(imsi)) ? "" : imsi;
        if (imsi.length() > 15) {// 假如无效截取前15位
            imsi = imsi.substring(0, 15);
        }
        return imsi;
    }

    public static boolean isValidActivity(Activity activity) {
        if (null == activity) {
            Logger.e("isValidActivity Activity is null!");
            return false;
        }

        // isDestroyed exists only from API 17, so older releases can check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed()) {
                Logger.e("isValidActivity Activity is invalid. " + activity
                    + " isFinishing-->" + activity.isFinishing()
                    + " isDestroyed-->" + activity.isDestroyed());
                return false;
            }
        } else if (activity.isFinishing()) {
            Logger.e("isValidActivity Activity is invalid. " + activity
                + " isFinishing-->" + activity.isFinishing());
            return false;
        }

        return true;
    }

    public static void dismissWithCheck(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Requires the dialog's context to be a ContextWrapper; unwrapping one level is what
            // lets an Activity host be found and skipped when it is finishing or destroyed.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        dismissWithTryCatch(dialog);
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        dismissWithTryCatch(dialog);
                    }
                }
            } else {
                // A non-Activity host has no lifecycle to check, so the dialog is dismissed
                // directly.
                dismissWithTryCatch(dialog);
            }
        }
    }

    private static void dismissWithTryCatch(Dialog dialog) {
        // Any Exception thrown by dismiss stops here, while Errors and other non-Exception
        // throwables are rethrown.
        try {
            dialog.dismiss();
        } catch (final Exception e) {

        } catch (final Throwable e) {
            throw e;
        }
    }

    /**
     * @Title: readPropertites
     * @Description: 读取.properties配置文件
     * @param ctx
     * @param fileName
     * @return: Properties
     */
    public static Properties readPropertites(Context ctx, String fileName) {
        Properties pro = new Properties();

        // try-with-resources closes the asset stream. A missing or unreadable file is logged and
        // yields an empty Properties, so lookups return null or the caller's default.
        try (InputStream in = ctx.getResources().getAssets().open(fileName)) {
            pro.load(in);
        } catch (IOException e) {
            Logger.w(fileName + " 未配置，使用默认值");
        }
        return pro;
    }
    
    /**
     * Scans every installed package for one exact name; a null list counts as not installed.
     */
    public static boolean isWeixinInstalled(Context ctx) {
        PackageManager pmanager = ctx.getPackageManager();
        List<PackageInfo> packageInfos = pmanager.getInstalledPackages(0);
        if (null != packageInfos) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pName = packageInfos.get(i).packageName;
                    if (pName.equals("com.tencent.mm")) {
                        return true;
                    }
                
            }
        }
        
        return false;
    }

    public static String bundle2Json(Bundle bundle) {
        JSONObject json = new JSONObject();
        for(String key : bundle.keySet()) {
            try {
                // JSONObject.wrap exists from API 19 and converts arrays, collections and maps
                // into JSON types, while older releases put the raw value. A key whose put fails,
                // for example a Double NaN, is logged and left out while the rest continue.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                }else {
                    json.put(key, bundle.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return json.toString();
    }

    /**
     * Returns true when any running process whose name equals packageName reports foreground
     * importance; a null process list gives false. Because the name must match exactly, a process
     * named "pkg:remote" is not counted.
     */
    public static boolean getRunningAppProcesses(Context ctx, String packageName) {
        boolean isForeground = false;
        ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
        if (procList == null) {
            return isForeground;
        }
        for (ActivityManager.RunningAppProcessInfo proInfo : procList) {
            // 进程IMPORTANCE_FOREGROUND 100， 前台： IMPORTANCE_VISIBLE 200
            // 可见： IMPORTANCE_SERVICE 300 后台： IMPORTANCE_BACKGROUND 400 空进程：
            // IMPORTANCE_EMPTY 500
            // 某一个app的前后台切换的标志位就是看它的是否有可见的activity，
            // 如果有，处于前台IMPORTANCE_FOREGROUND，如果没有可见的activity，处于后台IMPORTANCE_VISIBLE
            // 系统常用进程的importance是service级别，如果过滤这些进程，
            // 需要先过滤service，再过滤剩下的进程的状态
            if (proInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && proInfo.processName.equals(packageName)) {
                isForeground = true;
            }
        }
        return isForeground;
    }

    @SuppressWarnings("deprecation")
    public static Intent getAppOpenIntentByPackageName(Context context,
                                                       String packageName) {
        String mainAct = null;
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context, such as
        // the package context used by openPackage.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Keeps the first launcher activity whose package matches. If none does, null is returned;
        // otherwise the intent is pinned to that component.
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, 0);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    public static Context getPackageContext(Context context, String packageName) {
        Context pkgContext = null;
        // The caller's own package reuses its context; any other package gets a new context
        // created for it, or null when it is not installed.
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY
                                | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    public static boolean openPackage(Context context, String packageName) {

        // Only a missing package shows a toast. An installed package with no launcher activity, or
        // whose context cannot be created, returns false silently through the final return.
        if (checkPackInfo(context, packageName)) {
            Context pkgContext = getPackageContext(context, packageName);
            Intent intent = getAppOpenIntentByPackageName(context, packageName);
            if (pkgContext != null && intent != null) {
                pkgContext.startActivity(intent);
                return true;
            }

        } else {
            CommonUtils.showToast(context, "启动应用失败[" + packageName + "]");
            return false;
        }
        return false;
    }

    /**
     * Returns true when the package manager knows the name; NameNotFoundException is logged and
     * treated as not installed.
     */
    private static boolean checkPackInfo(Context context, String packname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packname,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public static boolean openApp(Context context, String packname) {
        PackageInfo packageInfo = null;
        try {
            // The application context is used only for this lookup; the toasts and the start use
            // the context passed in.
            Context ctx = context.getApplicationContext();
            packageInfo = ctx.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CommonUtils.showToast(context, "应用不存在[" + packname + "]");
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            Intent resolveIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(packname);
            // getLaunchIntentForPackage returns null when the package has no launcher entry point,
            // which is reported with a toast instead of starting anything.
            if(resolveIntent == null){
                CommonUtils.showToast(context, "启动应用失败[" + packname + "]");
                return false;
            }
            context.startActivity(resolveIntent);
            return true;
        }
    }
}
