// Stand-in for Google Mobile Ads' AdRequest (play-services-ads not served): the request the ad stand-ins are given; no ad
// is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /** Test devices matter only to a real ad server. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
