package com.example.asp_win_6.videocutout.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.MyApplication;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is read on demand through isConnected(); nothing listens for changes.
    }

    /** Whether the device has a connected network, read through the application context. */
    public static boolean isConnected() {
        return ConstantVar.isNetworkAvailable(MyApplication.getInstance());
    }
}
