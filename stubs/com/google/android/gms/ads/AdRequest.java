// A stand-in for Google Mobile Ads' AdRequest (play-services-ads, which no registry here serves).
// A request carries nothing, since a stand-in load never reaches a network.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /** The request as the loading delegate takes it. */
    final AdRequest a() {
        return this;
    }

    public static final class Builder {
        /** Adds a test device; the stand-in keeps none. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
