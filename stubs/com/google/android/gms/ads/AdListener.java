// A stand-in for Google Mobile Ads' AdListener (play-services-ads, which no registry here serves):
// the callbacks an ad reports to, under the names their callers use. Every one does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void a() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad opened on screen. */
    public void b() {
    }

    /** The ad closed. */
    public void c() {
    }

    /** The ad was clicked. */
    public void d() {
    }
}
