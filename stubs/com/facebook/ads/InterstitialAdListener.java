// A stand-in for Facebook Audience Network's InterstitialAdListener (audience-network-sdk 5.1.0 is
// served but does not load under Robolectric).
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
