/*
 * Wraps an AdMob AdView as a self-refreshing banner: the parent class's timer calls refresh to
 * request a new ad, and the view's listener reports load, failure and click into the parent's
 * handlers, which record the load time and forward to the outside listener. Showing and hiding
 * attach the view to a container or detach it through BannerAd's bookkeeping. Pause, resume and
 * destroy pass through to the view after the parent's step.
 */
package com.ads.admob;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.zendezo.ad.AdManager;
import com.ads.banner.RefreshingBannerAd;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class AdmobBannerAd extends RefreshingBannerAd
{
	private final AdView adView;

	AdmobBannerAd(Context context, String adUnitId, int validTime)
	{
		super(validTime);

		adView = new AdView(context);
		adView.setAdUnitId(adUnitId);
		// The size is fixed once, here, from AdManager's ad mode, before any load is requested.
		applyAdSize();

		adView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				// Goes to RefreshingBannerAd.onAdLoaded, which notifies the listener and stamps
				// the load time used for freshness.
				AdmobBannerAd.this.onAdLoaded(AdmobBannerAd.this);
			}

			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				onAdFailed(AdmobBannerAd.this);
			}

			@Override
			public void onAdClicked()
			{
				AdmobBannerAd.this.onAdClicked(AdmobBannerAd.this);
			}
		});
	}

	// Picks the banner size from the configured ad mode.
	private void applyAdSize()
	{

			int adMode = AdManager.getAdMode();

			// Modes 2 and 3 ask for full-width banners (FULL_WIDTH) 50 and 90 high. Mode 1 and any
			// unknown mode share the same preset size.
			if(adMode == 1)
				adView.setAdSize(AdSize.SMART_BANNER);
			else if(adMode == 2)
				adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
			else if(adMode == 3)
				adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
			else
				adView.setAdSize(AdSize.SMART_BANNER);

	}

	@Override
	protected boolean isLoaded()
	{
		return adView.isLoading();
	}

	@Override
	public void hide()
	{
		detach(adView);
	}

	@Override
	public void setVisibility(int visibility)
	{
		adView.setVisibility(visibility);
	}

	private AdRequest buildAdRequest()
	{
		AdRequest.Builder builder = new AdRequest.Builder();
		// Every id in AdManager.testDevices is added to each request.
		for (String device : AdManager.testDevices)
		{
			builder.addTestDevice(device);
		}
		return builder.build();
	}

	@Override
	public void show(ViewGroup container)
	{
		attach(container, adView);
	}

	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);

		// The view is removed from its container before it is destroyed; super has already stopped
		// the refresh timer.
		hide();
		adView.destroy();
	}

	@Override
	protected void refresh()
	{
		adView.loadAd(buildAdRequest());

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getUnitId());
		// Each load request is logged with this banner's unit id.
		FlurryAgent.logEvent("BannerAdRequest", params);

	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
		adView.pause();
	}

	@Override
	public String getUnitId()
	{
		return adView.getAdUnitId();
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
		adView.resume();
	}


}
