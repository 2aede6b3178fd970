package com.example.asp_win_6.videocutout.BigCamera;

import java.util.ArrayList;

public class Glob {
    /** Paths of the saved images MyCollection lists. */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
    /** The app's folder name on external storage; the same as R.string.app_name, which MyCollection lists. */
    public static String app_name = "Video Cutout";
}
