// A stand-in for Facebook Audience Network's AdListener (audience-network-sdk 5.1.0 is served but
// does not load under Robolectric).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
