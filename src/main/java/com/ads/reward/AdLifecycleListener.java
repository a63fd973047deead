/*
 * Gives an ad callbacks for five activity lifecycle events, each passed the activity that raised
 * it. There is no stop hook, so a subclass can only react at pause or destroy.
 */
package com.ads.reward;

import android.app.Activity;

/**
 * Activity lifecycle hooks for an ad. Every hook does nothing by default, so subclasses override
 * only what they need.
 */
public abstract class AdLifecycleListener
{
	public void onCreate(Activity activity)
	{
	}

	public void onStart(Activity activity)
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
}
