/*
 * Robolectric tests of the path from application start to the game page: reading the channel and
 * starting analytics, the privacy agreement dialog, and the phone and then storage permission
 * requests, each shown with an explaining popup. The order checked is agreement, then phone
 * request 1001, then storage request 1002, and the WebView exists only after storage has been
 * answered. A stored confirmation skips the agreement, and a stored refusal time holds back asking
 * again. The helpers look views up by resource name through ResourceMan and advance the main
 * looper for popups that appear after a delay.
 */
package com.game.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.utils.ApplicationPrefUtils;
import com.game.sdk.utils.ResourceMan;
import com.game.sdk.utils.UserInformation;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class StartupTest extends GameTestBase {

    private TextView view(Dialog dialog, String name) {
        return dialog.findViewById(ResourceMan.getResourceId(app, name));
    }

    private String text(PopupWindow window, String name) {
        return ((TextView) window.getContentView().findViewById(ResourceMan.getResourceId(app, name))).getText().toString();
    }

    /**
     * Advances the main looper by a fixed time so that delayed popups get shown.
     */
    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Answers the system's permission request as the user does. */
    private void answerPermissions(GameActivity activity, int result) {
        // Robolectric records the permission request as an activity started for a result, so the
        // requested names are read from its extra.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Permissions are granted in the shadow only on a grant, so later permission checks agree
        // with the answer given.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(names);
        }
        // The result uses the platform's permission result extras, which turns it into the
        // activity's permission callback.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void applicationReadsChannelAndLauncherOpensGameActivity() {
        assertTrue(app instanceof GameApplication);
        assertEquals("https://h5.game.example/index.html", UserInformation.getInstance().getData_game_url());
        assertTrue(logged("DOUYU_H5", "channel:h5_test-android"));
        assertTrue(logged("TeaAgent", "init appName=sndjx,channel=h5_test-android,aid=100001"));

        GameActivity activity = launcher().setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        // The game window runs fullscreen and keeps the screen on.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(activity, GameActivity.getInstance());
    }

    @Test
    public void agreementIsAskedOnceAndLeadsToThePhonePermission() {
        GameActivity activity = launcher().setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertEquals(activity.getString(ResourceMan.getStringId(app, "dialog_agreement_title_personal_information")),
                view(dialog, "tv_agreement_title").getText().toString());
        assertTrue(view(dialog, "view_agreement_message").getText().toString().contains("《隐私政策》"));

        // Accepting dismisses the dialog and stores the confirmation.
        view(dialog, "btn_ok").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ApplicationPrefUtils.getBoolean(app, "KEY_SP_AGREEMENT_CONFIRM", false));
        // The phone popup shows after a delay, so the looper is advanced 100 ms.
        idleFor(100);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertTrue(window.isShowing());
        assertEquals(activity.getString(ResourceMan.getStringId(app, "permission_window_title_phone")), text(window, "tv_permission_info_title"));

        // A later launch shows no further dialog, because the confirmation is now stored.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launcher().setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingTheAgreementTwiceEndsTheApp() throws Exception {
        launcher().setup();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // The first refusal keeps the dialog and changes its title to the reminder.
        view(dialog, "btn_exit").performClick();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(ResourceMan.getStringId(app, "dialog_agreement_title_remind")), view(dialog, "tv_agreement_title").getText().toString());
        // A second refusal ends the app without storing any confirmation.
        assertExits(() -> view(dialog, "btn_exit").performClick());
        assertFalse(ApplicationPrefUtils.getBoolean(app, "KEY_SP_AGREEMENT_CONFIRM", false));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        GameActivity activity = launcher().setup().get();
        TextView message = view(ShadowDialog.getLatestDialog(), "view_agreement_message");
        Spanned text = (Spanned) message.getText();
        String[] names = {"《用户协议》", "《隐私政策》"};
        String[] pages = {"https://wan.game.example/p_user_agreement.html?gid=1001", "https://wan.game.example/p_privacy_policy.html?gid=1001"};
        for (int i = 0; i < names.length; i++) {
            // The span is looked up at the first character of each link name; exactly one
            // clickable span must be there, and clicking it opens that page in WebViewActivity.
            int start = text.toString().indexOf(names[i]);
            ClickableSpan[] links = text.getSpans(start, start + 1, ClickableSpan.class);
            assertEquals(1, links.length);
            links[0].onClick(message);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(pages[i], started.getStringExtra(WebViewActivity.KEY_URL));
        }
    }

    @Test
    public void phoneThenStoragePermissionLeadToTheGame() {
        // With the agreement already confirmed, launch goes straight to the phone permission
        // popup.
        ApplicationPrefUtils.setBoolean(app, "KEY_SP_AGREEMENT_CONFIRM", true);
        GameActivity activity = launcher().setup().get();
        ShadowActivity shadow = shadowOf(activity);
        idleFor(100);
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(ResourceMan.getStringId(app, "permission_window_message_phone")), text(window, "tv_permission_info_message"));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals("android.permission.READ_PHONE_STATE", request.requestedPermissions[0]);

        // Refusing the phone permission closes its popup and moves on to storage, but the WebView
        // is still not built.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertFalse(window.isShowing());
        idleFor(100);
        window = shadowOf(app).getLatestPopupWindow();
        assertEquals(app.getString(ResourceMan.getStringId(app, "permission_window_title_storage")), text(window, "tv_permission_info_title"));
        request = shadow.getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertNull(activity.mWebView);

        // Answering the storage request builds the WebView and clears the first-launch flag.
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertFalse(window.isShowing());
        assertNotNull(activity.mWebView);
        assertFalse(UserInformation.getInstance().getDataIsFirstLaunch());
    }

    @Test
    public void refusedPermissionIsAskedAgainOnlyAfter48Hours() {
        ApplicationPrefUtils.setBoolean(app, "KEY_SP_AGREEMENT_CONFIRM", true);
        long hour = 60 * 60 * 1000;
        // The phone permission was refused 47 h ago and storage 49 h ago; with the rationale true
        // for both, only storage is past 48 h, so request 1002 is the one made.
        ApplicationPrefUtils.setLong(app, "KEY_SP_PERMISSION_TIME_PHONE", System.currentTimeMillis() - 47 * hour);
        ApplicationPrefUtils.setLong(app, "KEY_SP_PERMISSION_TIME_STORAGE", System.currentTimeMillis() - 49 * hour);
        for (String permission : PERMISSIONS) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        GameActivity activity = launcher().setup().get();
        idleFor(100);
        assertEquals(1002, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(app.getString(ResourceMan.getStringId(app, "permission_window_title_storage")),
                text(shadowOf(app).getLatestPopupWindow(), "tv_permission_info_title"));
    }
}
