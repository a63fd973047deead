// A stand-in for Google Mobile Ads' internal SDK singleton behind MobileAds (play-services-ads,
// which no registry here serves). Initialising reaches no network; the muted flag is kept.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class amr {
    private static final amr instance = new amr();
    private boolean muted;

    public static amr a() {
        return instance;
    }

    public void a(Context context, String applicationCode, amt settings) {
    }

    public void a(boolean muted) {
        this.muted = muted;
    }

    /** Whether the app asked for muted ads. */
    public boolean b() {
        return muted;
    }
}
