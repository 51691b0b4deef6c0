/*
 * Shows the URL from the "url" extra in a GameX5WebView that fills the screen, after setting the
 * orientation from the pagestyle extra. The back key walks back through the page history. When no
 * history is left it destroys the web view and closes the activity. Activity results are forwarded
 * to ActivityResultManager.process.
 */
package com.game.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.game.h5.manager.ActivityResultManager;
import com.game.sdk.utils.AndroidBug5497Workaround;
import com.game.sdk.utils.Logger;

/**
 * 负责处理H5游戏的跳转
 * 以及处理H5游戏网页支付的跳转
 */
public class WebViewActivity extends Activity implements IWebUrl {
    public final static String TAG = "WebViewActivity";
    public final static String KEY_URL = "url";
    private String url = null;
    private GameX5WebView mWebView;
    private boolean isGoOutPay = false; // 标记是否跳出进入支付
    /**
     * Set in onCreate from the pagestyle intent extra. When the extra is missing it is -1 and the
     * orientation is left unchanged.
     */
    private int pageStyle; // 0横屏、1竖屏

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStyle = getIntent().getIntExtra(NAME_PAGESTYLE, -1);
        // 设置屏幕方向
        if (pageStyle == 1 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (pageStyle == 0 && getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(getResources().getIdentifier("activity_game", "layout", getPackageName()));
        try {
            // Exceptions from the keyboard workaround are ignored, so the page still loads.
            AndroidBug5497Workaround.assistActivity(this); //网页中使用了键盘弹出软键盘 调整H5窗口高度
        } catch (Exception e) {
        }

        url = getIntent().getStringExtra(KEY_URL);
        // A null or empty URL closes the activity at once; the return keeps addWebView and loadUrl
        // from running.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        addWebView();
        mWebView.loadUrl(url);
    }


    /**
     * Sizes the view in pixels from the current display metrics, replacing the MATCH_PARENT values
     * it was built with. The size is read once here and never updated.
     */
    private void addWebView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        params.width = screenWidth;
        params.height = screenHeight;
        mWebView = new GameX5WebView(this, null);
        mWebView.setLayoutParams(params);
        Logger.i("mWebView added");
        addContentView(mWebView, params);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            close();
        }
    }

    /**
     * Stops loading and destroys the web view before finishing. onBackPressed reaches this only
     * when no page history is left.
     */
    private void close() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGoOutPay) {
            close();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("webview onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultManager.getInstance().process(requestCode, resultCode, data);
    }
}
