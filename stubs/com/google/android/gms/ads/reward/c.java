// A stand-in for a Google Mobile Ads listener type that InterstitialAd accepts (play-services-ads,
// which no registry here serves). Nothing calls it.
package com.google.android.gms.ads.reward;

public interface c {
}
