/*
 * Stand-in for the ad Consent SDK, which no registry here serves: no consent server exists.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
