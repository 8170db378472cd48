/*
 * Tests U3dPlugin's static entry points as the game's scripts call them. Each test first runs
 * AppRun.startGame, which stores consent and reaches UnityPlayerActivity, so GameBridge.mActivity
 * is set. Results are read back from log tags: ChannelSdk and AdModel for ad requests, Unity for
 * messages sent to scripts, and U3dPlugin's own tags for reports.
 */
package com.dorronix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnezo.AppRun;
import com.dalnezo.unitybridge.UnityPlayerActivity;

import game.sdk.bridge.GameBridge;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's Unity scripts' calls, with the game activity started from the splash as the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class U3dPluginTest {

    private UnityPlayerActivity game;

    @Before
    public void startGame() throws Exception {
        // Runs before each test, so every call finds a live game activity and settings that
        // ChannelTool loaded at application start.
        game = (UnityPlayerActivity) AppRun.startGame();
    }

    @Test
    public void callIosRoutesIdsToTheGameActivity() {
        assertSame(game, GameBridge.mActivity);
        ViewGroup content = game.findViewById(android.R.id.content);
        // 101 shows a banner: the content view gains a second child placed at the top. 112 removes
        // it again.
        U3dPlugin.U3dCallIOS("101", "", "");
        assertEquals(2, content.getChildCount());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
        U3dPlugin.U3dCallIOS("112", "", "");
        assertEquals(1, content.getChildCount());

        int before = AppRun.logs("ChannelSdk").size();
        // Together these three ids must log exactly a reward video request and then an
        // interstitial request, each with id 1, and add no view.
        U3dPlugin.U3dCallIOS("50", "", "");
        U3dPlugin.U3dCallIOS("105", "", "");
        U3dPlugin.U3dCallIOS("7", "", "");
        List<String> logs = AppRun.logs("ChannelSdk");
        assertEquals(Arrays.asList("showRewardVideoAd 1", "showInterstitialAd 1"), logs.subList(before, logs.size()));
        assertEquals(1, content.getChildCount());
        assertFalse(game.isFinishing());

        // 111 finishes the game activity.
        U3dPlugin.U3dCallIOS("111", "", "");
        assertTrue(game.isFinishing());
    }

    @Test
    public void resultsReachUnityWithLowIdsAs102() throws Exception {
        // Success passes the id through, while fail and cancel send 102 for id 5 and the id itself
        // for 105. The wait returns the five messages in call order.
        U3dPlugin.doSuccess("5");
        U3dPlugin.doFail("5");
        U3dPlugin.doFail("105");
        U3dPlugin.doCancel("5");
        U3dPlugin.doCancel("105");
        assertEquals(Arrays.asList("5", "102", "105", "102", "105"), AppRun.unityMessages("SDKCallU3D", 5));
    }

    @Test
    public void progressReportsAndAdEventsAreLogged() {
        U3dPlugin.getGameProgress("1", "level", "win");
        // The five-argument form also logs the time and the extra value, as the check on the
        // second progress line shows.
        U3dPlugin.getGameProgress("2", "shop", "buy", "t", "x");
        U3dPlugin.TestReport("9", "", "");
        U3dPlugin.U3dCallAdListener("50", "", "");
        assertEquals(Arrays.asList("upLogProgress,CustomizeKey1，messagelevel_win", "upLogProgress,CustomizeKey2，messageshop_buy"),
                AppRun.logs("com.cyn0s.sldtkh: "));
        assertTrue(AppRun.logs("xybU3DGameProgress").get(1).endsWith("time: t   s1: x"));
        assertEquals(Arrays.asList("NodeID9"), AppRun.logs("U3dCallSDKTestReport"));
        assertEquals(Arrays.asList("U3dCallAdListener id:50"), AppRun.logs("U3dCallAdListener"));
    }

    @Test
    public void closeAdAndPreloadReachTheAdModule() {
        U3dPlugin.U3dCallCloseAd("1", "", "");
        U3dPlugin.loadAdPre();
        assertEquals(Arrays.asList("closeNativeAd", "loadCad"), AppRun.logs("AdModel"));
    }

    @Test
    public void backStringGivesTheAppIdOrDefaultedSettings() {
        assertEquals("YOUR_APP_ID", U3dPlugin.U3dCallIOSBackString("600", "", ""));
        // The reply joins four values with commas. The first three equal the state, timeInterval
        // and totalClickTime of the ThreadGetState message for the same id, and the last equals
        // its act, as for 104 and 105 below.
        assertEquals("1,60,5,60", U3dPlugin.U3dCallIOSBackString("50", "", ""));
        // Empty interval: 30 for a banner id, 0 for others; empty count: 0.
        assertEquals("1,30,0,60", U3dPlugin.U3dCallIOSBackString("104", "", ""));
        assertEquals("0,0,3,60", U3dPlugin.U3dCallIOSBackString("105", "", ""));
        // For 7 the state comes out empty, while the interval and count still become 0 and the
        // last value is 60.
        assertEquals(",0,0,60", U3dPlugin.U3dCallIOSBackString("7", "", ""));
    }

    @Test
    public void getAndReReturnsTheIdThenSendsItsState() throws Exception {
        // getAndRe returns the id at once and sends the state later. Waiting between the two calls
        // keeps the two messages in call order.
        assertEquals("104", U3dPlugin.getAndRe("104", "", ""));
        AppRun.unityMessages("ThreadGetState", 1);
        U3dPlugin.getAndRe("105", "", "");
        assertEquals(Arrays.asList(
                "{\"id\":\"104\",\"state\":\"1\",\"timeInterval\":\"30\",\"totalClickTime\":\"0\",\"act\":\"60\"}",
                "{\"id\":\"105\",\"state\":\"0\",\"timeInterval\":\"0\",\"totalClickTime\":\"3\",\"act\":\"60\"}"),
                AppRun.unityMessages("ThreadGetState", 2));
    }

    @Test
    public void imageMessageCarriesAdRpbOnlyForRangeOne() throws Exception {
        // The image message copies title, message and image from the arguments. It carries adRPB 3
        // for id 50 and an empty adRPB for 105.
        U3dPlugin.SendMessage("50", "img", "title", "msg");
        AppRun.unityMessages("GetImageBytes", 1);
        U3dPlugin.SendMessage("105", "img", "title", "msg");
        assertEquals(Arrays.asList(
                "{\"id\":\"50\",\"title\":\"title\",\"message\":\"msg\",\"image\":\"img\",\"adRPB\":\"3\"}",
                "{\"id\":\"105\",\"title\":\"title\",\"message\":\"msg\",\"image\":\"img\",\"adRPB\":\"\"}"),
                AppRun.unityMessages("GetImageBytes", 2));
    }

    @Test
    public void settingsAreLoadedAtStartAndTheCompanyNameIsSent() throws Exception {
        // This must already be true, because the application's start-up has run ChannelTool.init.
        assertTrue(U3dPlugin.getORInit());
        U3dPlugin.showCompanyName();
        assertEquals(Arrays.asList("YOUR_COMPANY_NAME"), AppRun.unityMessages("GetCompanyName", 1));
    }
}
