/*
 * Base for factories that turn a JSON ad description into a banner or interstitial; lifecycle
 * hooks are empty unless a subclass overrides them.
 */
package com.ads.factory;

import android.app.Activity;

import com.ads.banner.BannerAd;
import com.ads.interstitial.InterstitialAd2;

import org.json.JSONObject;

public abstract class AdFactory
{
	public void onCreate(Activity activity)
	{
	}

	public void onResume(Activity activity)
	{
	}

	public void onPause(Activity activity)
	{
	}

	public void onDestroy(Activity activity)
	{
	}

	public abstract BannerAd createBanner(JSONObject json);

	public abstract InterstitialAd2 createInterstitial(JSONObject json);
}
