/*
 * Base for interstitials: subclasses give name, unit id, listener wiring, readiness and show,
 * which returns whether the ad was displayed; lifecycle hooks do nothing by default.
 */
package com.ads.interstitial;

import android.app.Activity;

public abstract class InterstitialAd2
{
	public abstract String getName();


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

	public abstract void setListener(InterstitialListener listener);

	public abstract boolean show();

	public abstract String getUnitId();

	public abstract boolean isReady();
}
