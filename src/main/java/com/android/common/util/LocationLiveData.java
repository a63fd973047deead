/*
 * Publishes the most accurate last-known location among the enabled providers, and only when
 * refreshLocation is called.
 */
package com.android.common.util;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationLiveData extends LiveData<Location> {
    private final LocationManager locationManager;

    public LocationLiveData(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void refreshLocation() {
        Location mostRecentLocation = null;
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            // A smaller accuracy value means a tighter radius, so a 20 m fix beats a 50 m fix; if
            // no provider has a fix, null is published.
            if (location != null && (mostRecentLocation == null ||
                    location.getAccuracy() < mostRecentLocation.getAccuracy())) {
                mostRecentLocation = location;
            }
        }
        // setValue must be called on the main thread.
        setValue(mostRecentLocation);
    }
}
