package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ad Consent SDK, which no registry here serves: no consent server exists.
 * Every consent request fails, as it would with no server to answer it.
 */
public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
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
