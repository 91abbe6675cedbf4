/*
 * Stand-in for Google Mobile Ads' listener (the ad service is not served here). The stand-in ad
 * network never loads an ad, so none of these is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
