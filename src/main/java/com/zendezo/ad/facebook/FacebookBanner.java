/*
 * Wraps a com.facebook.ads AdView as a refreshing banner. The listener forwards load, failure and
 * click events to the base-class callbacks. refresh requests a new ad and logs a Flurry
 * BannerAdRequest event with the placement id. show and hide attach and detach the view through
 * the base class.
 */
package com.zendezo.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zendezo.ad.AdManager;
import com.ads.banner.RefreshingBannerAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FacebookBanner extends RefreshingBannerAd{

    private final AdView adView;

    FacebookBanner(Context context, String placementId, int refreshInterval) {
        super(refreshInterval);
        // The size is chosen once here, so a later change of AdManager's mode doesn't resize this
        // view.
        adView = new AdView(context, placementId, selectAdSize());

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Failures go to the base class onAdFailed, which keeps the refresh logic in the
                // base class.
                onAdFailed(FacebookBanner.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FacebookBanner.this.onAdLoaded(FacebookBanner.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                FacebookBanner.this.onAdClicked(FacebookBanner.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Mode 1 uses the 90-high size only on screens taller than 720 dp, mode 3 always uses it, and
     * every other case falls through to the 50-high size.
     */
    private AdSize selectAdSize(){
        if(AdManager.getAdMode()==1)
        {
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // Converts pixels to dp: 2400 px at density 3.0 gives 800 dp, which is above 720 and
            // selects the tall banner; 1920 px at 3.0 gives 640 dp, which falls through.
            int heightDP = (int) (dm.heightPixels / dm.density);
            if (heightDP > 720) {
                return AdSize.BANNER_HEIGHT_90;
            }
        }
        if(AdManager.getAdMode()==3)
        {
            return  AdSize.BANNER_HEIGHT_90;
        }

        return AdSize.BANNER_HEIGHT_50;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected void refresh() {

        adView.loadAd();

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", getUnitId());
        FlurryAgent.logEvent("BannerAdRequest",params);

    }

    @Override
    public void hide() {
        super.detach(adView);
    }

    @Override
    public void setVisibility(int visibility) {
        adView.setVisibility(visibility);
    }

    @Override
    public void show(ViewGroup parent) {
        super.attach(parent, adView);
    }

    @Override
    public void onDestroy(Activity activity) {
        // The base class handles the event first; then the view is detached from its parent and
        // the library view is destroyed.
        super.onDestroy(activity);
        this.hide();
        adView.destroy();
    }

    @Override
    public String getUnitId() {
        // The placement id serves as the unit id, which is logged with each request.
        return adView.getPlacementId();
    }
}
