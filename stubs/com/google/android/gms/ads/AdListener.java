// Stand-in for Google Mobile Ads' AdListener (play-services-ads not served). The ad stand-ins never have an ad, so
// onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
