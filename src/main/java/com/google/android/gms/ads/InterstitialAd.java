package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.alq;
import com.google.android.gms.internal.ads.amq;

public final class InterstitialAd {

    private final amq a;


    public InterstitialAd(Context context) {
        a = new amq(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final String a() {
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
            this.a.a((alq) null);
        }
    }

    /**
     * Only the value of adRequest.a() is forwarded. A null adRequest throws NullPointerException.
     */
    public final void loadAd(AdRequest adRequest) {
        this.a.a(adRequest.a());
    }

    public final void a(com.google.android.gms.ads.reward.c onRewardListener) {
        this.a.a(onRewardListener);
    }

    public final void a(com.google.android.gms.ads.reward.d rewardedVideoAdListener) {
        this.a.a(rewardedVideoAdListener);
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    public final void a(boolean immersiveModeEnabled) {
        this.a.a(immersiveModeEnabled);
    }

    public final void b(boolean isManualImpressionsEnabled) {
        this.a.b(isManualImpressionsEnabled);
    }

    public final boolean b() {
        return this.a.b();
    }

    public final void c() {
        this.a.d();
    }

    public final Bundle d() {
        return this.a.c();
    }
}
