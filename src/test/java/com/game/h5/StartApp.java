package com.game.h5;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.game.sdk.utils.ResourceMan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the launcher would and prints its log and first screen.
 * Not a test: its name keeps it out of the test run (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        Dialog screen = ShadowDialog.getLatestDialog();
        System.out.println("=== first screen: " + screen.getClass().getSimpleName());
        for (String name : new String[]{"tv_agreement_title", "view_agreement_message", "btn_exit", "btn_ok"}) {
            System.out.println(((TextView) screen.findViewById(ResourceMan.getResourceId(app, name))).getText());
        }
    }
}
