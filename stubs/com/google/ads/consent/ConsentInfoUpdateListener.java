package com.google.ads.consent;

/**
 * Stand-in for the ad Consent SDK, which no registry here serves: no consent server exists.
 */
public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
