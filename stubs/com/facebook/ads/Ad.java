// A stand-in for Facebook Audience Network's Ad (audience-network-sdk 5.1.0 is served but does not
// load under Robolectric).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
