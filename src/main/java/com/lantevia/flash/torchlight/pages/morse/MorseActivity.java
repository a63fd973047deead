/*
 * Hosts the Morse fragment above a banner container. onCreate sets the layout, adds the fragment
 * unless one is already in the container, and shows an interstitial ad unless ads are blocked.
 * Each resume logs a page-opened event. Back presses go to the fragment so it can stop playback,
 * and the default handling runs only when some other fragment, or none, is in the container.
 */
package com.lantevia.flash.torchlight.pages.morse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.ad.InterstitialAd2;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.pages.common.AbstractBannerActivity;

public class MorseActivity extends AbstractBannerActivity {
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MorseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse);
        addMorseFragment();

        showInterstitial();
    }

    private void addMorseFragment() {
        // The fragment manager restores an earlier fragment after recreation, so checking first
        // avoids adding a second one to fl_fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        if (fragment == null) {
            fragment = new FlashLightMorseFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment, fragment).commit();
        }
    }

    private void showInterstitial() {
        if (!RateController.peekInstance().isAdBlocked()) {
            InterstitialAd2.getInstance().showInterstitial(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.logMorsePageOpened();
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return flBanner;
    }

    @Override
    public void onBackPressed() {
        // let the morse screen stop its playback before leaving
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        if (fragment != null && fragment instanceof FlashLightMorseFragment) {
            ((FlashLightMorseFragment) fragment).goBack();
        } else {
            super.onBackPressed();
        }
    }
}
