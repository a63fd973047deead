/*
 * Holds an AdMob rewarded video and passes the activity's resume and pause on to it, after the
 * base RewardAd handling.
 */
package com.ads.admob;

import android.app.Activity;

import com.ads.reward.RewardAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdmobRewardAd extends RewardAd
{
	/**
	 * Supplied by the caller; this class never creates the video itself.
	 */
	private RewardedVideoAd rewardVideo;

	public AdmobRewardAd(RewardedVideoAd rewardVideo)
	{
		this.rewardVideo = rewardVideo;
	}

	@Override
	public void onCreate(Activity activity)
	{
		super.onCreate(activity);
		rewardVideo.destroy(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
		rewardVideo.resume(activity);
	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
		rewardVideo.pause(activity);
	}
}
