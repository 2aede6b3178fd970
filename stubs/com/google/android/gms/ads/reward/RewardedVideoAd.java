// Stand-in for Google Mobile Ads' RewardedVideoAd (play-services-ads not served): never has an ad, so isLoaded stays
// false, show does nothing and the listener is never called (a rewarded lock stays locked).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
