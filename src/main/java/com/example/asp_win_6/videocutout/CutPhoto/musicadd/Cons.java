/*
 * Holds static strings for ad network names and a key, plus mutable selection fields that any
 * screen can read and overwrite.
 */
package com.example.asp_win_6.videocutout.CutPhoto.musicadd;

import android.net.Uri;

public class Cons {


    public static String ADS_GOOGLE = "google";
    public static String ADS_FB= "facebook";

    public static String type_ads = "type_ads";

  public static Uri selecteduri ;
    public static String selectedaudioname="";
    public static int selectedpos=0;
    public static int selectedmusicpos=0;
}
