/*
 * Combines several banners into one, ranked by list order: each child's events return through the
 * forwarder, which records whether it loaded and then shows the highest-ranked loaded child, or
 * the last child if none has. The outside listener hears a load only from the active child, and a
 * failure only once every child has reported without an active load. Container and visibility are
 * kept here so switching children reapplies them.
 */
package com.ads.banner;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.zendezo.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PriorityBannerAd extends BannerAd
{
	private final List<BannerAd> ads;
	/**
	 * Children appear here only after their first callback, so lifecycle calls other than
	 * onDestroy reach only those.
	 */
	private final Map<BannerAd, Integer> loadedAds;
	private BannerAd activeAd;
	private BannerListener listener = null;
	private ViewGroup container;
	private int visibility = View.VISIBLE;
	private boolean loaded = false;

	public PriorityBannerAd(List<BannerAd> bannerAds)
	{
		ads = new ArrayList<BannerAd>(bannerAds);
		loadedAds = new ArrayMap<BannerAd, Integer>(bannerAds.size());
	}

	private void showAd(BannerAd ad)
	{
		if (ad != activeAd)
		{
			if (activeAd != null)
			{
				activeAd.hide();
			}

			activeAd = ad;

			// Reapplies the visibility last set on the composite, so the newly picked child
			// matches it.
			setVisibility(visibility);

			if (container != null)
			{
				ad.show(container);
			}
		}
	}

	private void onActiveAdLoaded(BannerAd ad)
	{
		if (ad == activeAd)
		{
			loaded = true;
			if (listener != null)
			{
				listener.onAdLoaded(this);
			}
		}
	}

	private void showBestAd()
	{
		//check which ad load successfully and the best ad
		for (int i = 0; i < ads.size(); i++)
		{
			final BannerAd ad = ads.get(i);
			// Values are 1 for loaded and 0 for failed; e.g. with [A, B, C] and only B loaded, B
			// is shown, and if A then loads, A replaces B.
			if (loadedAds.containsKey(ad) && loadedAds.get(ad) != 0)
			{
				AdLog.log(String.format("show banner ad, idx:%d", i));
				showAd(ad);
				return;
			}
		}
		if (!ads.isEmpty())
			showAd(ads.get(ads.size() - 1)); // fall back to the last ad
	}

	private void checkAllFailed()
	{
		// Example: three children each failing once fill the map to size 3 while loaded is false,
		// so one failure is reported; loaded is never cleared after the first active load.
		if (loadedAds.size() == ads.size() && !loaded)
		{
			if (listener != null)
			{
				listener.onAdFailed(this);
			}
		}
	}

	private final BannerListener forwarder = new BannerListener()
	{
		@Override
		public void onAdLoaded(BannerAd ad)
		{
			// Mark the ad as loaded.
			loadedAds.put(ad, 1);
			showBestAd();
			onActiveAdLoaded(ad);
		}

		@Override
		public void onAdFailed(BannerAd ad)
		{
			// Mark the ad as failed unless it still holds a valid earlier load.
			if(loadedAds.get(ad) == null || !ad.isReady())
				loadedAds.put(ad, 0);
			showBestAd();
			checkAllFailed();
		}

		@Override
		public void onAdClicked(BannerAd ad)
		{
			if (listener != null)
			{
				listener.onAdClicked(PriorityBannerAd.this);
			}
		}
	};

	@Override
	public void hide()
	{
		if (container != null && activeAd != null)
		{
			activeAd.hide();
			container = null;
			activeAd = null;
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		if(activeAd != null)
			activeAd.setVisibility(visibility);
		this.visibility = visibility;
	}

	@Override
	public void onCreate(Activity activity)
	{
		for (BannerAd ad : loadedAds.keySet())
		{
			ad.onCreate(activity);
		}
	}

	@Override
	public void onDestroy(Activity activity)
	{
		for (BannerAd ad : ads)
		{
			ad.onDestroy(activity);
		}

		container = null;
		activeAd = null;
	}

	@Override
	public void onPause(Activity activity)
	{
		for (BannerAd ad : loadedAds.keySet())
		{
			ad.onPause(activity);
		}
	}

	@Override
	public void onResume(Activity activity)
	{
		for (BannerAd ad : loadedAds.keySet())
		{
			ad.onResume(activity);
		}
	}

	@Override
	public void setListener(BannerListener listener)
	{
		this.listener = listener;
		for (BannerAd ad : ads)
		{
			// The forwarder stands between every child and the outside listener; for refreshing
			// children the first call also starts their refresh timer.
			ad.setListener(forwarder);
		}
	}

	@Override
	public void show(ViewGroup container)
	{
		// Not placed yet but a child already chosen: reuse it; otherwise clear any current
		// placement and choose again.
		if (this.container == null && activeAd != null)
		{
			this.container = container;
			activeAd.show(this.container);
		}
		else
		{
			hide();
			this.container = container;
			showBestAd();
		}
	}

	@Override
	public boolean isReady()
	{
		return loaded;
	}

	@Override
	public String getUnitId()
	{
		return "";
	}

}
