// A stand-in for Google Mobile Ads' rewarded video (play-services-ads, which no registry here
// serves): its lifecycle calls, under the names their callers use.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    /** Resume. */
    void a(Context context);

    /** Destroy. */
    void b(Context context);

    /** Pause. */
    void c(Context context);
}
