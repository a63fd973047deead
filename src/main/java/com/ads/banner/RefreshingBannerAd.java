/*
 * Adds a timed reload loop to a banner: the first setListener posts a task that reschedules itself
 * every 35 to 45 seconds and, while not paused, calls the subclass's refresh once the last load is
 * older than the validity window. Subclasses report results through onAdLoaded and onAdFailed,
 * which forward to the listener and set the flag that makes the next tick skip.
 */
package com.ads.banner;

import android.app.Activity;
import android.os.Handler;

import com.zendezo.AdLog;

import java.util.Random;

/**
 * The banner which could retry if it's invalidated.
 */
public abstract class RefreshingBannerAd extends BannerAd implements BannerListener
{
	private BannerListener listener;
	private Boolean loaded;
	private long lastLoadTime;
	private long validityMillis; // age of an ad which is considered invalid and be refreshed next time
	private boolean paused;
	private Handler handler;
	private Runnable refreshTask;
	private static Random random = new Random(System.currentTimeMillis());

	public RefreshingBannerAd(int validTime)
	{
		loaded = null;
		// Seconds to milliseconds, e.g. valid 60 gives 60000; 0 or a negative value falls back to
		// 120000.
		validityMillis = validTime > 0 ? validTime * 1000 : 120000L;
		paused = false;
	}

	private void scheduleRefresh()
	{
		if (refreshTask == null)
		{
			refreshTask = new Runnable()
			{
				@Override
				public void run()
				{
					// nextInt(10000) gives 0 to 9999, so the delay runs from 35000 to 44999 ms;
					// the repost comes first so the loop continues on every tick.
					long delay = 40000L + random.nextInt(10000) - 5000L;// RANDOM IN 35000L ~ 45000L
					AdLog.log(String.format("BannerAd status next check take place after %d ms", delay));
					handler.postDelayed(this, delay);
					if (!paused)
					{
						// A load or failure since the last tick is consumed here, so the reload
						// waits at least one more tick.
						if (loaded || isLoaded())
						{
							loaded = false;
						}
						else if (!isFresh())
						{
							if (lastLoadTime > 0)
							{
								AdLog.log("BannerAd refresh for invalid status");
							}
							else
							{
								AdLog.log("BannerAd refresh for failed status");
							}
							refresh();
						}
					}
				}
			};
		}
		if (handler == null)
		{
			handler = new Handler();
		}
		else
		{
			handler.removeCallbacks(refreshTask);
		}

		handler.post(refreshTask);
	}


	private boolean isFresh()
	{
		// lastLoadTime is 0 before any load, so a banner that never loaded counts as stale.
		return System.currentTimeMillis() - lastLoadTime <= validityMillis;
	}


	@Override
	public void onAdLoaded(BannerAd ad)
	{
		if (listener != null)
		{
			listener.onAdLoaded(ad);
		}
		loaded = true;
		lastLoadTime = System.currentTimeMillis();
	}

	@Override
	public void setListener(BannerListener listener)
	{
		this.listener = listener;
		if (loaded == null)
		{
			loaded = false;
			scheduleRefresh();
		}
		else if (lastLoadTime > 0 && this.listener != null)
		{
			this.listener.onAdLoaded(this);
		}
	}

	@Override
	public void onDestroy(Activity activity)
	{
		handler.removeCallbacks(refreshTask);

		refreshTask = null;
	}

	@Override
	public void onAdFailed(BannerAd ad)
	{
		if (listener != null)
		{
			listener.onAdFailed(ad);
		}
		loaded = true;
	}

	@Override
	public boolean isReady()
	{
		return isFresh();
	}

	protected abstract boolean isLoaded();

	protected abstract void refresh();

	@Override
	public void onPause(Activity activity)
	{
		paused = true;
	}

	@Override
	public void onAdClicked(BannerAd ad)
	{
		if (listener != null)
		{
			listener.onAdClicked(ad);
		}

		//上报统计数据
		trackEvent("BannerAdClick");
	}

	@Override
	public void onResume(Activity activity)
	{
		paused = false;
	}



}
