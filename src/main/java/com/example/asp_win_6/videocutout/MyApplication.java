package com.example.asp_win_6.videocutout;

import android.app.Application;

/** Keeps the application instance for code that has no context (ConnectivityReceiver). */
public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
