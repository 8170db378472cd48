/*
 * Checks the launcher activity's start-up path under Robolectric. It covers the consent dialog on
 * first launch and what its buttons and links do, the stored "is_agree_protocol" flag, the channel
 * login and its retry, and the splash ad or permission request. It also checks the delayed start
 * of UnityPlayerActivity. Each test launches through AppRun.launch, reads stored consent through
 * PrefsStore, and counts logins from the "ChannelSdk" log tag.
 */
package com.dalnezo.activity.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalnezo.AppRun;
import com.dalnezo.unitybridge.UnityPlayerActivity;
import com.ymtx.llmmnsc.mi.R;

import game.sdk.channel.api.ChannelSdk;
import game.sdk.common.prefs.PrefsStore;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static boolean agreed() {
        return PrefsStore.getInstance().getBoolean("is_agree_protocol", false);
    }

    /**
     * After one launch with consent stored, the tests expect a count of 1; a -102 login failure
     * adds one more.
     */
    private static int logins() {
        return Collections.frequency(AppRun.logs("ChannelSdk"), "login");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later call sees only starts made
     * after this one.
     */
    private static void assertGameStarted(Activity splash) {
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchShowsConsentThatOnlyItsButtonsClose() throws Exception {
        Activity splash = AppRun.launch();
        // The splash container is absent while the consent dialog is up.
        assertNull(splash.findViewById(R.id.splash_container));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("同意"));
        // Back must leave the dialog showing and an outside touch must not cancel it, so that only
        // the two buttons can close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // No login may happen before the user answers.
        assertEquals(0, logins());
    }

    @Test
    public void policyLinksOpenTheirOwnDocuments() throws Exception {
        Activity splash = AppRun.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // text5 and text7 are the dialog's two links, and each must open a document screen with
        // its own title and URL.
        assertDocument(splash, dialog, R.id.text5, R.string.user_agreement, R.string.user_agreement_url);
        assertDocument(splash, dialog, R.id.text7, R.string.privacy_policy, R.string.privacy_policy_url);
    }

    private static void assertDocument(Activity splash, AlertDialog dialog, int link, int title, int url)
            throws Exception {
        dialog.findViewById(link).performClick();
        // The started activity is built here because Robolectric records the intent but does not
        // launch it.
        Activity policy = AppRun.start(shadowOf(splash).getNextStartedActivity());
        assertEquals(policy.getString(title), policy.getTitle().toString());
        WebView webView = (WebView) shadowOf(policy).getContentView();
        // A loaded URL also shows that the intent carried loadMode NETWORK, since
        // PrivacyPolicyActivity loads nothing in any other mode.
        assertEquals(policy.getString(url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void declineStoresFalseFinishesAndTheNextLaunchAsksAgain() throws Exception {
        Activity splash = AppRun.launch();
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        first.findViewById(R.id.dialog_no).performClick();
        // The read defaults to true, so this passes only if false was actually written, not merely
        // if the key is absent.
        assertFalse(PrefsStore.getInstance().getBoolean("is_agree_protocol", true));
        assertTrue(splash.isFinishing());
        assertEquals(0, logins());

        // With false stored, a new launch must build a new dialog rather than skip it.
        AppRun.launch();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
    }

    @Test
    public void agreeStoresTrueLogsInAndStartsTheGameAfterTheDelay() throws Exception {
        Activity splash = AppRun.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertTrue(agreed());
        assertFalse(dialog.isShowing());
        // channel=mi matches AppInfo.channel.
        assertTrue(AppRun.logs("ChannelSdk").contains("init appId=YOUR_APP_ID channel=mi ad=true"));
        assertEquals(1, logins());
        // Idling 2499 ms and then 1 ms pins the start delay at exactly 2500 ms: one millisecond
        // early, the splash is not yet finishing.
        AppRun.idle(2499);
        assertFalse(splash.isFinishing());
        AppRun.idle(1);
        assertGameStarted(splash);

        // A second launch skips the dialog.
        AppRun.launch();
        // The latest dialog is still the first one, so the second launch showed none, yet it logs
        // in again.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, logins());
    }

    @Test
    public void loginFailureRetriesOnMinus102AndOtherwiseGoesOnToTheGame() throws Exception {
        PrefsStore.getInstance().putBoolean("is_agree_protocol", true);
        // -1 is an ordinary failure: the launch makes one login and then starts the game as it
        // would after success.
        ChannelSdk.failNextLogin(-1);
        Activity splash = AppRun.launch();
        assertEquals(1, logins());
        AppRun.idle(2500);
        assertGameStarted(splash);

        ChannelSdk.failNextLogin(-102);
        splash = AppRun.launch();
        // failNextLogin affects only one attempt, so -102 gives the failed try plus one retry,
        // taking the total from 1 to 3.
        assertEquals(3, logins());
        AppRun.idle(2500);
        assertGameStarted(splash);
    }

    @Test
    public void splashAdShowsWhenBothPermissionsAreGranted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        PrefsStore.getInstance().putBoolean("is_agree_protocol", true);
        Activity splash = AppRun.launch();
        // With both permissions already granted, no request is made and the splash ad fills the
        // container.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertEquals(1, container.getChildCount());
        assertTrue(AppRun.logs("ChannelSdk").contains("showSplashAd timeoutMs=3000"));
        // By 3000 ms the ad's timeout has passed. The null check after assertGameStarted proves
        // that exactly one game start was made, not two.
        AppRun.idle(3000);
        assertGameStarted(splash);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreRequestedAndTheGameStartsAfterTheResult() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS[0]);
        PrefsStore.getInstance().putBoolean("is_agree_protocol", true);
        Activity splash = AppRun.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // The splash is expected to ask with code 1024 and to list only the permission not yet
        // granted.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[]{PERMISSIONS[1]}, request.requestedPermissions);
        // Clears the starts recorded so far, so that assertGameStarted below reads the one made by
        // the 2500 ms delay.
        shadowOf(splash).clearNextStartedActivities();
        assertNull(splash.findViewById(R.id.splash_container));
        AppRun.idle(2500);
        assertGameStarted(splash);

        // If both permissions are granted in the result, no toast appears and the game starts
        // again after the delay.
        splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        AppRun.idle(2500);
        assertGameStarted(splash);

        // A denied permission shows the missing-permission toast but still starts the game, only
        // after the full 2500 ms.
        splash.onRequestPermissionsResult(1024, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        AppRun.idle(2499);
        assertNull(shadowOf(splash).getNextStartedActivity());
        AppRun.idle(1);
        assertGameStarted(splash);
    }

    @Test
    public void backAndHomeAreConsumed() throws Exception {
        Activity splash = AppRun.launch();
        // Back and Home are reported as handled, so the splash swallows them; volume is not, and
        // falls through with false.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }
}
