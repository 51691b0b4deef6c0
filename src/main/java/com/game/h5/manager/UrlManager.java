/*
 * Opens a URL in WebViewActivity by passing it as the KEY_URL extra.
 */
package com.game.h5.manager;

import android.content.Context;
import android.content.Intent;

import com.game.h5.WebViewActivity;

public class UrlManager {
    private static UrlManager instance;

    private UrlManager() {
    }

    /**
     * Synchronized, so two threads cannot each create an instance.
     */
    public static synchronized UrlManager getInstance() {
        if (instance == null) {
            instance = new UrlManager();
        }
        return instance;
    }

    /**
     * 在WebViewActivity中打开url
     */
    public void startWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_URL, url);
        context.startActivity(intent);
    }
}
