/*
 * Callbacks a banner raises on load, failure and click, passing itself.
 */
package com.ads.banner;

public interface BannerListener
{
	void onAdLoaded(BannerAd ad);

	void onAdFailed(BannerAd ad);

	void onAdClicked(BannerAd ad);
}
