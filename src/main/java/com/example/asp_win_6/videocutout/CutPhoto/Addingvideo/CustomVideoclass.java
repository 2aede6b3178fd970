/*
 * Holds public static fields for video and audio paths, a trimmed-video Uri and two base URL
 * prefixes; any class can read or overwrite them.
 */
package com.example.asp_win_6.videocutout.CutPhoto.Addingvideo;

import android.net.Uri;

public class CustomVideoclass {

    public static  String  videouri,
                 audiopath,videouri_cu,
            videouri_cu_store;
    public static  Uri videouri_trim;

    public static String thumbHalfURL="http://media.example/App/Video_Cutout/thumb/";
    public static String videoHalfURL="http://media.example/App/Video_Cutout/Video/";


}
