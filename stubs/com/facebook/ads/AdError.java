// A stand-in for Facebook Audience Network's AdError (audience-network-sdk 5.1.0 is served but does
// not load under Robolectric).
package com.facebook.ads;

public class AdError {
    public static final AdError NETWORK_ERROR = new AdError(1000, "Network Error");

    /**
     * Unlike the library, no getters expose these fields here.
     */
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
