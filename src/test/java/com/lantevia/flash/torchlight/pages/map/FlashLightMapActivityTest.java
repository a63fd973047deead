/*
 * Tests of the map screen: the location permission request, the choice between GPS and network
 * fixes, the torch button that runs the "map" pattern, and the pointer driven by
 * CompassActivityTest.Sensors. Location fixes are planted in ShadowLocationManager before the
 * activity is built. The permission callback is then invoked by hand, because granting a
 * permission in the shadow alone does not deliver the result.
 */
package com.lantevia.flash.torchlight.pages.map;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.pages.morse.MorseActivityTest.click;
import static com.lantevia.flash.torchlight.pages.morse.MorseActivityTest.freshTorch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.core.flashlight.controller.FlashlightController;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.compass.CompassActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlashLightMapActivityTest {
  /**
   * The field initializers run in order: freshTorch starts the process and grants camera first,
   * and the application is read only after that.
   */
  private final FlashlightController torch = freshTorch();
  private final Application app = RuntimeEnvironment.getApplication();

  @After
  public void end() {
    TestProcess.end();
  }

  @Test
  public void locateAsksForThePermissionThenShowsTheSharperFixOrItsAbsence() {
    CompassActivityTest.Sensors sensors = new CompassActivityTest.Sensors();
    ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
    // The GPS fix claims 6 m accuracy and the network fix 1800 m. The test expects the GPS
    // coordinates, because the smaller accuracy value is the sharper fix.
    fix(locations, LocationManager.GPS_PROVIDER, 52.52, 13.405, 6);
    fix(locations, LocationManager.NETWORK_PROVIDER, 52.6, 13.5, 1800);

    FlashLightMapActivity activity = Robolectric.buildActivity(FlashLightMapActivity.class).setup().get();
    TextView locationTv = activity.findViewById(R.id.locationTv);
    // The activity asks for fine location as soon as it is created. The same array is passed back
    // in the callback with request code 1.
    String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
    assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

    // The permission is granted in the shadow before the callback runs, so any check the activity
    // makes on it succeeds.
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    activity.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
    // Coordinates are shown with five decimals, so 52.52 reads "52.52000" and 13.405 reads
    // "13.40500".
    assertEquals("52.52000, 13.40500", locationTv.getText().toString());

    // A low-accuracy reading leaves the location text as it was but opens an AlertDialog.
    sensors.point(90, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
    assertEquals("52.52000, 13.40500", locationTv.getText().toString());
    assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);

    // With both last-known fixes cleared, pressing locate shows the map_no_location text instead
    // of coordinates.
    locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
    click(activity.findViewById(R.id.locateBtn));
    assertEquals(activity.getString(R.string.map_no_location), locationTv.getText().toString());
  }

  /**
   * The provider is enabled as well as given a last-known location, so both conditions hold for
   * it.
   */
  private static void fix(ShadowLocationManager locations, String provider, double latitude, double longitude, float accuracy) {
    locations.setProviderEnabled(provider, true);
    Location location = new Location(provider);
    location.setLatitude(latitude);
    location.setLongitude(longitude);
    location.setAccuracy(accuracy);
    locations.setLastKnownLocation(provider, location);
  }

  @Test
  public void torchButtonLightsAndPutsOutTheMapPattern() {
    FlashLightMapActivity activity = Robolectric.buildActivity(FlashLightMapActivity.class).setup().get();

    click(activity.torchBtn);
    // The pattern name and the button's activated state change as soon as the click is handled;
    // only the torch itself is awaited.
    assertEquals("map", torch.getPattern().getName());
    assertTrue(activity.torchBtn.isActivated());
    await(TestProcess::torch);

    click(activity.torchBtn);
    assertFalse(torch.isOn());
    assertFalse(activity.torchBtn.isActivated());
    await(() -> !TestProcess.torch());
  }

  @Test
  public void azimuthReadingsTurnThePointer() {
    CompassActivityTest.Sensors sensors = new CompassActivityTest.Sensors();
    FlashLightMapActivity activity = Robolectric.buildActivity(FlashLightMapActivity.class).setup().get();

    sensors.point(90, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
    // Here the rotation equals the azimuth, 90 degrees within 0.5, whereas the compass screen
    // turns its pointer the opposite way.
    assertEquals(90, activity.pointerIv.getRotation(), 0.5);
  }
}
