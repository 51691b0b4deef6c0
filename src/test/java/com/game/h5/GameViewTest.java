/*
 * Robolectric tests that drive the game activity from launch through the page it hosts: the
 * loading dialog and URL, the offline retry dialog, each named call the page can make, the links
 * it passes on to the pay screen or the system, the photo chooser and the account screenshot. Each
 * test starts the game with launchGame and takes its WebView with pageView. It then reaches the
 * activity either through the shadow's WebViewClient and WebChromeClient or by name through
 * callPage. It checks what the user or the app would see: dialogs, toasts, started intents, stored
 * prefs and log lines. The main looper is idled where the activity does its work later, as for the
 * reload after an account change and the screenshot.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.DeviceInfo;
import com.game.sdk.utils.Logger;
import com.game.sdk.utils.ResourceMan;
import com.game.sdk.utils.UserInformation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class GameViewTest extends GameTestBase {

    /**
     * Reads from the same "37DATA" prefs store that the bridge writes the token and account into;
     * null means the key was never written, which is not the same as the empty string left after
     * an account change.
     */
    private String pref(String key) {
        return ApplicationPrefUtils.getString(app, "37DATA", key, null);
    }

    @Test
    public void gameLoadsItsUrlAndHidesTheLoadingDialogWhenThePageFinishes() {
        GameActivity activity = launchGame();
        // The progress dialog has to be the latest one right after launch, so nothing else may
        // show a dialog between the launch and this read.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        WebView page = pageView(activity);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the fixed start of the query is compared, because more parameters follow it;
        // device_info is checked on its own on the next line.
        assertTrue(url, url.startsWith("https://h5.game.example/index.html?game_id=1001&game_key=h5gamekey&c_game_id=android.game.1001&h5version=5"));
        assertEquals(url, new DeviceInfo().getDeviceInfo(), Uri.parse(url).getQueryParameter("device_info"));
        // The image view starts collapsed to a height of zero.
        assertEquals(0, activity.mImageView.getLayoutParams().height);

        // Calling onPageFinished directly stands for the page finishing its load, which must
        // dismiss the loading dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(loading.isShowing());

        // A later game screen gets a loading dialog of its own.
        activity.finish();
        GameActivity next = launchGame();
        loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog's context is a wrapper, so its base context is unwrapped to show that the new
        // dialog belongs to the second activity and not to the finished one.
        assertEquals(next, ((ContextWrapper) loading.getContext()).getBaseContext());
    }

    @Test
    public void offlineDialogRetriesUntilTheNetworkIsBack() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so that it can be restored below once the offline case has
        // been seen.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameActivity activity = launchGame();
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());
        // With no network at launch, no WebView is built.
        assertNull(activity.mWebView);
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A retry while still offline keeps the dialog on screen.
        assertTrue(offline.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        offline.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(offline.isShowing());
        // Once online, the same retry button dismisses the dialog and the WebView is created.
        assertNotNull(activity.mWebView);
    }

    @Test
    public void pageCallsTheGameApiByName() throws Exception {
        GameActivity activity = launchGame();
        WebView page = pageView(activity);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(page.getSettings().getDomStorageEnabled());

        // sdkToast answers the page with an empty string.
        assertEquals("", callPage(activity, "sdkToast", "{\"msg\":\"hello\"}"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The copied text is trimmed: " gift-code " reaches the clipboard as "gift-code".
        callPage(activity, "sdkCopy", "{\"msg\":\" gift-code \"}");
        assertEquals("gift-code", app.getSystemService(ClipboardManager.class).getText().toString());
        callPage(activity, "sdkSyncToken", "{\"token\":\"t1\"}");
        callPage(activity, "sdkSyncAccount", "{\"account\":\"a1\",\"uid\":\"u1\"}");
        assertEquals("t1", pref("token"));
        assertEquals("a1", pref("account"));
        // Syncing the account also passes its uid on to the analytics log tag.
        assertTrue(logged("TeaAgent", "setUserUniqueID u1"));

        assertEquals("com.gamesqw.sndjx", new JSONObject(callPage(activity, "sdkGetAppInfo", "{}")).getString("PACKAGE_NAME"));
        assertEquals(new DeviceInfo().getDeviceInfo(), callPage(activity, "sdkGetDeviceInfo", "{}"));
        // The bridge object registered under GameConfig.NAME_JSBRIDGE is also called directly, so
        // both routes are checked against the same values.
        JavaScriptBridge bridge = (JavaScriptBridge) shadowOf(page).getJavascriptInterface(GameConfig.NAME_JSBRIDGE);
        assertEquals("5", new JSONObject(bridge.sdkGetOnlineTime(new JSONObject())).getString("versioncode"));
        // Both bridges give the time played since the login: 3 s, then 5 s.
        for (int played : new int[]{3, 5}) {
            // Waits until the current second is in its first half, so that the login time set
            // below and both reads fall in the same whole second; a second boundary in between
            // would turn 3 into 4.
            while (System.currentTimeMillis() % 1000 > 500) {
                Thread.sleep(10);
            }
            // Sets the login time to "now minus played" seconds, so each read should give exactly
            // played.
            UserInformation.getInstance().setTcLoginTime(System.currentTimeMillis() / 1000 - played);
            assertEquals("" + played, new JSONObject(bridge.sdkGetOnlineTime(new JSONObject())).getString("onlineTime"));
            assertEquals("" + played, callPage(activity, "sdkGetOnlineTime", "{}"));
        }
        assertEquals("com.gamesqw.sndjx", new JSONObject(bridge.sdkGetAppInfo(new JSONObject())).getString("PACKAGE_NAME"));

        callPage(activity, "setTransparent", "true");
        // setTransparent with true sets the WebView's alpha to 0.7.
        assertEquals(0.7f, activity.mWebView.getAlpha(), 0f);
        // With logging open at level 6, the info line written next must not reach the log, and
        // switching to level 3 afterwards does not bring it back.
        callPage(activity, "sdkLogSetting", "{\"open\":1,\"level\":6}");
        Logger.i("hidden at level 6");
        callPage(activity, "sdkLogSetting", "{\"open\":1,\"level\":3}");
        assertFalse(logged(Logger.TAG, "hidden at level 6"));

        callPage(activity, "sdkClearWeb", "{}");
        assertTrue(shadowOf(page).wasClearCacheCalled());
        // A cookie is set first so that sdkClearCookie has something to remove.
        CookieManager.getInstance().setCookie("https://h5.game.example", "session=1");
        callPage(activity, "sdkClearCookie", "{}");
        assertNull(CookieManager.getInstance().getCookie("https://h5.game.example"));
        callPage(activity, "sdkReload", "{}");
        assertEquals(1, shadowOf(page).getReloadInvocations());

        // The reload URL carries the stored account a1 and token t1 as account and passport.
        activity.reLoadUrl();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&account=a1&passport=t1&"));
        callPage(activity, "sdkChangeAccount", "{}");
        // Changing the account empties the stored token at once.
        assertEquals("", pref("token"));
        // The reload happens later on the main looper, so the clock is moved on 800 ms; the URL
        // then carries an empty account and passport.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("&account=&passport=&"));

        // Opening a package that is not installed shows a failure toast that names the package.
        callPage(activity, "sdkOpenApp", "{\"app\":\"com.other.app\"}");
        assertEquals("启动应用失败[com.other.app]", ShadowToast.getTextOfLatestToast());
        // An unknown name and a body that is not JSON both answer with an empty string.
        assertEquals("", callPage(activity, "noSuchApi", "{}"));
        assertEquals("", callPage(activity, "sdkGetAppInfo", "not json"));
        callPage(activity, "sdkCloseBox", "{}");
        // sdkCloseBox finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openViewOpensThePayScreenOrHandsAppLinksToTheSystem() {
        GameActivity activity = launchGame();
        // A link in an app scheme leaves the app as an ACTION_VIEW intent that carries the same
        // URL.
        callPage(activity, "sdkOpenView", "{\"url\":\"alipays://platformapi/startapp?appId=1\"}");
        Intent system = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, system.getAction());
        assertEquals("alipays://platformapi/startapp?appId=1", system.getDataString());

        // An https link opens PayActivity instead.
        callPage(activity, "sdkOpenView", "{\"url\":\"https://pay.game.example/order?id=9\"}");
        Intent payIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        // The captured intent is used to build the pay screen so that its WebView can be
        // inspected.
        PayActivity pay = org.robolectric.Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        WebView web = pay.findViewById(ResourceMan.getResourceId(app, "webview"));
        assertEquals("https://pay.game.example/order?id=9", shadowOf(web).getLastLoadedUrl());
        assertEquals(PayActivity.RequestReferer, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // A payment app's scheme is taken over (true) and handed to the system as its own intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(pay).getNextStartedActivity().getDataString());
        // Loading the payment page again sends the same Referer header as the first load.
        client.shouldOverrideUrlLoading(web, "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb");
        assertEquals(PayActivity.RequestReferer, shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertFalse(pay.isFinishing());
        // A host-lookup error on a main-frame request closes the pay screen.
        client.onReceivedError(web, new PageRequest(true), new android.webkit.WebResourceError() {
            @Override
            public int getErrorCode() {
                return android.webkit.WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "host lookup";
            }
        });
        assertTrue(pay.isFinishing());
    }

    /** A request of the page's main frame or of a part of it. */
    static class PageRequest implements android.webkit.WebResourceRequest {
        /**
         * Only this value varies; every other getter gives a fixed answer for the order URL used
         * by the pay test.
         */
        final boolean mainFrame;

        PageRequest(boolean mainFrame) {
            this.mainFrame = mainFrame;
        }

        public Uri getUrl() {
            return Uri.parse("https://pay.game.example/order?id=9");
        }

        public boolean isForMainFrame() {
            return mainFrame;
        }

        public boolean isRedirect() {
            return false;
        }

        public boolean hasGesture() {
            return false;
        }

        public String getMethod() {
            return "GET";
        }

        public java.util.Map<String, String> getRequestHeaders() {
            return new java.util.HashMap<>();
        }
    }

    @Test
    public void photoTakenForThePageComesBackAsAContentUri() {
        GameActivity activity = launchGame();
        WebView page = pageView(activity);
        List<Uri[]> answers = new ArrayList<>();
        // Each answer is appended to the list, so its size counts how often the chooser was
        // answered and a null entry records a cancel.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        assertTrue(chooser instanceof ImageSelectPopDialog);
        chooser.getContentView().findViewById(ResourceMan.getResourceId(app, "btn_take_photo")).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Taking a photo starts the camera with request code 101; picking from the gallery below
        // uses 100.
        assertEquals(101, camera.requestCode);
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output goes to a content URI from the app's file provider, not to a raw file path.
        assertTrue(photo.toString(), photo.toString().startsWith("content://com.gamesqw.sndjx.fileprovider/external_files/"));

        // The result comes back with null data, so the answer has to come from the output URI set
        // before; it is passed to the page once.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(1, answers.size());
        assertEquals(photo, answers.get(0)[0]);

        shadowOf(page).getWebChromeClient().onShowFileChooser(page, answers::add, null);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(ResourceMan.getResourceId(app, "btn_pick_photo")).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(100, gallery.requestCode);
        // A cancelled pick answers the chooser with null.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertNull(answers.get(1));
        // The answered chooser is not answered again by a later result.
        activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
    }

    @Test
    public void accountScreenshotIsSavedToThePictures() {
        GameActivity activity = launchGame();
        callPage(activity, "sdkGetScreen", "{\"account\":\"player1\",\"pwd\":\"secret\"}");
        // Idling lets the dialog show and the picture be saved before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AccountImageDialog);
        assertEquals("player1", ((TextView) dialog.findViewById(ResourceMan.getResourceId(app, "text_save_account_account"))).getText().toString());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存:\n"));
        // The toast carries the saved file's path after its fixed prefix.
        File saved = new File(toast.substring("图片已保存:\n".length()));
        assertTrue(saved.length() > 0);
        // The file lands directly in the public Pictures directory.
        assertEquals(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), saved.getParentFile());
    }
}
