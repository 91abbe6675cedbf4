/*
 * Stand-in for Google Mobile Ads' banner view (the ad service is not served here). It is an
 * ordinary View that can sit in a layout; no ad network ever answers it, so no listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
    }
}
