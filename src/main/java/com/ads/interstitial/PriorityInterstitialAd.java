/*
 * Treats several interstitials as one, ranked by list order: the forwarder relays every child
 * event to the outside listener with the composite as source, and show displays the first child
 * that manages to show. Readiness and show poll every child, which lets retrying children restart
 * their loads.
 */
package com.ads.interstitial;

import java.util.ArrayList;
import java.util.List;

public class PriorityInterstitialAd extends InterstitialAd2
{
	private final List<InterstitialAd2> ads;
	private InterstitialListener listener;

	public PriorityInterstitialAd(List<InterstitialAd2> ads)
	{
		this.ads = new ArrayList<InterstitialAd2>(ads);
	}

	@Override
	public String getName()
	{
		return String.format("Priority Ad, count: %d", ads.size());
	}

	private final InterstitialListener forwarder = new InterstitialListener()
	{
		@Override
		public void onAdLoaded(InterstitialAd2 ad)
		{
			if (PriorityInterstitialAd.this.listener != null)
			{
				PriorityInterstitialAd.this.listener.onAdLoaded(PriorityInterstitialAd.this);
			}
		}

		@Override
		public void onAdShown(InterstitialAd2 ad, String adType, String adId)
		{
			if (PriorityInterstitialAd.this.listener != null)
			{
				// The child's network type and unit id pass through unchanged, so the listener
				// still learns which child showed.
				PriorityInterstitialAd.this.listener.onAdShown(PriorityInterstitialAd.this, adType, adId);
			}
		}

		@Override
		public void onAdFailed(InterstitialAd2 ad)
		{
			if (PriorityInterstitialAd.this.listener != null)
			{
				// Sent once per failing child, so the listener may hear several failures while
				// another child is still loading.
				PriorityInterstitialAd.this.listener.onAdFailed(PriorityInterstitialAd.this);
			}
		}

		@Override
		public void onAdClicked(InterstitialAd2 ad)
		{
			if (PriorityInterstitialAd.this.listener != null)
			{
				PriorityInterstitialAd.this.listener.onAdClicked(PriorityInterstitialAd.this);
			}
		}

		@Override
		public void onAdClosed(InterstitialAd2 ad)
		{
			if (PriorityInterstitialAd.this.listener != null)
			{
				PriorityInterstitialAd.this.listener.onAdClosed(PriorityInterstitialAd.this);
			}
		}
	};

	@Override
	public void setListener(InterstitialListener listener)
	{
		this.listener = listener;
		// Route the events of every ad through the forwarder.
		for (InterstitialAd2 ad : ads)
		{
			ad.setListener(forwarder);
		}
	}

	@Override
	public boolean show()
	{
		boolean hasShown = false;

		for (int i = 0; i < ads.size(); i++)
		{
			InterstitialAd2 ad = ads.get(i);

			if (!hasShown)
			{
				// Example: with [A, B, C] where only B is ready, A.show returns false, B shows,
				// and C only gets isReady.
				if (ad.show())
				{
					hasShown = true;
				}
			}
			else
			{
				ad.isReady(); //refresh
			}
		}

		return hasShown;
	}

	@Override
	public String getUnitId()
	{
		return "";
	}

	@Override
	public boolean isReady()
	{
		boolean ready = false;
		for (InterstitialAd2 ad : ads)
		{
			// Update the status of all ads, no short-circuit.
			ready = ad.isReady() || ready;
		}
		return ready;
	}
}
