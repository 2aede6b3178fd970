// Stand-in for Google Mobile Ads' RewardItem (play-services-ads not served): what a watched rewarded video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
