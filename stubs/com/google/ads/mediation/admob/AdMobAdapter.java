/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad service exists, so no ad ever loads.
 * Only its type is named, as the key of the ad request's extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
