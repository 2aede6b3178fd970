// Stand-in for Unity Ads' IUnityAdsListener (unity-ads not served). The Unity Ads stand-in never has an ad, so none of
// these is ever called.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
