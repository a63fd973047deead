/*
 * Adds loading and retry to an interstitial: setListener starts the first load, a failure
 * schedules one retry 30 seconds later up to maxRetry times, and after that isReady restarts the
 * cycle on demand. The class is its own listener for subclass events, forwarding each to the
 * outside listener and logging show and click events.
 */
package com.ads.interstitial;

import android.os.Handler;

import com.zendezo.AdLog;
import com.zendezo.ad.AdManager;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class RetryInterstitialAd extends InterstitialAd2 implements InterstitialListener
{
	private Handler retryHandler;
	private boolean retryFinal;
	protected InterstitialListener listener;

	private int retryCount = 0;
	private int maxRetry = 3;

	private void logAdEvent(String eventName)
	{
		// An interstitialCount of -1 turns logging off.
		if (AdManager.interstitialCount == -1)
		{
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getUnitId());
		params.put("place", String.valueOf(AdManager.interstitialCount));
		FlurryAgent.logEvent(eventName, params);
	}

	private void resetRetry()
	{
		retryFinal = false;
		retryCount = 0;
	}

	@Override
	public void onAdLoaded(InterstitialAd2 ad)
	{
		if (listener != null)
		{
			listener.onAdLoaded(ad);
		}
		retryFinal = false;
		retryCount = 0;
	}

	@Override
	public void onAdShown(InterstitialAd2 ad, String adType, String adId)
	{
		if (listener != null)
		{
			listener.onAdShown(ad, adType, adId);
		}

		logAdEvent("InterAdShow");
	}

	@Override
	public final void setListener(InterstitialListener listener)
	{
		this.listener = listener;

		resetRetry();
		loadAd();
	}

	protected abstract void loadAd();

	@Override
	public void onAdFailed(final InterstitialAd2 ad)
	{
		if (listener != null)
		{
			listener.onAdFailed(ad);
		}

		// Only one retry timer is pending at a time; failures while it waits are forwarded but add
		// no retry.
		if (retryHandler == null)
		{
			retryHandler = new Handler();
			retryHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					// Retries already exhausted: the timer only clears itself and leaves reloading
					// to isReady.
					if (retryFinal)
					{
						retryHandler = null;
						return;
					}

					if (retryCount < maxRetry)
					{
						retryCount++;
						loadAd();
						AdLog.log(String.format("InterAD retry load %d times, desc %s", retryCount, getName()));
					}
					else
					{
						// E.g. the initial load and three retries all fail; the fourth timer marks
						// retries final instead of loading.
						retryCount = 0;
						retryFinal = true;
						AdLog.log(String.format("InterAD retry load final, desc %s", getName()));
					}
					retryHandler = null;
				}
			}, 30000);
		}
	}

	@Override
	public void onAdClicked(InterstitialAd2 ad)
	{
		if (listener != null)
		{
			listener.onAdClicked(ad);
		}

		logAdEvent("InterAdClick");
	}

	@Override
	public void onAdClosed(InterstitialAd2 ad)
	{
		// A new load starts before the listener hears the close.
		loadAd();
		if (listener != null)
		{
			listener.onAdClosed(ad);
		}
	}

	protected abstract boolean isLoaded();

	@Override
	public final boolean isReady()
	{
		if (isLoaded())
		{
			return true;
		}
		if (retryFinal)
		{
			resetRetry();
			loadAd();
		}
		return false;
	}
}
