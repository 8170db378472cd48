/*
 * Makes a Unity player the whole content view and records this activity in GameBridge.mActivity,
 * which is how U3dPlugin reaches it. Each public method acts on this one activity: it either
 * finishes it or forwards an ad request to ChannelSdk with this activity as the host.
 */
package com.dalnezo.unitybridge;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import game.sdk.bridge.GameBridge;
import game.sdk.channel.api.ChannelSdk;

/**
 * The game activity: hosts the Unity player and serves U3dPlugin's calls through GameBridge.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // This is assigned only after the content view exists. A call that arrives earlier sees
        // the field's previous value, which is null or an older activity.
        GameBridge.mActivity = this;
    }

    public void quit() {
        finish();
    }

    public void showBannerAd(String position) {
        ChannelSdk.showBannerAd(this, position);
    }

    public void closeBannerAd() {
        ChannelSdk.closeBannerAd(this);
    }

    /**
     * The id is handed on unchanged, so the channel SDK logs the same number the game passed.
     */
    public void showRewardVideoAd(int id) {
        ChannelSdk.showRewardVideoAd(this, id);
    }

    public void showInterstitialAd(int id) {
        ChannelSdk.showInterstitialAd(this, id);
    }
}
