/*
 * Builds AdMob-backed ads from JSON entries whose "type" is "google", using the app context from
 * AdManager; any other type, or a missing "type" or "id", yields null because the JSONException is
 * swallowed.
 */
package com.ads.admob;

import android.app.Activity;

import com.zendezo.ad.AdManager;
import com.ads.banner.BannerAd;
import com.ads.factory.AdFactory;
import com.ads.interstitial.InterstitialAd2;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobAdFactory extends AdFactory
{
	private AdmobRewardAd rewardAd = null;
	@Override
	public BannerAd createBanner(JSONObject json)
	{
		try
		{
			String adType = json.getString("type");
			if ("google".equals(adType))
			{
				String id = json.getString("id");
				// optInt gives 0 when "valid" is absent, which RefreshingBannerAd turns into its
				// 120000 ms default.
				int validTime = json.optInt("valid");
				return new AdmobBannerAd(AdManager.getAppContext(), id, validTime);
			}
		}
		catch (JSONException e)
		{

		}
		return null;
	}

	@Override
	public void onCreate(Activity activity)
	{
		super.onCreate(activity);

		rewardAd = null;
	}

	@Override
	public InterstitialAd2 createInterstitial(JSONObject json)
	{
		try
		{
			String adType = json.getString("type");
			if ("google".equals(adType))
			{
				String id = json.getString("id");
				return new AdmobInterstitialAd(AdManager.getAppContext(), id);
			}
		}
		catch (JSONException e)
		{

		}
		return null;
	}
}
