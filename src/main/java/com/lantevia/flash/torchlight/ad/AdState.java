/*
 * Two process-wide flags, both false at start. InterstitialAd2 sets adsEnabled after a network
 * interstitial and interstitialEnabled after the self-ad path; this class never clears them.
 */
package com.lantevia.flash.torchlight.ad;

public class AdState {
    private static boolean adsEnabled = false;

    public static boolean isInterstitialEnabled() {
        return interstitialEnabled;
    }

    public static void setInterstitialEnabled(boolean interstitialEnabled) {
        AdState.interstitialEnabled = interstitialEnabled;
    }

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        AdState.adsEnabled = adsEnabled;
    }

    private static boolean interstitialEnabled = false;
}
