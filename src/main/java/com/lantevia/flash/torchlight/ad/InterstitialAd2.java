/*
 * Singleton around the ad library's interstitial loader, built by init and read through
 * getInstance. showInterstitial checks the ad-block flag and a 90-second cooldown. It then shows
 * either a network interstitial or the self-promotion dialog, and records which path ran in
 * AdState.
 */
package com.lantevia.flash.torchlight.ad;

import android.app.Activity;
import android.util.Log;

import com.zendezo.ad.AdManager;
import com.ads.interstitial.InterstitialListener;
import com.lantevia.flash.torchlight.data.RateController;

public class InterstitialAd2 implements InterstitialListener {
    /**
     * Null until init runs, which App does during onCreate.
     */
    private static InterstitialAd2 instance;
    private final com.ads.interstitial.InterstitialAd2 loader;
    /**
     * Starting at 0 lets the first cooldown check pass.
     */
    private long lastShownTime = 0;
    private final RateController config;

    private InterstitialAd2(RateController config, com.ads.interstitial.InterstitialAd2 loader) {
        this.config = config;
        this.loader = loader;
        Log.d("ads", "load inter");
        this.loader.setListener(this);
    }

    public static void init() {
        RateController config = RateController.peekInstance();
        // The loader is requested by the name "interstitial", the same key AdConfigBuilder writes
        // into the JSON.
        instance = new InterstitialAd2(config, AdManager.createInterstitial("interstitial"));
    }

    public static InterstitialAd2 getInstance() {
        return instance;
    }

    public enum ShowResult {
        NONE, LOCAL, OTHER,
    }

    // falls back to the self-promotion dialog when no network interstitial is shown
    public ShowResult showInterstitial(Activity activity) {
        if (!canShowInterstitial()) {
            return ShowResult.NONE;
        }

        // Short-circuit: loader.show is tried only when isUnlistedCountry returns true; otherwise
        // the self-ad path runs straight away.
        if (CountryFilter.isUnlistedCountry() && loader.show()) {
            // Only this path restarts the cooldown; the self-ad path leaves lastShownTime
            // unchanged.
            lastShownTime = System.currentTimeMillis();
            AdState.setAdsEnabled(true);
            return ShowResult.OTHER;
        } else {
            SelfAdLoader.showSelfAd(activity, v -> {
            });
            AdState.setInterstitialEnabled(true);
            return ShowResult.LOCAL;
        }
    }

    public boolean canShowInterstitial() {
        return !config.isAdBlocked() && isCooldownOver();
    }

    private boolean isCooldownOver() {
        // The comparison is strict: a gap of exactly 90,000 ms still blocks, while 90,001 ms
        // passes.
        return System.currentTimeMillis() - lastShownTime > 90 * 1_000L;
    }

    @Override
    public void onAdLoaded(com.ads.interstitial.InterstitialAd2 ad) {
        Log.d("ads", "inter onSuccess");
    }

    @Override
    public void onAdFailed(com.ads.interstitial.InterstitialAd2 ad) {
        Log.d("ads", "inter onFailure");
    }

    @Override
    public void onAdShown(com.ads.interstitial.InterstitialAd2 ad, String network, String pid) {

    }

    @Override
    public void onAdClicked(com.ads.interstitial.InterstitialAd2 ad) {

    }

    @Override
    public void onAdClosed(com.ads.interstitial.InterstitialAd2 ad) {

    }
}
