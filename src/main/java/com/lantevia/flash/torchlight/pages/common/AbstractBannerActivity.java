/*
 * Base activity that shows a banner in a container supplied by each subclass, sharing one network
 * banner and one promo banner among all live instances. onCreate counts the instance in and
 * creates the banners only for the first one, and onDestroy counts it out and tears them down
 * after the last one. onResume either fills the container or hides it when ads are blocked. To
 * fill it, the promo banner goes in first and the network banner is added when the country check
 * allows. Pause, resume and destroy are forwarded to the promo banner and AdManager.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zendezo.ad.AdManager;
import com.ads.banner.BannerAd;
import com.ads.banner.BannerListener;
import com.android.common.ui.BaseActivity;
import com.lantevia.flash.torchlight.ad.CountryFilter;
import com.lantevia.flash.torchlight.ad.PromoBanners;
import com.lantevia.flash.torchlight.data.RateController;

public abstract class AbstractBannerActivity extends BaseActivity {

    // Number of live banner activities sharing the static banners below
    private static int activeCount = 0;
    /**
     * Static, so a second activity reuses the banners the first one created; they are valid only
     * while activeCount is above zero.
     */
    private static BannerAd networkBanner, promoBanner;
    /**
     * Set by the network banner's load callback and read by later resumes of any instance, so
     * after one successful load the promo banner is hidden at once on the next show.
     */
    private static boolean bannerLoaded;

    /**
     * Read on every resume to decide between filling the banner container and hiding it.
     */
    private final RateController settings = RateController.peekInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAds();
    }

    private void initAds() {
        // Only the first live instance creates the banners and registers with AdManager; for
        // example, a second banner activity opened on top finds activeCount at 1 and only
        // increments it.
        if (activeCount == 0) {
            networkBanner = AdManager.createBanner("view");
            promoBanner = new PromoBanners(getApplicationContext());
            AdManager.onActivityCreate(this);
            promoBanner.onCreate(this);
            bannerLoaded = false;
        }
        activeCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        promoBanner.onPause(this);
        AdManager.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!settings.isAdBlocked()) {
            loadBanner();
        } else {
            hideBanner();
        }
        promoBanner.onResume(this);
        AdManager.onActivityResume(this);
    }

    private void loadBanner() {
        ViewGroup bannerLayout = getBannerContainer();
        // The promo banner fills the container first, so something shows while the network banner
        // loads or if it fails.
        promoBanner.setListener(null);
        promoBanner.show(bannerLayout);

        // The network banner is requested only when this country check passes; otherwise the promo
        // banner stays.
        if (CountryFilter.isUnlistedCountry()) {
            Log.d("ads", "load banner");
            // A new listener is set on each resume; a successful load hides the promo banner and
            // records the result in the shared flag.
            networkBanner.setListener(new BannerListener() {
                @Override
                public void onAdLoaded(BannerAd bannerAd) {
                    Log.d("ads", "banner onSuccess");
                    bannerLoaded = true;
                    promoBanner.setVisibility(View.GONE);
                }

                @Override
                public void onAdClicked(BannerAd bannerAd) {
                }

                @Override
                public void onAdFailed(BannerAd bannerAd) {
                    Log.d("ads", "banner onFailure");
                }
            });
            networkBanner.show(bannerLayout);
            // The loaded banner replaces the fallback one
            if (bannerLoaded) {
                promoBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subclasses return the view group the banners go into; it is asked for on every resume, so it
     * must exist by then.
     */
    protected abstract ViewGroup getBannerContainer();

    private void hideBanner() {
        getBannerContainer().setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAds();
    }

    private void releaseAds() {
        // Only the last instance to be destroyed resets the flag and releases the shared banners;
        // earlier ones just decrement.
        activeCount--;
        if (activeCount == 0) {
            bannerLoaded = false;
            promoBanner.onDestroy(this);
            AdManager.onActivityDestroy(this);
        }
    }
}
