/*
 * Opens the URL passed in the "data" extra in a WebView, sends a Referer header with it, and keeps
 * later navigations inside that view. The WebViewClient installed by webviewcall hands
 * external-app schemes, mail and phone links to the system through ACTION_VIEW intents, and shows
 * a toast and finishes when that fails. It reloads every other URL itself and adds the Referer
 * only for the payment host. Main-frame load errors also finish the activity.
 */
package com.game.h5;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.utils.CommonUtils;
import com.game.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 负责处理H5游戏的跳转
 * 以及处理H5游戏网页支付的跳转
 */
public class PayActivity extends Activity {
    WebView myWebView;
    private boolean isHidden = false;


    /**
     * Sent as the Referer header on the first load and on navigations to the payment host. It is
     * public static, so other code can change it before the activity starts.
     */
    public static String RequestReferer="http://game.vendor.example";

    public static final String SDK_WXPAY_URL_HOST = "wx.tenpay.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("activity_pay", "layout", getPackageName()));
        Bundle bundle = getIntent().getExtras();
        final String data = bundle.getString("data");
        // Because onResume also runs right after onCreate, a true value finishes the activity on
        // its first resume, just after the page load has started.
        isHidden = bundle.getBoolean("isHidden");// 控制是否从后台进入游戏
        Log.i("DEMO", ":" + data);
        myWebView = findViewById(getResources().getIdentifier("webview", "id", getPackageName()));
        // 创建WebSettings子类的实例mWbSet，并通过WebView
        // 这个子类的实例可以对浏览器的各种属性进行设置
        WebSettings mWbset = myWebView.getSettings();
        mWbset.setJavaScriptEnabled(true); // 设置支持javascript脚本
        mWbset.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // On releases 4.4.3 and 4.4.4 the header name gets a trailing space; every other release
        // uses the plain name.
        if (("4.4.3").equals(Build.VERSION.RELEASE) || ("4.4.4").equals(Build.VERSION.RELEASE)) {
            extraHeaders.put("Referer ", RequestReferer);
        } else {
            extraHeaders.put("Referer", RequestReferer);
        }
        myWebView.loadUrl(data, extraHeaders);
        webviewcall();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isHidden) {
            finish();
        }
    }


    /**
     * Both shouldOverrideUrlLoading overloads apply the same rules. The WebView calls the
     * request-based one on API 24 and up and the string one on older releases. Both return true,
     * so the WebView never follows a link by itself and every load goes through view.loadUrl here.
     */
    public void webviewcall() {
        myWebView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.i("DEMO", ":" + url);

                try {
                    // These are prefix matches, so the mail and phone schemes need no slashes
                    // while the others require "://".
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("alipay://") || url.startsWith("mailto:") || url.startsWith("tel:")
                            || url.startsWith("mqqopensdkapi://")) {
                        Log.i("DEMO", "weixin://");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    System.out.println("--------Exception:"
                            + e.getMessage());
                    CommonUtils.showToast(getApplicationContext(), "请先安装相关应用");
                    finish();
                    return true;
                }

                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (("4.4.3").equals(Build.VERSION.RELEASE) || ("4.4.4").equals(Build.VERSION.RELEASE)) {
                    extraHeaders.put("Referer ", RequestReferer);
                } else {
                    extraHeaders.put("Referer", RequestReferer);
                }
                // Only URLs containing the payment host get the Referer header; any other URL
                // loads with no extra headers.
                if (!TextUtils.isEmpty(url) && url.contains(SDK_WXPAY_URL_HOST)) { // 当为微信H5支付返回到给予一个Referer
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }


                return true;
            }

            // Same routing as the request-based overload above, for releases before API 24, which
            // call only this form.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.i("DEMO", ":" + url);
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("alipay://") || url.startsWith("mailto:") || url.startsWith("tel:")
                            || url.startsWith("mqqopensdkapi://")) {
                        Logger.i("alipay pay");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    System.out.println("--------Exception:"
                            + e.getMessage());
                    CommonUtils.showToast(getApplicationContext(), "请先安装相关应用");
                    finish();
                    return true;
                }

                Map<String, String> extraHeaders = new HashMap<String, String>();
                if (("4.4.3").equals(Build.VERSION.RELEASE) ||("4.4.4").equals(Build.VERSION.RELEASE)) {
                    extraHeaders.put("Referer ", RequestReferer);
                } else {
                    extraHeaders.put("Referer", RequestReferer);
                }
                if (!TextUtils.isEmpty(url) && url.contains(SDK_WXPAY_URL_HOST)) { // 当为微信H5支付返回到给予一个Referer
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }


                return true;
            }

            // 错误页
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i("DEMO", "错误码1:" + String.valueOf(errorCode));
                // On API 23 and up this legacy callback does nothing, leaving errors to the
                // request-based overload below; on older releases any error finishes the activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                } else {
                    finish();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("DEMO", "错误码1:" + String.valueOf(error.getErrorCode()) + " :" + request.getUrl().toString());
                // Only failures of the main page close the activity; failing sub-resources such as
                // images or scripts are just logged.
                if (request.isForMainFrame()) {
                    finish();
                }
            }
        });
    }
}
