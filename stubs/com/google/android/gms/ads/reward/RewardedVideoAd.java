// A stand-in for Google Mobile Ads' rewarded video (play-services-ads, which no registry here
// serves): its lifecycle calls.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    /** Resume. */
    void resume(Context context);

    /** Destroy. */
    void destroy(Context context);

    /** Pause. */
    void pause(Context context);
}
