/*
 * Events an interstitial reports; onAdShown also carries the network type and unit id.
 */
package com.ads.interstitial;

public interface InterstitialListener
{
	void onAdLoaded(InterstitialAd2 ad);

	void onAdShown(InterstitialAd2 ad, String adType, String adId);

	void onAdFailed(InterstitialAd2 ad);

	void onAdClicked(InterstitialAd2 ad);

	void onAdClosed(InterstitialAd2 ad);
}
