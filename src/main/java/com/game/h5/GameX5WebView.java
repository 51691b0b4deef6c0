/*
 * Builds the game page's WebView on the X5 library classes, with the same setup as the platform
 * one: JavaScript and DOM storage on, the two bridge objects, link handling through
 * GameWebViewManager.openAppScheme, and dialog dismissal when a page finishes. Both chooser hooks
 * store their callback in static fields and then have the manager show image selection for this
 * view. These statics are separate from GameSystemWebView's, and the test base clears them before
 * each test.
 */
package com.game.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的游戏WebView
 */
public class GameX5WebView extends WebView {
    public static ValueCallback<Uri> valueCallback;
    /**
     * Holds the latest multi-Uri chooser callback; a new request replaces the earlier one.
     */
    public static ValueCallback<Uri[]> valueCallbackV5;

    /**
     * The Activity casts throw ClassCastException unless context is an Activity.
     */
    public GameX5WebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new JsApiDispatcher((Activity) context), GameConfig.BRIDGE_NAME);
        addJavascriptInterface(new JavaScriptBridge(context), GameConfig.NAME_JSBRIDGE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return GameWebViewManager.getInstance().openAppScheme(context, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                GameWebViewManager.getInstance().dismissDlg();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
                valueCallback = callback;
                GameWebViewManager.getInstance().showImageSelect((Activity) context, GameX5WebView.this);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                valueCallbackV5 = callback;
                GameWebViewManager.getInstance().showImageSelect((Activity) context, GameX5WebView.this);
                // true means the app handles the chooser and must answer valueCallbackV5 later.
                return true;
            }
        });
    }
}
