/*
 * Loads Google Mobile Ads and puts them on screen only once they have loaded. ShowADS builds a
 * fresh interstitial on each call and shows it from its own load callback. The two banner methods
 * and refreshAd differ only in ad size; each goes through loadInto, which swaps the ad into the
 * caller's container on load. The network check and the random draw are thin helpers over
 * ConstantVar and one shared Random.
 */
package com.example.asp_win_6.videocutout.Ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.example.asp_win_6.videocutout.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/** Google ads: an interstitial shown as soon as it loads, banners and a sized ad placed into a container once loaded. */
public class AdsClassnewOne {
    /**
     * One generator shared by every getRandomNumber call, so draws are not reseeded on each call.
     */
    private static final Random random = new Random();

    public static void ShowADS(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown from the load callback, so a failed load shows nothing and callers have no
                // separate show step.
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void showGoogleBannerAds(Activity activity, LinearLayout container) {
        loadInto(activity, container, AdSize.BANNER);
    }

    public static void showGoogleBannerAds_largebanner(Activity activity, LinearLayout container) {
        loadInto(activity, container, AdSize.LARGE_BANNER);
    }

    /** Loads an ad of the full width (-1) and size dp high into container. */
    public void refreshAd(Activity activity, LinearLayout container, int size) {
        loadInto(activity, container, new AdSize(-1, size));
    }

    private static void loadInto(Activity activity, final LinearLayout container, AdSize adSize) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The old contents are cleared only once the new ad is ready, so a failed load
                // leaves whatever the container held.
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConstantVar.isNetworkAvailable(context);
    }

    /** A random number in [0, bound). */
    public static int getRandomNumber(int bound) {
        // bound must be positive, or Random.nextInt throws IllegalArgumentException; with Priority
        // 3 the result is 0, 1 or 2.
        return random.nextInt(bound);
    }
}
