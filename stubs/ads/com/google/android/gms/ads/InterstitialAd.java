/*
 * Stand-in for the Google Mobile Ads interstitial, an ad service that is not rebuilt here. It
 * serves no ad: isLoaded stays false, so a screen leaves at once on Back.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Fixed false, unlike the real one once loaded.
        return false;
    }

    public void show() {
    }
}
