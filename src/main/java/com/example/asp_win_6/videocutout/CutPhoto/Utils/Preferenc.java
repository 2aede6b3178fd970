package com.example.asp_win_6.videocutout.CutPhoto.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The editor's preferences (one-time hints, the music start time; an unset string reads as the start, 00:00:00). */
public class Preferenc {
    private final SharedPreferences prefs;

    public Preferenc(Context context) {
        prefs = context.getSharedPreferences("editor_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "00:00:00");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
