// A stand-in for Google Mobile Ads' AdSize (play-services-ads, which no registry here serves).
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, height chosen by the screen. */
    public static final AdSize g = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
