/*
 * Loads res/raw/channel_config.json once into static fields, when DalneZoApplication calls init at
 * start-up. The app id, company name and kpSwitch are stored as values, while the "ads" object is
 * kept whole so that each getter can pull one named field from one id's entry. Getters read only
 * that object, so before init, or after init fails, they still answer "" instead of throwing.
 * orInit becomes true only when every step of init has succeeded.
 */
package com.dorronix.sdk;

import android.content.Context;
import android.util.Log;

import com.ymtx.llmmnsc.mi.R;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * The per-id ad settings that U3dPlugin reads, loaded from res/raw/channel_config.json. A getter
 * gives "" for an id or a field that the settings lack.
 */
public class ChannelTool {
    public static String AppId = "";
    public static String companyName = "";
    public static boolean orInit = false;
    public static boolean kpSwitch = false;
    private static JSONObject ads = new JSONObject();

    public static void init(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.channel_config)) {
            // The \A delimiter makes next() return the whole stream as one token. An empty
            // resource makes next() throw, and the catch below logs that.
            JSONObject config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            AppId = config.optString("appId");
            companyName = config.optString("companyName");
            kpSwitch = config.optBoolean("kpSwitch");
            // getJSONObject throws when "ads" is missing, so orInit stays false even though the
            // three fields above were already set.
            ads = config.getJSONObject("ads");
            orInit = true;
        } catch (Exception e) {
            Log.e("ChannelTool", "channel_config not loaded", e);
        }
    }

    private static String get(String id, String field) {
        JSONObject ad = ads.optJSONObject(id);
        return ad == null ? "" : ad.optString(field);
    }

    public static String getState(String id) {
        return get(id, "state");
    }

    public static String getADTime(String id) {
        return get(id, "interval");
    }

    public static String getADTCT(String id) {
        return get(id, "totalClick");
    }

    public static String getADRange(String id) {
        return get(id, "range");
    }

    public static String getADRPB(String id) {
        return get(id, "adRPB");
    }

    public static String hasAd(String id) {
        return get(id, "hasAd");
    }
}
