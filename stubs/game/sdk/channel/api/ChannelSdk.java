// Stand-in for the channel SDK (sign-in and ads), which is not rebuilt here: login always signs
// in, and each ad is a plain placeholder or a logged request.
package game.sdk.channel.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import game.sdk.channel.ad.splash.SplashAdListener;

public class ChannelSdk {
    private static final String TAG = "ChannelSdk";
    private static int nextLoginError = 0;
    private static View banner;

    public static void init(Context context, SdkConfig config) {
        Log.i(TAG, "init appId=" + config.appId + " channel=" + config.channel + " ad=" + config.adEnabled);
    }

    public static void registerAppKey(Activity activity, String appKey) {
        Log.i(TAG, "registerAppKey " + appKey);
    }

    // Makes the next login answer onFailed with this code. Only tests call it.
    public static void failNextLogin(int errorCode) {
        nextLoginError = errorCode;
    }

    public static void login(Activity activity, LoginCallback callback) {
        Log.i(TAG, "login");
        int errorCode = nextLoginError;
        nextLoginError = 0;
        if (errorCode != 0) {
            callback.onFailed(errorCode, "login failed");
        } else {
            callback.onSuccess(new AccountInfo());
        }
    }

    // Shows a placeholder, then dismisses it after timeoutMs unless its activity is finishing.
    public static void showSplashAd(final Activity activity, ViewGroup container, int timeoutMs,
                                    final SplashAdListener listener) {
        Log.i(TAG, "showSplashAd timeoutMs=" + timeoutMs);
        container.addView(placeholder(activity, "开屏广告", Color.rgb(255, 160, 0)));
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.onAdDismissed();
                }
            }
        }, timeoutMs);
    }

    public static void showBannerAd(Activity activity, String position) {
        closeBannerAd(activity);
        banner = placeholder(activity, "广告", Color.rgb(0, 150, 136));
        int gravity = "Top".equals(position) ? Gravity.TOP : Gravity.BOTTOM;
        activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, gravity));
    }

    public static void closeBannerAd(Activity activity) {
        if (banner != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
            banner = null;
        }
    }

    public static void showRewardVideoAd(Activity activity, int id) {
        Log.i(TAG, "showRewardVideoAd " + id);
    }

    public static void showInterstitialAd(Activity activity, int id) {
        Log.i(TAG, "showInterstitialAd " + id);
    }

    private static TextView placeholder(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
