/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad service exists, so no ad ever loads.
 * The banner stays hidden.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
