/*
 * Base for banners: subclasses supply show, hide, visibility and readiness, while attach and
 * detach track the single container the view sits in, so a view is moved between containers rather
 * than added twice. Lifecycle hooks are empty by default.
 */
package com.ads.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zendezo.ad.AdManager;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class BannerAd
{
	public void onCreate(Activity activity)
	{
	}

	protected void detach(View v)
	{
		if (container != null)
		{
			container.removeView(v);
			container = null;
		}
	}

	public abstract void hide();

	public abstract void setVisibility(int visibility);

	public abstract void show(ViewGroup container);

	protected void attach(ViewGroup container, View v)
	{
		if (this.container != null)
		{
			// Re-attaching to the same container is a no-op, so no second show event is logged.
			if (this.container == container)
			{
				return;
			}
			this.container.removeView(v);
		}

		this.container = container;
		this.container.addView(v);

		//上报统计数据
		trackEvent("BannerAdShow");
	}

	public abstract void setListener(BannerListener listener);

	protected void trackEvent(String eventName)
	{
		// A bannerCount of -1 turns the event off; otherwise the count is sent as "place" along
		// with the unit id.
		if (AdManager.bannerCount == -1)
		{
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", getUnitId());
		params.put("place", String.valueOf(AdManager.bannerCount));
		FlurryAgent.logEvent(eventName, params);
	}

	public void onDestroy(Activity activity)
	{
	}

	public abstract boolean isReady();

	public void onPause(Activity activity)
	{
	}

	public abstract String getUnitId();

	public void onResume(Activity activity)
	{
	}



	private ViewGroup container;
}
