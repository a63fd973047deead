// A stand-in for Google Mobile Ads' AdMetadataListener, which InterstitialAd accepts
// (play-services-ads, which no registry here serves). Nothing calls it.
package com.google.android.gms.ads.reward;

public interface AdMetadataListener {
}
