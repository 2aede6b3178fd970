package com.example.asp_win_6.videocutout.network;

import com.example.asp_win_6.videocutout.Ads.ConstantVar;
import com.example.asp_win_6.videocutout.MyApplication;

public class ConnectivityReceiver {

    /** Whether the device has a connected network, read through the application context. */
    public static boolean isConnected() {
        return ConstantVar.isNetworkAvailable(MyApplication.getInstance());
    }
}
