package com.ads.admob;

import android.app.Activity;

import com.ads.reward.RewardAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Forwards onCreate, onResume and onPause to the rewarded video after the base class handles them.
 */
public class AdmobRewardAd extends RewardAd
{
	private RewardedVideoAd rewardVideo;

	public AdmobRewardAd(RewardedVideoAd rewardVideo)
	{
		this.rewardVideo = rewardVideo;
	}

	@Override
	public void onCreate(Activity activity)
	{
		super.onCreate(activity);
		rewardVideo.b(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
		rewardVideo.a(activity);
	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
		rewardVideo.c(activity);
	}
}
