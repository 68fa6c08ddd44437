/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad service exists, so no ad ever loads.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        /**
         * The extras are dropped.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
