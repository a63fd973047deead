// A stand-in for a Google Mobile Ads internal marker annotation (play-services-ads, which no
// registry here serves).
package com.google.android.gms.internal.ads;

public @interface by {
}
