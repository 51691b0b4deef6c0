/*
 * Keeps one shared web view for the app and routes all page operations to it. getWebView creates
 * and stores either an X5-based or a system web view, chosen by the flag passed in. Later calls
 * such as loadUrl, reload or clearCache check the stored view's type and forward to it, and do
 * nothing if no view exists yet. The same singleton also manages a loading dialog tied to an
 * activity, hands app-specific URL schemes to the system, and starts image capture or selection
 * for the page.
 */
package com.game.h5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.game.h5.manager.ActivityResultManager;
import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.Logger;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class GameWebViewManager {

    /**
     * Records the flag last passed to getWebView, not a check of the X5 core itself.
     */
    private boolean isX5Init = false;

    public boolean isX5Init() {
        return isX5Init;
    }

    //展示加载中的dialog
    private ProgressDialog mLoadingDLg;

    private ViewGroup mWebView;
    private static GameWebViewManager instance;

    private Activity mActivity;

    private GameWebViewManager() {
    }

    /**
     * Created lazily on first use, so every caller shares this instance and the web view it holds.
     */
    public static GameWebViewManager getInstance() {
        if (instance == null)
            instance = new GameWebViewManager();
        return instance;
    }

    public ViewGroup getWebView(Activity activity, boolean isupdateX5Init) {
        isX5Init = isupdateX5Init;
        mActivity = activity;
        Logger.i("start getWebView, isX5Init:" + isX5Init);
        // Each call replaces the stored view, so later operations act only on the newest one.
        if (isX5Init) {
            mWebView = new GameX5WebView(activity, null);
            Logger.i("getWebView => GameX5WebView");
            // Third-party cookies are allowed for the X5 view, on Lollipop and later only.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies((WebView) mWebView, true);
            }
        } else {
            mWebView = new GameSystemWebView(activity, null);
            Logger.i("getWebView => GameSystemWebView");
        }

        return mWebView;
    }

    /**
     * 界面加载中显示的进度条dialog
     */
    public void createDialog(final Activity activity) {
        if (activity == null)
            return;
        Logger.i("start show progress ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built when none exists or the old one belongs to another
                // activity, found by comparing its context's base context. Otherwise the existing
                // dialog is shown again if hidden.
                if (mLoadingDLg == null || ((ContextWrapper) mLoadingDLg.getContext()).getBaseContext() != activity) {
                    mLoadingDLg = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_DARK);
                    mLoadingDLg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    Window window = mLoadingDLg.getWindow();
                    WindowManager.LayoutParams p = null;
                    if (window != null) {
                        p = window.getAttributes();
                    }
                    // Window and attributes can both be null, so each is checked before the 0.9
                    // alpha is applied.
                    if (p != null)
                        p.alpha = 0.9f;
                    if (window != null) {
                        window.setAttributes(p);
                    }
                    mLoadingDLg.setMessage("加载中，请等待...");

                    // Back can cancel the dialog, but a tap outside cannot.
                    mLoadingDLg.setCancelable(true);
                    mLoadingDLg.setCanceledOnTouchOutside(false);
                    if (!mLoadingDLg.isShowing())
                        mLoadingDLg.show();

                } else {
                    if (!mLoadingDLg.isShowing()) {
                        mLoadingDLg.show();
                    }
                }
            }
        });

    }

    public void dismissDlg() {
        //隐藏加载中的进度条界面
        if (mLoadingDLg != null) {
            // Dismisses without clearing the reference, so createDialog can reuse the dialog for
            // the same activity.
            mLoadingDLg.dismiss();
        }
    }


    public void loadUrl(String url) {
        // Only loadUrl logs when there is no view; the other forwarders silently skip a null or
        // unknown view type.
        if (mWebView == null) {
            Logger.e("mWebView is NULL , load url failed!");
            return;
        }
        Logger.i("gameView will load url: " + url);
        if (mWebView instanceof GameX5WebView) {
            Logger.i("getWebView => GameX5WebView,start loadUrl");
            ((GameX5WebView) mWebView).loadUrl(url);
        } else if (mWebView instanceof GameSystemWebView) {
            Logger.i("getWebView => GameSystemWebView,start loadUrl");
            ((GameSystemWebView) mWebView).loadUrl(url);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (mWebView instanceof GameX5WebView) {
            ((GameX5WebView) mWebView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        } else if (mWebView instanceof GameSystemWebView) {
            ((GameSystemWebView) mWebView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public void clearHistory() {
        if (mWebView instanceof GameX5WebView) {
            ((GameX5WebView) mWebView).clearHistory();
        } else if (mWebView instanceof GameSystemWebView) {
            ((GameSystemWebView) mWebView).clearHistory();
        }
    }

    public void destroy() {
        if (mWebView instanceof GameX5WebView) {
            ((GameX5WebView) mWebView).destroy();
        } else if (mWebView instanceof GameSystemWebView) {
            ((GameSystemWebView) mWebView).destroy();
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (mWebView instanceof GameX5WebView) {
            ((GameX5WebView) mWebView).clearCache(includeDiskFiles);
        } else if (mWebView instanceof GameSystemWebView) {
            ((GameSystemWebView) mWebView).clearCache(includeDiskFiles);
        }
    }

    public void stopLoading() {
        if (mWebView instanceof GameX5WebView) {
            ((GameX5WebView) mWebView).stopLoading();
        } else if (mWebView instanceof GameSystemWebView) {
            ((GameSystemWebView) mWebView).stopLoading();
        }
    }

    public void reload() {
        if (mWebView instanceof GameX5WebView) {
            ((GameX5WebView) mWebView).reload();
        } else if (mWebView instanceof GameSystemWebView) {
            ((GameSystemWebView) mWebView).reload();
        }
    }

    /**
     * Prefixes checked in order by openAppScheme. A URL starting with any of them is handed to the
     * system.
     */
    private static final String[] APP_SCHEMES = {IWebUrl.SCHEME_WEIXIN, IWebUrl.SCHEME_ALIPAY, IWebUrl.SCHEME_ALIPAYS,
            IWebUrl.SCHEME_QQ, IWebUrl.SCHEME_QQ_GROUP, IWebUrl.SCHEME_TEL, IWebUrl.SCHEME_MAILTO};

    /**
     * 微信、支付宝、QQ、电话、邮件等协议交给系统处理，返回true表示已处理
     */
    public boolean openAppScheme(Context context, String url) {
        for (String scheme : APP_SCHEMES) {
            // Returns true once a prefix matches, even when launching failed and only the install
            // toast was shown, so the caller treats the URL as handled either way.
            if (url.startsWith(scheme)) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    CommonUtils.showToast(context, "请先安装相关应用");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 网页选择图片：拍照（请求码101）或从相册选择（请求码100），结果由ActivityResultManager处理
     */
    public void showImageSelect(final Activity activity, View parent) {
        new ImageSelectPopDialog(activity, new ImageSelectPopDialog.OnItemClickListener() {
            @Override
            public void takePic() {
                // The photo goes to a timestamped file in the app's external pictures folder. Its
                // path is stored before the camera starts, so the result handler already has it
                // when request 101 returns.
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
                ActivityResultManager.getInstance().setTakePicPath(file.getAbsolutePath());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes through a content URI from FileProvider with authority
                // packageName + ".fileprovider", which has to match a provider declared for the
                // app. Write permission is granted on the intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, 101);
            }

            @Override
            public void selectPic() {
                // Picks from the device gallery under request code 100.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
            }
        }).show(parent);
    }
}
