// A stand-in for Google Mobile Ads' AdSize (play-services-ads, which no registry here serves).
package com.google.android.gms.ads;

public final class AdSize {
    /** Width of the screen. */
    public static final int FULL_WIDTH = -1;
    /** Height chosen by the screen. */
    public static final int AUTO_HEIGHT = -2;

    /** Full width, height chosen by the screen. */
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    /**
     * Never read back, unlike the library's getWidth and getHeight.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
