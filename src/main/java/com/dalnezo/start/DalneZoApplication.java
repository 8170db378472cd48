package com.dalnezo.start;

import android.app.Application;

import com.dorronix.sdk.ChannelTool;

import game.sdk.common.prefs.PrefsStore;

public class DalneZoApplication extends Application {

    /**
     * Set once start-up has finished. SplashActivity waits for it before it shows the splash ad.
     */
    public static boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsStore.init(this);
        ChannelTool.init(this);
        initialized = true;
    }
}
