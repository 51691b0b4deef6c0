/*
 * Exposes native functions to the game page through a JavaScript bridge, and each one takes a
 * JSONObject of arguments from the page. Handlers that touch the UI post their work with
 * runOnUiThread on the stored Activity, and web view operations go through the GameWebViewManager
 * singleton. Login state lives in preferences under the token, account and uid keys: sdkSyncToken
 * and sdkSyncAccount write them, and sdkChangeAccount clears them. Most handlers catch every
 * exception and only print it, so a bad call returns silently or with an empty or zero result.
 */
package com.game.h5;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.game.h5.manager.DataReportManager;
import com.game.h5.manager.ThirdDataReportManager;
import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.DeviceInfo;
import com.game.sdk.utils.HttpEntity;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.SDKUtil;
import com.game.sdk.utils.UserInformation;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS函数实现类
 */
public class GameJsApi {
    public static final String TAG = "JsApi";
    /**
     * Activity the bridge acts on. Features that need GameActivity check the type and do nothing
     * for other activities.
     */
    private Activity gameActivity;

    public GameJsApi(Activity act) {
        gameActivity = act;
    }

    /**
     * 设置透明 True表示透明，false关闭透明
     */
    @JavascriptInterface
    public void setTransparent(boolean isTransparent) {
        // Ignored unless the host is a GameActivity.
        if (gameActivity instanceof GameActivity) {
            ((GameActivity) gameActivity).updateAlpha(isTransparent);
        }
    }


