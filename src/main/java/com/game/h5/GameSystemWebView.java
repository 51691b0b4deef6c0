/*
 * Builds a platform WebView for the game page and does all its setup in the constructor:
 * JavaScript and DOM storage on, two JavaScript bridge objects, link handling and file chooser
 * hooks. Link loads are decided by GameWebViewManager.openAppScheme, and a finished page closes
 * the manager's dialog. A chooser request stores its callback in a static field, then asks the
 * manager to show image selection for this view.
 */
package com.game.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 系统内核的游戏WebView
 */
public class GameSystemWebView extends WebView {
    /**
     * Static, so only one single-Uri callback is held at a time, and each new chooser request
     * overwrites it.
     */
    public static ValueCallback<Uri> valueCallback;
    public static ValueCallback<Uri[]> valueCallbackV5;

    /**
     * context must be an Activity, because the bridge and chooser code cast it and throw
     * ClassCastException otherwise.
     */
    public GameSystemWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new JsApiDispatcher((Activity) context), GameConfig.BRIDGE_NAME);
        addJavascriptInterface(new JavaScriptBridge(context), GameConfig.NAME_JSBRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // true stops the WebView from loading the URL; false lets it load.
                return GameWebViewManager.getInstance().openAppScheme(context, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                GameWebViewManager.getInstance().dismissDlg();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            // Android 4.4及以下版本的系统WebView调用此方法
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                valueCallback = callback;
                GameWebViewManager.getInstance().showImageSelect((Activity) context, GameSystemWebView.this);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                valueCallbackV5 = callback;
                GameWebViewManager.getInstance().showImageSelect((Activity) context, GameSystemWebView.this);
                // Returning true tells the WebView the app has taken the request, so the stored
                // callback must be answered later.
                return true;
            }
        });
    }
}
