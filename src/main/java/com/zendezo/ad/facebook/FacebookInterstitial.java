/*
 * Wraps a com.facebook.ads InterstitialAd for the retrying interstitial base class. The listener
 * maps load, error, click, display and dismiss events to the base-class callbacks. loadAd starts a
 * request and logs a Flurry InterAdRequest event with the placement id. isLoaded reports the
 * library's loaded flag.
 */
package com.zendezo.ad.facebook;

import android.app.Activity;
import android.content.Context;

import com.ads.interstitial.RetryInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookInterstitial extends RetryInterstitialAd{

    private final InterstitialAd interstitialAd;

    @Override
    public String getName() {
        // Network name; it matches the type string that FacebookAdAdapter accepts.
        return "facebook";
    }

    FacebookInterstitial(Context context, String placementId) {
        interstitialAd = new InterstitialAd(context, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                onAdFailed(FacebookInterstitial.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookInterstitial.this.onAdLoaded(FacebookInterstitial.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookInterstitial.this.onAdClicked(FacebookInterstitial.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                    // The shown event carries the network name and the placement id along with
                    // this wrapper.
                    onAdShown(FacebookInterstitial.this, "facebook", ad.getPlacementId());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                onAdClosed(FacebookInterstitial.this);
            }
        });
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // Releases the library ad after the base class has handled destroy.
        interstitialAd.destroy();
    }

    @Override
    protected boolean isLoaded() {
        return interstitialAd.isAdLoaded();
    }

    @Override
    protected void loadAd() {
        interstitialAd.loadAd();

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", getUnitId());
        FlurryAgent.logEvent("InterAdRequest",params);

    }

    @Override
    public boolean show() {
        // isReady is checked first, so the library's show runs only when it returns true;
        // otherwise the result is false.
        return isReady() && interstitialAd.show();
    }

    @Override
    public String getUnitId() {
        return interstitialAd.getPlacementId();
    }
}
