package com.example.asp_win_6.videocutout.Ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConstantVar {
    /** Bound of AdsClassnewOne.getRandomNumber: the rate prompt shows about once in Priority visits. */
    public static int Priority = 3;
    /** Index of the template being downloaded, -1 when none is. */
    public static int positionprogress = -1;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
