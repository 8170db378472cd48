/*
 * Runs the launch screen. It first checks the stored privacy consent, and if none is stored it
 * asks for it in a dialog that cannot be cancelled. Once consent is given it initializes the
 * channel SDK, starts a login and waits on a Handler for the application to finish initializing.
 * After that it requests permissions and shows a splash ad. Message 1000 drives the
 * wait-then-permissions step, and message 2000 opens the game through startUnityActivity. The
 * adDone flag is shared by the ad listener and onPause/onResume, so a dismiss or skip starts the
 * game only when the flag is already set.
 */
package com.dalnezo.activity.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.start.DalneZoApplication;
import com.ymtx.llmmnsc.mi.R;

import game.sdk.AppInfo;
import game.sdk.channel.ad.splash.SplashAdListener;
import game.sdk.channel.api.AccountInfo;
import game.sdk.channel.api.ChannelSdk;
import game.sdk.channel.api.LoginCallback;
import game.sdk.channel.api.SdkConfig;
import game.sdk.common.prefs.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Two-step gate: onResume sets it after its first resume, onPause clears it, and the first ad
     * dismiss or skip without a preceding set only sets it; the game starts on the event that
     * finds it already true.
     */
    private boolean adDone = false;

    /**
     * Raised to 3000 in the message-1000 branch before either permission path can reach
     * showSplashAd, so the ad call sees 3000 ms there.
     */
    private int adTimeoutMs = 1000;

    /**
     * Handles the two message codes on the main thread: 1000 waits for app initialization, and
     * 2000 launches the game activity.
     */
    private class SplashHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // Polls every 200 ms by reposting 1000 until DalneZoApplication.initialized is
                    // true, so SDK key registration and the ad never run before the application
                    // has finished initializing.
                    if (DalneZoApplication.initialized) {
                        adTimeoutMs = 3 * 1000;
                        ChannelSdk.registerAppKey(SplashActivity.this, "YOUR_SDK_KEY");
                        // Runtime permission requests exist only from API 23, so older devices go
                        // straight to the ad.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestRequiredPermissions();
                        } else {
                            showSplashAd();
                        }
                    } else {
                        sendEmptyMessageDelayed(1000, 200);
                    }
                    break;
                // Posted with a 2500 ms delay by login callbacks and by the permission result.
                case 2000:
                    startUnityActivity();
            }
        }
    }

    private AlertDialog privacyDialog = null;
    private Activity activity = null;
    /**
     * The Handler is created at construction on the main thread, so its messages run on the UI
     * thread; onDestroy clears its queue.
     */
    private SplashHandler handler = new SplashHandler();

    /**
     * Collects only the permissions not yet granted; e.g. if phone state is granted but storage is
     * not, the request array is just the storage permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissions.size() == 0) {
            showSplashAd();
        }else{
            String[] permission_group = new String[permissions.size()];
            permissions.toArray(permission_group);
            // Request code 1024 is checked again in onRequestPermissionsResult.
            requestPermissions(permission_group,1024);
        }
    }

    /**
     * Returns false on the first DENIED entry; an empty array returns true. Example: [GRANTED,
     * DENIED] gives false.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        boolean result = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Looks the game activity up by class name at runtime; if the class is missing the trace is
     * printed and the splash stays on screen. The activity field must still be non-null here.
     */
    private void startUnityActivity() {
        try {
            activity.startActivity(new Intent(activity, Class.forName("com.dalnezo.unitybridge.UnityPlayerActivity")));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the SDK config with debug off and ads on, initializes the SDK with the application
     * context, then posts 1000 to start the wait for app initialization.
     */
    private void initSdk() {
        SdkConfig.Builder builder = new SdkConfig.Builder();
        builder.setDebug(false);
        builder.setAdEnabled(true);
        builder.setAppId("YOUR_APP_ID");
        builder.setAppKey("YOUR_APP_KEY");
        builder.setChannel(AppInfo.channel);
        SdkConfig config = builder.build();
        ChannelSdk.init(this.getApplicationContext(), config);
        handler.sendEmptyMessage(1000);
    }

    /**
     * On success the game launch is posted after 2500 ms. Failure code -12 finishes the activity
     * and exits the process, -102 retries the login recursively, and any other code still posts
     * the launch.
     */
    private void login() {
        ChannelSdk.login(this, new LoginCallback() {

            @Override
            public void onSuccess(AccountInfo data) {
                handler.sendEmptyMessageDelayed(2000, 2500);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (errorCode == -12) {
                    activity.finish();
                    activity = null;
                    System.exit(0);
                } else if (errorCode == -102) {
                    login();
                } else {
                    handler.sendEmptyMessageDelayed(2000, 2500);
                }
            }
        });
    }

    /**
     * Replaces the welcome layout with the splash layout so the ad has a container to render into.
     * A failed ad opens the game at once.
     */
    private void showSplashAd() {
        setContentView(R.layout.ym_activity_splash);
        ChannelSdk.showSplashAd(this, findViewById(R.id.splash_container), adTimeoutMs, new SplashAdListener() {

            @Override
            public void onAdFailed(String adPlatform, String errorMessage) {
                startUnityActivity();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                if (adDone) {
                    startUnityActivity();
                } else {
                    adDone = true;
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdSkip() {
                if (adDone) {
                    startUnityActivity();
                } else {
                    adDone = true;
                }
            }
        });
    }

    private void showPrivacyDialogIfNeeded() {
        // Consent defaults to false when never stored, so first launches see the dialog.
        boolean isAgreeProtocol = PrefsStore.getInstance().getBoolean("is_agree_protocol", false);
        if (!isAgreeProtocol) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity,
                    R.style.DuiaAlertDialogBackground);
            View contentView = activity.getLayoutInflater().inflate(
                    R.layout.ym_protocol_dialog_layout, null);
            TextView userAgreementLink = contentView.findViewById(R.id.text5);
            userAgreementLink.setClickable(true);
            userAgreementLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent();
                    i.setClass(activity, PrivacyPolicyActivity.class);
                    i.putExtra("loadMode", "NETWORK");
                    i.putExtra("clickAct", "UA");
                    activity.startActivity(i);
                }
            });
            TextView privacyPolicyLink = contentView.findViewById(R.id.text7);
            privacyPolicyLink.setClickable(true);
            privacyPolicyLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.putExtra("loadMode", "NETWORK");
                    i.putExtra("clickAct", "PP");
                    i.setClass(activity, PrivacyPolicyActivity.class);
                    activity.startActivity(i);
                }
            });

            TextView dialog_no = contentView.findViewById(R.id.dialog_no);
            dialog_no.setClickable(true);
            dialog_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining stores false explicitly and closes the splash without initializing
                    // the SDK.
                    PrefsStore.getInstance().putBoolean("is_agree_protocol", false);
                    activity.finish();
                }
            });
            contentView.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting persists consent before SDK setup, so later launches take the else
                    // branch and skip the dialog.
                    PrefsStore.getInstance().putBoolean("is_agree_protocol", true);
                    if (privacyDialog != null) {
                        privacyDialog.dismiss();
                    }
                    initSdk();
                    login();
                }
            });
            // Non-cancelable and not dismissable by outside touch, so only the yes and no buttons
            // close the dialog.
            dialogBuilder.setView(contentView).setCancelable(false);
            privacyDialog = dialogBuilder.show();
            privacyDialog.setCanceledOnTouchOutside(false);
        } else {
            initSdk();
            login();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity field is assigned first, since the dialog, the login callback and
        // startUnityActivity all read it.
        activity = this;
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.ym_welcome_layout);
        // Must follow setContentView so the welcome layout shows behind the dialog.
        showPrivacyDialogIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (privacyDialog != null) {
            privacyDialog.dismiss();
        }
        if (handler != null) {
            // Removing every pending message stops the 200 ms poll and any delayed 2000 launch
            // from running after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns true for Home and Back so these keys are consumed and do not close the splash.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        adDone = false;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The launch is posted after 2500 ms whether or not every permission was granted; only a
        // denial adds the toast first.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            handler.sendEmptyMessageDelayed(2000, 2500);
            return;
        }
        Toast.makeText(
                this,
                "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                Toast.LENGTH_LONG).show();
        handler.sendEmptyMessageDelayed(2000, 2500);
    }

    /**
     * Starts the game if adDone was set since the last pause (for example by an ad dismiss), then
     * sets the flag for the next event.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adDone) {
            startUnityActivity();
        }
        adDone = true;
    }

}
