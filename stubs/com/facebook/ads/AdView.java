// A stand-in for Facebook Audience Network's AdView (audience-network-sdk 5.1.0 is served but does
// not load under Robolectric).
// It answers as a network with no ad to give: a load reports onError with a network error on the
// main thread, nothing ever loads, and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    /**
     * The size argument is ignored in this stub.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NETWORK_ERROR));
        }
    }

    /**
     * Empty here, while the library's destroy frees the ad.
     */
    public void destroy() {
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
