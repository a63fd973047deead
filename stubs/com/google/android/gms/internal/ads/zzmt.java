// A stand-in for Google Mobile Ads' internal wrapper that hands video lifecycle callbacks to a
// controller (play-services-ads, which no registry here serves).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public final class zzmt {
    private final VideoController.VideoLifecycleCallbacks callbacks;

    public zzmt(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
