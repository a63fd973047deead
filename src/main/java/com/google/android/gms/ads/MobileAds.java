/*
 * Static entry points that forward the mute and initialization calls to the object returned by
 * amr.a(); the class itself stores nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.amr;
import com.google.android.gms.internal.ads.amt;

public class MobileAds {

    public static void setAppMuted(boolean muted) {
        amr.a().a(muted);
    }

    @Deprecated
    public static void initialize(Context context, String applicationCode, Settings settings) {
        // A null settings object is forwarded as null, not dereferenced.
        amr.a().a(context, applicationCode, settings == null ? null : settings.a());
    }

    /**
     * Same as the three-argument form with no ad unit id and no settings.
     */
    public static void initialize(Context context) {
        initialize(context, null, null);
    }

    public static final class Settings {
        private amt a;


        /**
         * This accessor is package-private, so only this package reads the value that initialize
         * passes on.
         */
        final amt a() {
            return this.a;
        }
    }
}
