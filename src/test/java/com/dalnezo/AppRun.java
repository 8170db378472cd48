package com.dalnezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import game.sdk.common.prefs.PrefsStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app under Robolectric as Android would, for the tests and AppLauncher.
 */
public class AppRun {

    // Starts the manifest's launcher activity through the launcher intent.
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    // Starts the activity that an intent names and brings it to the front.
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // With consent stored: launches, logs in and starts the game activity that the splash starts.
    public static Activity startGame() throws ClassNotFoundException {
        PrefsStore.getInstance().putBoolean("is_agree_protocol", true);
        Activity splash = launch();
        idle(2500);
        return start(shadowOf(splash).getNextStartedActivity());
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // The words a view and its children show.
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    // The messages Unity got for a method, waiting up to 2 s for the given count to arrive.
    public static List<String> unityMessages(String method, int count) throws InterruptedException {
        String prefix = "UnityCallSDK." + method + " ";
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 200 && found.size() < count; i++) {
            Thread.sleep(i == 0 ? 0 : 10);
            found.clear();
            for (String msg : logs("Unity")) {
                if (msg.startsWith(prefix)) {
                    found.add(msg.substring(prefix.length()));
                }
            }
        }
        return found;
    }
}
