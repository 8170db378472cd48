package game.sdk.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, kept in SharedPreferences so that they outlive the app.
 */
public class PrefsStore {

    private static PrefsStore instance;
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("game_prefs", Context.MODE_PRIVATE);
    }

    // DalneZoApplication calls this before any activity reads a setting.
    public static void init(Context context) {
        instance = new PrefsStore(context);
    }

    public static PrefsStore getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
