/*
 * Base for Robolectric tests of the game. Before each test it nulls the listed static instances by
 * reflection and resets other shared static state. It then provides helpers: launching
 * GameActivity from the real launcher intent, calling the page's JavaScript API object, searching
 * logs, pumping the main looper until a condition holds, and asserting that an action calls
 * System.exit(0).
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.UserInformation;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.concurrent.Callable;

/** Starts the app as its launcher does, with the process-wide singletons of an earlier test cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * All granted together by launchGame.
     */
    static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    Application app;

    @Before
    public void clearProcessState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Classes and fields are named by string, so renaming one makes Class.forName or
        // getDeclaredField throw and every test fail in setup.
        String[][] singletons = {{"com.game.sdk.utils.PermissionManager", "instance"}, {"com.game.h5.GameWebViewManager", "instance"},
                {"com.game.h5.manager.DataReportManager", "instance"}, {"com.game.sdk.net.NetworkUtils", "mNetworkUtils"},
                {"com.lanrato.gamessdk.modules.third.OAIDManager", "instance"}, {"com.game.h5.manager.ActivityResultManager", "instance"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            // The target is null because every listed field is static.
            field.set(null, null);
        }
        GameX5WebView.valueCallback = null;
        GameX5WebView.valueCallbackV5 = null;
        // The X5 chooser callbacks and the stored OAID also outlive a test, so they are reset too.
        UserInformation.getInstance().setOAID(null);
    }

    ActivityController<GameActivity> launcher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher activity is no longer GameActivity.
        assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, launch);
    }

    /** A later launch: the agreement was accepted before and every permission is granted. */
    GameActivity launchGame() {
        ApplicationPrefUtils.setBoolean(app, "KEY_SP_AGREEMENT_CONFIRM", true);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // setup() runs create, start, postCreate, resume and visible before the activity is
        // returned.
        return launcher().setup().get();
    }

    static WebView pageView(GameActivity activity) {
        // mWebView must be a GameX5WebView. Its getView result is cast to the platform WebView so
        // Robolectric's shadow can list its JavaScript interfaces.
        return (WebView) ((GameX5WebView) activity.mWebView).getView();
    }

    /** Calls the game page's API object as the page does. */
    static String callPage(GameActivity activity, String method, String args) {
        // Calls JsApiDispatcher.call directly on the test thread instead of from page script.
        return ((JsApiDispatcher) shadowOf(pageView(activity)).getJavascriptInterface(GameConfig.BRIDGE_NAME)).call(method, args);
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches a substring of the message, so the text can be part of a longer logged line.
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds: work on other threads posts back to it. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Checks the condition before each idle, sleeping 20 ms between rounds. After 10 s it
        // fails with "timed out".
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    interface Action {
        void run() throws Exception;
    }

    /** Asserts that the action ends the process with System.exit(0), which is stopped here. */
    static void assertExits(Action action) throws Exception {
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission so the rest of the code runs normally, and turns only exit into
        // an exception carrying its status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws AssertionError, which is an Error and not an Exception, so the catch
            // below lets it through.
            fail("the process was not ended");
        } catch (Exception e) {
            Throwable cause = e;
            // The SecurityException may arrive wrapped in other exceptions, so the cause chain is
            // walked. exit(1) gives "exit 1", and a chain without a SecurityException compares its
            // root message; both fail the assert.
            while (!(cause instanceof SecurityException) && cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertEquals("exit 0", cause.getMessage());
        } finally {
            // Restored even when an assertion fails.
            System.setSecurityManager(previous);
        }
    }
}
