// A stand-in for a Google Mobile Ads internal listener type (play-services-ads, which no registry
// here serves). The interstitial hands a listener that is one to its delegate; nothing calls it.
package com.google.android.gms.internal.ads;

public interface alq {
}
