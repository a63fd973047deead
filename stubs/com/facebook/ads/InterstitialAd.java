// A stand-in for Facebook Audience Network's InterstitialAd (audience-network-sdk 5.1.0 is served
// but does not load under Robolectric).
// It answers as a network with no ad to give: a load reports onError with a network error on the
// main thread, isAdLoaded is false and show returns false.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    /**
     * The context goes unused, whereas Audience Network's class needs it to load and display the
     * ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final InterstitialAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NETWORK_ERROR));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
