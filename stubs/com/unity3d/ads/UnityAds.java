// Stand-in for Unity Ads' UnityAds entry point (unity-ads not served): never has an ad, so isReady stays false and the
// listener is never called.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
    }
}
