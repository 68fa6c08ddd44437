/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad service exists, so no ad ever loads.
 * Initialisation never completes.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context) {
    }

    /**
     * The listener is never called.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
