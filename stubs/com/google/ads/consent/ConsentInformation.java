/*
 * Stand-in for the ad Consent SDK, which no registry here serves: no consent server exists.
 * Every consent request fails, as it would with no server to answer it.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    /**
     * Gives a new object each call, unlike the SDK's shared instance.
     */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        listener.onFailedToUpdateConsentInfo("No consent server is reachable.");
    }

    /**
     * The location is never known without the server.
     */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
