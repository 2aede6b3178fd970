package com.example.asp_win_6.videocutout.Ads;

/**
 * Remote ad switches (1 = on). They stay 0 until something fills them from the ad configuration.
 */
public class AdData {
    public static int showpopup = 0;
    public static int forcetotap = 0;
    public static int showrate = 0;
}
