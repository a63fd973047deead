// A stand-in for Google Mobile Ads' internal interstitial delegate (play-services-ads, which no
// registry here serves). It answers as a network with no ad to give: a load reports error code 2
// (network) to the listener on the main thread, nothing ever loads, and show shows nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class amq {
    private String adUnitId;
    private AdListener listener;

    public amq(Context context) {
    }

    public String a() {
        return adUnitId;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(alq listener) {
    }

    public void a(AdMetadataListener listener) {
    }

    public void a(RewardedVideoAdListener listener) {
    }

    public void a(AdRequest request) {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onAdFailedToLoad(2));
        }
    }

    /** Immersive mode. */
    public void a(boolean enabled) {
    }

    /** Manual impressions. */
    public void b(boolean enabled) {
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** The ad's metadata: none. */
    public Bundle c() {
        return new Bundle();
    }

    /** Show: there is nothing to show. */
    public void d() {
    }
}