    /**
     * 设置openapp, 传入package
     */
    @JavascriptInterface
    public void sdkOpenApp(final JSONObject params) throws JSONException {
        Logger.i("----js call native function:sdkOpenApp" + ":" + params);
        try {
            if (params != null)
                Logger.i("----js call native function:sdkOpenApp:" + params.toString());

            // optString returns an empty string when "app" is absent, and that value is still
            // passed to openPackage.
            String app = params.optString("app");
            Logger.i("sdkOpenApp :" + app);
            SDKUtil.openPackage(gameActivity,app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 清理WebView缓存们 只是清理进入游戏的缓存
     */
    @JavascriptInterface
    public void sdkClearWeb(final JSONObject params) throws JSONException {

        try {
            Logger.i("----js call native function:sdkClearWeb:" + params.toString());
            // Clears the cache, disk files included, of whichever web view the manager created
            // last. If none has been created, it does nothing.
            GameWebViewManager.getInstance().clearCache(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理WebView账号们（cookie）
     */
    @JavascriptInterface
    public void sdkClearCookie(final JSONObject params) throws JSONException {

        try {
            Logger.i("----js call native function:sdkClearWeb:" + params.toString());

            // Removes every cookie the web core holds, not only the game's. The sync manager is
            // created for this activity before any cookie is touched.
            CookieSyncManager.createInstance(gameActivity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie(); // 删除所有cookies
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void sdkReload(final JSONObject params) throws JSONException {

        try {
            Logger.i("----js call native function:sdkReload:" + params.toString());
            if (gameActivity == null)
                return;
            // The bridge call may arrive off the UI thread, so the work is posted to it.
            // stopLoading runs before reload, so a load still in progress is halted first.
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameWebViewManager.getInstance().stopLoading();
                    GameWebViewManager.getInstance().reload();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void sdkLogSetting(final JSONObject params) throws JSONException {
        Logger.i("----js call native function:sdkLogSetting" + ":" + params);

        try {
            // optInt gives 0 for a missing key, so leaving out "open" turns debug logging off and
            // a missing level sets level 0.
            int open = params.optInt("open");
            int level = params.optInt("level");
            Logger.setDebug(open == 1);
            Logger.setDebugLevel(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void sdkCloseBox(JSONObject params) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkCloseBox");
        if (gameActivity == null) return;
        gameActivity.finish();
    }


    /**
     * 在toast上显示消息
     */
    @JavascriptInterface
    public void sdkToast(JSONObject params) throws JSONException {

        LogHelper.i(TAG, "----js call native function:sdkToast");
        try {

            final String info = params.optString("msg");
            // An empty or missing msg shows nothing. The toast is posted to the UI thread because
            // it is built from a bridge call.
            if (!TextUtils.isEmpty(info)) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(gameActivity, info + "");
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置渠道号
     */
    @JavascriptInterface
    public void sdkSetReferer(JSONObject params) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkSetReferer");
        try {
            String referer = params.optString("referer");
            if (!TextUtils.isEmpty(referer)) {
                //扩展字段
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * js复制信息到剪贴板
     */
    @JavascriptInterface
    public void sdkCopy(JSONObject params) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkCopy");
        if (gameActivity == null) return;
        try {
            String copyContent = params.optString("msg");
            // An empty or missing msg returns before the clipboard is touched, so no toast
            // appears.
            if (TextUtils.isEmpty(copyContent)) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) gameActivity.getSystemService
                    (Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The text is trimmed before copying, so "  abc " is stored as "abc". The
                // confirmation toast is posted to the UI thread.
                clipboard.setText(copyContent.trim());
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.showToast(gameActivity, "已复制到剪贴板");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void sdkChangeAccount(final JSONObject params) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkChangeAccount" + params);
        if (gameActivity == null) return;
        try {
            // Logging out clears cookies, the saved token, account and uid, and the reporting uid.
            // GameConfig.getGameInURL reads account and token from the same keys, so a URL built
            // afterwards carries them empty.
            CookieSyncManager.createInstance(gameActivity);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie(); // 删除所有cookies
            ApplicationPrefUtils.setString(gameActivity, "37DATA",
                    "token",
                    "");
            //游戏切换账号或退出登录，清空数据分析的账号id
            ThirdDataReportManager.getInstance(gameActivity).setUniqueUid("");
            ApplicationPrefUtils.setString(gameActivity, "37DATA",
                    "account", "");
            ApplicationPrefUtils.setString(gameActivity, "37DATA",
                    "uid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a GameActivity is reloaded: after 800 ms, reLoadUrl is called on the UI thread. Any
        // other activity keeps its current page, with the login data already cleared.
        if (gameActivity instanceof GameActivity) {
            //延时后重新打开游戏地址
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((GameActivity) gameActivity).reLoadUrl();
                        }
                    });
                }
            }, 800);
        }
    }

    /**
     * 获取App的信息
     */
    @JavascriptInterface
    public String sdkGetAppInfo(JSONObject params) throws JSONException {
        LogHelper.i(TAG, "----js call native function:sdkGetAppInfo");
        String appInfo = "";
        try {
            // Serialises an HttpEntity built from an empty Bundle. An exception leaves the empty
            // string, and appending "" keeps the result a non-null String.
            HttpEntity entity = new HttpEntity(new Bundle());
            appInfo = entity.toString();
            Logger.i("sdkGetAppInfo => " + appInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo + "";
    }

    /**
     * 获取设备信息
     */
    @JavascriptInterface
    public String sdkGetDeviceInfo(JSONObject params) throws JSONException {
        String deviceInfo = "";
        try {
            LogHelper.i(TAG, "----js call native function:sdkGetDeviceInfo" + ":" + params.toString());
            DeviceInfo deviceInfos = new DeviceInfo();
            // Returns the same getDeviceInfo string that GameConfig puts in the device_info query
            // parameter, or an empty string if building it fails.
            deviceInfo = deviceInfos.getDeviceInfo();
            LogHelper.i(TAG, "----js call native function:sdkGetDeviceInfo:\n" + deviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * 同步token
     */
    @JavascriptInterface
    public void sdkSyncToken(JSONObject params) throws JSONException {
        if (params == null) return;
        try {
            LogHelper.i(TAG, "----js call native function:sdkSyncToken");
            String token = params.optString("token");
            // Only a non-empty token overwrites the saved one, so an empty sync never clears the
            // stored login.
            if (!TextUtils.isEmpty(token))
                ApplicationPrefUtils.setString(gameActivity, "37DATA",
                        "token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步账号
     * sdk改版使用
     */
    @JavascriptInterface
    public void sdkSyncAccount(final JSONObject params) throws JSONException {
        if (params == null) return;
        try {
            LogHelper.i(TAG, "----js call native function:sdkSyncAccount");
            String token = params.optString("token");
            String account = params.optString("account");
            String uid = params.optString("uid");
            String type = params.optString("type");

            // The login time is stamped in seconds only while it is still 0, so later syncs keep
            // the first recorded time.
            if (UserInformation.getInstance().getTcLoginTime() == 0) {
                UserInformation.getInstance().setTcLoginTime(System.currentTimeMillis() / 1000);
            }
            // Each field is stored only when it is non-empty, so a partial sync keeps the earlier
            // values for the fields it leaves out.
            if (!TextUtils.isEmpty(token))
                ApplicationPrefUtils.setString(gameActivity, "37DATA",
                        "token", token);
            if (!TextUtils.isEmpty(account))
                ApplicationPrefUtils.setString(gameActivity, "37DATA",
                        "account", account);
            // A non-empty uid is also passed to setUniqueUid, and sdkChangeAccount later resets
            // that to empty.
            if (!TextUtils.isEmpty(uid)) {
                ApplicationPrefUtils.setString(gameActivity, "37DATA",
                        "uid", uid);
                //使用游戏平台的uid设置账号id，区分用户
                ThirdDataReportManager.getInstance(gameActivity).setUniqueUid(uid);
            }

            //以上是保存的账号信息
            if (!TextUtils.isEmpty(type)) {
                LogHelper.i(TAG, "----js call native function:sdkSyncAccount" + " type:" + type);
                // Only these three registration types report. For example, type "reg" calls
                // reportTuiaInfo("3") and setRegister("reg"); any other type is logged and nothing
                // more.
                if (type.equals("tryreg") || type.equals("phonereg")|| type.equals("reg")) {
                    DataReportManager.getInstance(gameActivity).reportTuiaInfo("3");
                    //1.试玩注册  2. 游戏内手机号注册 3. h5注册
                    ThirdDataReportManager.getInstance(gameActivity).setRegister(type);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图文海报
     * sdk改版使用
     */
    @JavascriptInterface
    public void sdkGetScreen(final JSONObject params) throws JSONException {
        if (params == null) return;
        try {
            LogHelper.i(TAG, "----js call native function:sdkGetScreen");
            final String account = params.optString("account");
            final String pwd = params.optString("pwd");
            // Both account and pwd are required. When either is missing the call logs and returns,
            // and the log shows "***" in place of a present password.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                LogHelper.i(TAG, "----js call native function:sdkGetScreen" + ", account:" + account + ",pwd：" + (TextUtils.isEmpty(pwd) ? "" : "***"));
                return;
            }
            if (gameActivity == null) return;
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is shown before its account, password and tips state are filled
                    // in, all within one UI-thread task.
                    AccountImageDialog dialog = new AccountImageDialog(gameActivity);
                    dialog.showDialog();
                    dialog.setAccountInfo( account, pwd);
                    dialog.setTipsState(1);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取游戏在线时长
     */
    @JavascriptInterface
    public int sdkGetOnlineTime(JSONObject params) throws JSONException {

        int onlineTime = 0;
        try {
            LogHelper.i(TAG, "----js call native function:sdkGetOnlineTime" + ":");
            // Delegates to JavaScriptBridge, which returns a JSON string, and reads its integer
            // onlineTime field. A missing field or any other failure yields 0.
            onlineTime = new JSONObject(new JavaScriptBridge(gameActivity).sdkGetOnlineTime(params)).getInt("onlineTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onlineTime;
    }

    /**
     * 打开一个新页面
     * url打开的url
     * ishidden是否隐藏导航条   true隐藏  false显示
     * color   16进制字符串  导航条颜色
     * ProtocolHead  微信alipay alipays 协议头
     */
    @JavascriptInterface
    public void sdkOpenView(final JSONObject params) throws JSONException {
        if (params == null) return;
        try {
            LogHelper.i(TAG, "----js call native function:sdkOpenView" + ":" + params.toString());
            String url = params.optString("url");
            // optBoolean gives false when ishidden is absent, so the navigation bar is shown by
            // default.
            boolean ishidden = params.optBoolean("ishidden");
            if (!TextUtils.isEmpty(url)) {
                //在游戏内拉起支付 微信，支付宝，支付宝聚合支付协议头
                if (url.startsWith("weixin:")
                        || url.startsWith("alipay:")
                        || url.startsWith("alipays:")
                        || url.startsWith("tel:")
                        || url.startsWith("mqqopensdkapi:")) {
                    //微信、支付宝、QQ钱包等协议及拨打电话交给系统处理

                    Intent intent = new Intent();
                    // These schemes go to the system as an ACTION_VIEW intent. If no app handles
                    // one, startActivity throws and the catch below only prints it.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    gameActivity.startActivity(intent);
                    LogHelper.i(TAG, "----js call native function:sdkOpenView: seccess" + url);
                } else {
                    // Any other non-empty url opens through GameActivity's startPayActivity with
                    // the ishidden flag. For other host activities it is dropped.
                    if (gameActivity instanceof GameActivity) {
                        ((GameActivity) gameActivity).startPayActivity(url, ishidden);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新支付
     */
    @JavascriptInterface
    public String sdkAppPay(final JSONObject params) throws JSONException {

        if (params == null) {
            LogHelper.e(TAG, "----js call native function:sdkAppPay" + ",ERROR! json is NULL!");
            return "";
        }
        LogHelper.i(TAG, "----js call native function:sdkAppPay" + ":" + params.toString());
        return "";
    }


}
