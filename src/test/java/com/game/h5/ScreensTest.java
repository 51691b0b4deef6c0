/*
 * Robolectric tests for the web screen, the back-key exit dialog, lifecycle analytics and
 * teardown, and the public calls of the game activity that open other screens or restart the app.
 * Each test builds its activity through Robolectric or launchGame and then checks intents,
 * finishing state, alarms, logs and prefs. Where an action ends the process, it runs inside
 * assertExits.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.SDKUtil;
import com.game.sdk.utils.UserInformation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class ScreensTest extends GameTestBase {

    @Test
    public void webScreenShowsItsUrlAndBackGoesBackOrCloses() {
        // A page style of 1 is expected to lock the screen in portrait.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra(WebViewActivity.KEY_URL, "https://wan.game.example/help.html")
                .putExtra(IWebUrl.NAME_PAGESTYLE, 1);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The wrapper is the last child of the content view, and its getView gives the WebView to
        // inspect.
        WebView page = (WebView) ((GameX5WebView) content.getChildAt(content.getChildCount() - 1)).getView();
        assertEquals("https://wan.game.example/help.html", shadowOf(page).getLastLoadedUrl());

        // A tel: link is taken over (true) and started as a system intent, while an https link
        // stays in the page (false).
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
        assertEquals("tel:10086", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://wan.game.example/next.html"));

        // Back goes back in the page while it has history and closes the screen once it has none.
        shadowOf(page).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        shadowOf(page).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        intent.removeExtra(WebViewActivity.KEY_URL);
        // Without a URL the screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void backKeyAsksBeforeTheGameGoesHome() {
        GameActivity activity = launchGame();
        // The back key is not consumed by onKeyDown; it opens the exit dialog instead.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog, and the game keeps running.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button sends the user to the home screen and finishes the game, after which
        // SDKUtil.isValidActivity rejects it.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
        assertFalse(SDKUtil.isValidActivity(activity));
    }

    @Test
    public void lifecycleReachesTheAnalyticsAndDestroyEndsTheProcess() throws Exception {
        // With the agreement confirmed and permissions granted, launch goes straight to the game
        // without any prompts.
        ApplicationPrefUtils.setBoolean(app, "KEY_SP_AGREEMENT_CONFIRM", true);
        shadowOf(app).grantPermissions(PERMISSIONS);
        final ActivityController<GameActivity> controller = launcher().setup();
        // Resume and pause are logged under the analytics tag with the app name and channel.
        assertTrue(logged("TeaAgent", "onResume appName=sndjx,channel=h5_test-android"));
        controller.pause();
        assertTrue(logged("TeaAgent", "onPause appName=sndjx,channel=h5_test-android"));
        WebView page = pageView(controller.get());

        // The login is set 100 s in the past, so destroying the activity should add at least 100 s
        // to the stored active time.
        UserInformation.getInstance().setTcLoginTime(System.currentTimeMillis() / 1000 - 100);
        // The destroy ends the process, so it runs inside assertExits.
        assertExits(() -> controller.stop().destroy());
        assertTrue(shadowOf(page).wasDestroyCalled());
        assertNull(controller.get().mWebView);
        // The check is "at least" because the stored value may already hold time from earlier.
        assertTrue(Integer.parseInt(ApplicationPrefUtils.getString(app, "37DATA", "ACTIVE_TIME", "0")) >= 100);
    }

    @Test
    public void publicCallsOpenScreensAndRestart() {
        GameActivity activity = launchGame();
        Bundle extra = new Bundle();
        extra.putInt(IWebUrl.NAME_PAGESTYLE, 0);
        // The URL is passed on under "url", together with the page style from the extra bundle.
        activity.sqLoadUrl(activity, "https://wan.game.example/notice.html", "notice", extra);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://wan.game.example/notice.html", web.getStringExtra("url"));
        assertEquals(0, web.getIntExtra(IWebUrl.NAME_PAGESTYLE, -1));
        // An empty URL starts no screen.
        activity.sqLoadUrl(activity, "", "empty", null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.startPayActivity("https://pay.game.example/back", true);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertTrue(pay.getBooleanExtra("isHidden", false));
        // With isHidden set, the pay screen finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(PayActivity.class, pay).setup().get().isFinishing());

        // Restarting schedules an alarm and then kills the app's own process.
        activity.restartApp();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
