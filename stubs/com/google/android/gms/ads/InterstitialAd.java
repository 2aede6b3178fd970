// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads not served): never has an ad, so loadAd loads
// nothing, show does nothing and no listener is called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
