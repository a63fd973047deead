package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.amr;
import com.google.android.gms.internal.ads.amt;

public class MobileAds {

    public static void setAppMuted(boolean muted) {
        amr.a().a(muted);
    }

    @Deprecated
    public static void a(Context context, String adUnitId, a settings) {
        // A null settings object is forwarded as null, not dereferenced.
        amr.a().a(context, adUnitId, settings == null ? null : settings.a());
    }

    /**
     * Same as the three-argument form with no ad unit id and no settings.
     */
    public static void initialize(Context context) {
        a(context, null, null);
    }

    public static final class a {
        private amt a;


        final amt a() {
            return this.a;
        }
    }
}
