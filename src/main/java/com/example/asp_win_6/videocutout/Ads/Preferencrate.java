package com.example.asp_win_6.videocutout.Ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Rate-prompt preferences. The constructor opens the shared file into a static field, so the
 * static getInt works once any instance was made.
 */
public class Preferencrate {
    private static SharedPreferences prefs;

    public Preferencrate(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("rate_prefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
