// A stand-in for Facebook Audience Network's AdSize (audience-network-sdk 5.1.0 is served but does
// not load under Robolectric).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
