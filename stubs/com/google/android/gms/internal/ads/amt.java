// A stand-in for Google Mobile Ads' internal initialisation settings (play-services-ads, which no
// registry here serves). It holds nothing.
package com.google.android.gms.internal.ads;

public final class amt {
}
