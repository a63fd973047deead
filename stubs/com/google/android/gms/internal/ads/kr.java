// A stand-in for Google Mobile Ads' internal logger (play-services-ads, which no registry here
// serves).
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class kr {
    public static void b(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
