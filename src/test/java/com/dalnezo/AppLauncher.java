/*
 * Drives one first launch from start to finish. It prints the consent dialog's text, taps agree
 * and lets the 2500 ms delay run so that the splash starts the game activity. It then calls
 * U3dPlugin as the game's scripts would and prints the answers.
 */
package com.dalnezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.dorronix.sdk.U3dPlugin;
import com.ymtx.llmmnsc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app under Robolectric as a user would (mvn test -Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Sends log output to the console, so the lines that the app and U3dPlugin log appear
        // beside the printed results.
        ShadowLog.stream = System.out;
        Activity splash = AppRun.launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Screen shows: " + AppRun.texts(dialog.getWindow().getDecorView()));
        System.out.println("Tap: " + AppRun.texts(dialog.findViewById(R.id.dialog_yes)));
        dialog.findViewById(R.id.dialog_yes).performClick();
        AppRun.idle(2500);
        // Robolectric only records the intent the splash started, so the game activity has to be
        // built from that intent here.
        Activity game = AppRun.start(shadowOf(splash).getNextStartedActivity());
        System.out.println("Started: " + game.getClass().getName());

        // The game's Unity scripts
        System.out.println("U3dCallIOSBackString(600) = " + U3dPlugin.U3dCallIOSBackString("600", "", ""));
        System.out.println("U3dCallIOSBackString(104) = " + U3dPlugin.U3dCallIOSBackString("104", "", ""));
        System.out.println("getAndRe(50) = " + U3dPlugin.getAndRe("50", "", ""));
        // Gives the state message that getAndRe sends time to arrive before the next calls. The
        // returned list is ignored because the log stream already prints it.
        AppRun.unityMessages("ThreadGetState", 1);
        U3dPlugin.U3dCallIOS("119", "", "");
        U3dPlugin.showCompanyName();
    }
}
