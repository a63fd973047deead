/*
 * A public interstitial facade in which every method forwards to the single delegate a, built from
 * the context in the constructor. Getters return whatever the delegate returns. The class keeps no
 * other state, so the order of load, show and listener calls is left to the delegate.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.alq;
import com.google.android.gms.internal.ads.amq;

public final class InterstitialAd {

    /**
     * The delegate is created once per instance and never replaced.
     */
    private final amq a;


    public InterstitialAd(Context context) {
        a = new amq(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final String getAdUnitId() {
        return this.a.a();
    }

    /**
     * The listener is always passed to the delegate. If it also implements alq it is passed again
     * as that type. A null listener is also passed as a null alq.
     */
    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
        if (adListener != null && (adListener instanceof alq)) {
            this.a.a((alq) adListener);
            return;
        }
        if (adListener == null) {
            // The cast selects the alq overload of a.
            this.a.a((alq) null);
        }
    }

    /**
     * Only the value of adRequest.a() is forwarded. A null adRequest throws NullPointerException.
     */
    public final void loadAd(AdRequest adRequest) {
        this.a.a(adRequest.a());
    }

    public final void setAdMetadataListener(AdMetadataListener adMetadataListener) {
        this.a.a(adMetadataListener);
    }

    public final void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
        this.a.a(rewardedVideoAdListener);
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void setImmersiveMode(boolean immersiveModeEnabled) {
        this.a.a(immersiveModeEnabled);
    }

    /**
     * This forwards the flag to the delegate's b, not its a.
     */
    public final void b(boolean isManualImpressionsEnabled) {
        this.a.b(isManualImpressionsEnabled);
    }

    public final boolean isLoaded() {
        return this.a.b();
    }

    public final void show() {
        this.a.d();
    }

    public final Bundle getAdMetadata() {
        return this.a.c();
    }
}
