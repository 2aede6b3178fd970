// Stand-in for Google Mobile Ads' AdSize (play-services-ads not served): the banner sizes in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    public AdSize(int width, int height) {
    }
}
