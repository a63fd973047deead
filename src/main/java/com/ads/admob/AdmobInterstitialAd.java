/*
 * Adapts an AdMob InterstitialAd to RetryInterstitialAd: the SDK listener routes every event into
 * the parent's handlers, which forward to the outside listener, schedule retries after failures
 * and reload after a close. The parent calls loadAd to request an ad and isLoaded to poll it.
 */
package com.ads.admob;

import android.content.Context;

import com.zendezo.AdLog;
import com.zendezo.ad.AdManager;
import com.ads.interstitial.RetryInterstitialAd;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

public class AdmobInterstitialAd extends RetryInterstitialAd
{
	private final InterstitialAd interstitial;

	AdmobInterstitialAd(Context context, String adUnitId)
	{
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(adUnitId);

		interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				AdmobInterstitialAd.this.onAdClosed(AdmobInterstitialAd.this);
			}

			@Override
			public void onAdLoaded()
			{
				AdmobInterstitialAd.this.onAdLoaded(AdmobInterstitialAd.this);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				AdmobInterstitialAd.this.onAdFailed(AdmobInterstitialAd.this);
			}

			@Override
			public void onAdOpened()
			{
				// Opening the ad counts as shown, reported with network name "google" and this
				// unit id.
				AdmobInterstitialAd.this.onAdShown(AdmobInterstitialAd.this, "google", interstitial.getAdUnitId());
			}

			@Override
			public void onAdClicked()
			{
				AdmobInterstitialAd.this.onAdClicked(AdmobInterstitialAd.this);
			}
		});
	}

	@Override
	public String getName()
	{
		return "google";
	}

	private AdRequest buildAdRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		for (String device : AdManager.testDevices)
		{
			builder.addTestDevice(device);
		}
		return builder.build();
	}

	@Override
	protected void loadAd()
	{
		interstitial.loadAd(buildAdRequest());

		//上报统计数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getUnitId());
		FlurryAgent.logEvent("InterAdRequest", params);

		// getName is constant here, so every request from this class logs "google".
		AdLog.log(String.format("reload inter ad, decs: %s", getName()));
	}

	@Override
	protected boolean isLoaded()
	{
		return interstitial.isLoaded();
	}

	@Override
	public boolean show()
	{
		// isReady is the parent's final check; when retries were exhausted it starts a new load
		// and returns false, so show returns false without touching the SDK.
		if (!isReady())
		{
			return false;
		}
		interstitial.show();

		return true;
	}

	@Override
	public String getUnitId()
	{
		return interstitial.getAdUnitId();
	}
}
