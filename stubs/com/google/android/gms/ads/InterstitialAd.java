/*
 * Stand-in for Google Mobile Ads' interstitial (the ad service is not served here): an ad network
 * that never has an ad ready. isLoaded() is always false, show() shows nothing and no listener is
 * called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener adListener) {
    }
}
