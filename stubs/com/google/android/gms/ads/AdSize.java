/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad service exists, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /**
     * The width is ignored.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
