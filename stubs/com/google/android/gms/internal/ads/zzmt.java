// A stand-in for Google Mobile Ads' internal wrapper that hands video lifecycle callbacks to a
// controller (play-services-ads, which no registry here serves).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.i;

public final class zzmt {
    private final i.a callbacks;

    public zzmt(i.a callbacks) {
        this.callbacks = callbacks;
    }
}
