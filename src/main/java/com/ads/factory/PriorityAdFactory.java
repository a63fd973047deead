/*
 * Builds composite ads for JSON whose "type" is "priority": each object in its "ad" array is built
 * through AdManager, null results are dropped, and the rest keep array order, which becomes the
 * composite's priority order.
 */
package com.ads.factory;

import com.zendezo.ad.AdManager;
import com.ads.banner.BannerAd;
import com.ads.banner.PriorityBannerAd;
import com.ads.interstitial.InterstitialAd2;
import com.ads.interstitial.PriorityInterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriorityAdFactory extends AdFactory
{
	@Override
	public BannerAd createBanner(JSONObject json)
	{
		try
		{
			String adType = json.getString("type");
			if ("priority".equals(adType))
			{
				JSONArray ads = json.getJSONArray("ad");
				List<BannerAd> list = new ArrayList<>(ads.length());
				for (int i = 0; i < ads.length(); i++)
				{
					// Any JSONException, such as a non-object entry, abandons the whole composite
					// and returns null, even if earlier entries were built.
					BannerAd ad = AdManager.createBannerFromJson(ads.getJSONObject(i));
					if(ad != null)
						list.add(ad);
				}
				// An empty or fully unrecognized array still yields a composite with no children.
				return new PriorityBannerAd(list);
			}
		}
		catch (JSONException e)
		{

		}
		return null;
	}

	@Override
	public InterstitialAd2 createInterstitial(JSONObject json)
	{
		try
		{
			String adType = json.getString("type");
			if ("priority".equals(adType))
			{
				JSONArray ads = json.getJSONArray("ad");
				List<InterstitialAd2> list = new ArrayList<>(ads.length());
				for (int i = 0; i < ads.length(); i++)
				{
					InterstitialAd2 ad = AdManager.createInterstitialFromJson(ads.getJSONObject(i));
					if(ad != null)
						list.add(ad);
				}
				return new PriorityInterstitialAd(list);
			}
		}
		catch (JSONException e)
		{

		}
		return null;
	}
}
