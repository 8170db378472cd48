/*
 * Static bridge between the Unity game and the Android side, keyed by numeric string IDs sent from
 * the game. U3dCallIOS maps IDs to banner, video, interstitial and quit actions on
 * GameBridge.mActivity. U3dCallIOSBackString and SendJson read each ID's state, interval and click
 * count from ChannelTool, filling defaults. The results are returned as a comma string or sent as
 * JSON through UnitySendMessage to the "UnityCallSDK" object. Ad-model operations are reached by
 * reflection on static methods, with every failure swallowed.
 */
package com.dorronix.sdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import game.sdk.bridge.GameBridge;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class U3dPlugin {
    /**
     * The six arrays are parallel by index 0–5; e.g. index 1 pairs "400" fen, "4.00" yuan, "4" and
     * the 60000-coin item.
     */
    private static String[] columnid = new String[]{"1", "1", "1", "1", "1", "1"};
    private static String[] money_fen = new String[]{"200", "400", "600", "800", "1000", "1000"};
    private static String[] money_yuan = new String[]{"2.00", "4.00", "6.00", "8.00", "10.00", "10.00"};
    private static String[] money_zhen = new String[]{"2", "4", "6", "8", "10", "10"};
    private static String[] name = new String[]{"20000金币", "60000金币", "120000金币", "310000金币", "1500000金币", "去广告"};
    private static String mid = "";
    public static String ANDROIDETYPE = "0", UNITYETYPE = "1", GAMEPROGRESS = "gameProgress", GAMEMESSAGE = "gameLog";

    public U3dPlugin() {
    }

    /**
     * Finds a static no-arg method by name, makes it accessible and invokes it with a null
     * receiver. Any exception, including a missing class, is swallowed, so the call becomes a
     * no-op.
     */
    private static void doClearCad() {
        try {
            Class<?> cls = Class.forName("ndhcr.work.com.admodel.AdModel");
            Method method_Cad = cls.getDeclaredMethod("doClearCad");
            method_Cad.setAccessible(true);
            method_Cad.invoke(null);
        } catch (Exception e) {
        }
    }

    public static void upLogProgress(String type, String message) {
    }

    public static void upLogProgressGame(String CustomizeKey, String message) {
        Log.e("com.cyn0s.sldtkh: ", "upLogProgress,CustomizeKey" + CustomizeKey + "，message" + message);
    }

    public static void upLogAd(String CustomizeKey, String AdChannel, String AdName, String message) {
        // Only the known ad event codes are matched; nothing is reported
        switch (message) {
            case "0":
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "9":
                break;
        }
    }

    public static void U3dCallAdListener(String result1, String result2, String result3) {
        Log.e("U3dCallAdListener", "U3dCallAdListener id:" + result1);
    }

    /**
     * Logs the ID, then calls closeNativeAd by reflection; any failure is ignored.
     */
    public static void U3dCallCloseAd(String result1, String result2, String result3) {
        Log.i("U3dCallCloseAd", "U3dCallCloseAd id:" + result1);
        try {
            Class<?> cls = Class.forName("ndhcr.work.com.admodel.AdModel");
            Method closeNativeAd = cls.getDeclaredMethod("closeNativeAd");
            closeNativeAd.setAccessible(true);
            closeNativeAd.invoke(null);
        } catch (Exception e) {
        }
    }

    public static void TestReport(String result1, String result2, String result3) {
        Log.i("U3dCallSDKTestReport", "NodeID" + result1);
    }

    /**
     * Each group is tested with a separate if. The ID sets do not overlap, so at most one action
     * runs, and unknown IDs do nothing. result1 must be non-null, and result2 and result3 are
     * ignored.
     */
    public static void U3dCallIOS(String result1, String result2, String result3) {
        if (result1.equals("111"))//退出
        {
            GameBridge.mActivity.quit();
        }

        if (result1.equals("104") || result1.equals("126") || result1.equals("128") || result1.equals("129") || result1.equals("101"))//banner
        {
            GameBridge.mActivity.showBannerAd("Top");
        }

        if (result1.equals("112"))
        {
            GameBridge.mActivity.closeBannerAd();
        }
        if (result1.equals("50") || result1.equals("53") || result1.equals("56") || result1.equals("57") || result1.equals("58") || result1.equals("119"))//视频
        {
            GameBridge.mActivity.showRewardVideoAd(1);
        }

        if (result1.equals("106") || result1.equals("118") || result1.equals("108") || result1.equals("105") || result1.equals("904") || result1.equals("905"))//插屏
        {
            GameBridge.mActivity.showInterstitialAd(1);
        }
    }

    /**
     * ID "600" returns ChannelTool.AppId. Any other ID returns "state,time,count,60"; e.g. "104"
     * with empty time and count yields state + ",30,0,60".
     */
    public static String U3dCallIOSBackString(String result1, String result2, String result3) {
        if (result1.equals("600")) {
            return ChannelTool.AppId;
        } else {
            String state = ChannelTool.getState(result1);
            String time = ChannelTool.getADTime(result1);
            String count = ChannelTool.getADTCT(result1);

            // An empty or "0" interval becomes "30" for the four common banner IDs and "0" for all
            // others.
            if ("".equals(time) || time.equals("0"))
            {
                if (result1.equals("104") || result1.equals("126") || result1.equals("128") || result1.equals("129"))//常用banner
                {
                    time = "30";
                } else {
                    time = "0";
                }
            }
            if ("".equals(count)) {
                count = "0";
            }
            String adtype = "60";
            return state + "," + time + "," + count + "," + adtype;
        }
    }


    /**
     * upLogProgress does nothing, so the only effect is the SDKCallU3D message to the game.
     */
    public static void SendMessage(String msg) {
        upLogProgress(GAMEMESSAGE, "App给game发送消息,消息为:" + msg);
        UnityPlayer.UnitySendMessage("UnityCallSDK", "SDKCallU3D", msg);
    }

    /**
     * Runs SendJson on a new thread and returns mIdx at once, so the game gets the data
     * asynchronously through ThreadGetState, not through the return value.
     */
    public static String getAndRe(String mIdx, String arg1, String arg2) {
        Log.i("xybU3dPlugin", "getAndRe = " + mIdx + "，" + arg1 + "，" + arg2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendJson(mIdx, arg1, arg2);
            }
        }).start();
        return mIdx;
    }

    public static int jfID = 0;

    public static void StartVibrator(long arg4, int arg6) {


    }

    public static void doInitSDK() {
    }

    private static void payZiYou(String entrID) {
        // Only the exact string "1" from hasAd routes to the ad path; otherwise the static mid
        // goes to dopay.
        if (ChannelTool.hasAd(entrID).equals("1")) {
            doAd(entrID);
        } else {
            dopay(mid);
        }
    }

    public static boolean getORInit() {
        return ChannelTool.orInit;
    }

    public static boolean getIsCocos() {
        return false;

    }

    /**
     * 发送标记广告参数
     */
    private static void sendFreeAdInfo(String freeAdPx, String freeAdPy) {
        // getDeclaredMethod must list both String parameter types to match the two-argument
        // method; any failure is swallowed.
        try {
            Class<?> cls = Class.forName("ndhcr.work.com.admodel.AdModel");
            Method setFreeAdInfo = cls.getDeclaredMethod("setFreeAdInfo", String.class, String.class);
            setFreeAdInfo.setAccessible(true);
            setFreeAdInfo.invoke(null, freeAdPx, freeAdPy);
        } catch (Exception e) {
        }
    }

    public static void closeBanner() {

    }

    /**
     * Same reflection pattern, calling setBannerVisible.
     */
    private static void openBanner() {
        try {
            Class<?> cls = Class.forName("ndhcr.work.com.admodel.AdModel");
            Method bannerVisible = cls.getDeclaredMethod("setBannerVisible");
            bannerVisible.setAccessible(true);
            bannerVisible.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same interval and count defaults as U3dCallIOSBackString but sends JSON to
     * ThreadGetState. For example, id "128" with time "0" and count "3" gives timeInterval "30",
     * totalClickTime "3", act "60".
     */
    public static void SendJson(String id, String arg1, String arg2) {
        Log.i("xybU3dPlugin", "SendJson = " + id + "，" + arg1 + "，" + arg2);
        String state = ChannelTool.getState(id);
        String time = ChannelTool.getADTime(id);
        String count = ChannelTool.getADTCT(id);
        if("".equals(time) || time.equals("0")) {
            if(id.equals("104") || id.equals("126") || id.equals("128") || id.equals("129")) {
                time = "30";
            } else {
                time = "0";
            }
        }

        if("".equals(count)) {
            count = "0";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("state", state);
            jsonObject.put("timeInterval", time);
            jsonObject.put("totalClickTime", count);
            jsonObject.put("act", "60");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("xybU3dPlugin", "Json = " + jsonObject.toString());
        UnityPlayer.UnitySendMessage("UnityCallSDK", "ThreadGetState", jsonObject.toString());
    }

    /**
     * Works on a background thread. adRPB is fetched only when the ID's range is exactly "1" and
     * is an empty string otherwise; the JSON goes to GetImageBytes.
     */
    public static void SendMessage(final String cid, final String image, final String title, final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String range = ChannelTool.getADRange(cid);
                String adRPB;
                if (range.equals("1")) {
                    adRPB = ChannelTool.getADRPB(cid);
                } else {
                    adRPB = "";
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", cid);
                    jsonObject.put("title", title);
                    jsonObject.put("message", msg);
                    jsonObject.put("image", image);
                    jsonObject.put("adRPB", adRPB);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("ysw u3dPlugin", "jsonObject:  " + jsonObject.toString());
                UnityPlayer.UnitySendMessage("UnityCallSDK", "GetImageBytes", jsonObject.toString());
            }
        }).start();
    }

    public static String U3dCallSDKBackStatus(String result1, String result2, String result3)
    {
        return "pathID";
    }

    public static String U3dCallSDKReissueProp(String result1, String result2, String result3) {
        return "0";
    }

    private static void jumpToGameCenter(final String adid) {
    }

    public static void doCancel(String adid) {
        // Non-numeric IDs throw NumberFormatException here. IDs below 100 are reported as "102";
        // e.g. "57" sends "102" and "119" sends "119".
        if (Integer.valueOf(adid) < 100) {
            adid = "102";
        }

        SendMessage(adid);
    }

    public static void doFail(String adid) {
        // Same mapping as doCancel: IDs under 100 send "102", all others are echoed.
        if (Integer.valueOf(adid) < 100) {
            SendMessage("102");
        } else {
            SendMessage(adid);
        }
    }

    public static void doSuccess(String adid) {

        SendMessage(adid);
    }

    /**
     * 单机版
     *
     * @param entryID
     */
    private static void doAd(final String entryID) {
        // With kpSwitch off, the request is reported through doAdFail.
        if (ChannelTool.kpSwitch) {
            if (Integer.valueOf(entryID) < 100) {
                try {
                    String cid = columnid[Integer.valueOf(entryID)];
                } catch (Exception e) {

                }
            }
        } else {
            doAdFail(entryID);
        }
    }

    private static void doAdFail(final String mid) {
        // IDs below 100 send nothing; e.g. "5" is silent while "105" is echoed to the game.
        if (Integer.valueOf(mid) < 100) {

        } else {
            SendMessage(mid);
        }
    }

    private static void doVAd(final String mid) {
        doAdFail(mid);
    }

    private static void dopay(final String mid) {
    }

    public static void doKP() {
    }

    /**
     * Reflection call to loadCad; any failure is ignored.
     */
    public static void loadAdPre() {
        try {
            Class<?> cls = Class.forName("ndhcr.work.com.admodel.AdModel");
            Method cad = cls.getDeclaredMethod("loadCad");
            cad.setAccessible(true);
            cad.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * Sends ChannelTool.companyName to the game's GetCompanyName handler.
     */
    public static void showCompanyName() {
        String companyName = ChannelTool.companyName;
        UnityPlayer.UnitySendMessage("UnityCallSDK", "GetCompanyName", companyName);
    }

    public static void getGameProgress(String type_id, String content, String event) {
        // Fills the two extra fields with empty strings.
        getGameProgress(type_id, content, event, "", "");
    }

    public static void getGameProgress(String type_id, String content, String event, String s1, String s2) {
        // Logs all five values, then joins content and event with "_"; e.g. "lvl3" and "start"
        // give "lvl3_start".
        Log.i("xybU3DGameProgress", "   type: " + type_id + "   content: " + content + "   event: " + event + "   time: " + s1 + "   s1: " + s2);
        upLogProgressGame(type_id, content + "_" + event);
    }

    public static void getGameProgressZYSDK(String str1, String str2) {
        Log.i("xybsbGameProgressZYSDK", "   key: " + str1 + "   value: " + str2);
    }

    private static void doZYTask(String str_1) {
    }

    private static String AdVersion() {
        return "3";
    }
}
