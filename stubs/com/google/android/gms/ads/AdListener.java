// A stand-in for Google Mobile Ads' AdListener (play-services-ads, which no registry here serves):
// the callbacks an ad reports to. Every one does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad opened on screen. */
    public void onAdOpened() {
    }

    /** The ad closed. */
    public void onAdClosed() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }
}
