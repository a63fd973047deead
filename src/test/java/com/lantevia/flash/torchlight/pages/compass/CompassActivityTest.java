/*
 * Tests of the compass screen, fed with synthetic sensor events through Robolectric's
 * ShadowSensorManager. Sensors registers an accelerometer and a magnetometer, and point() sends
 * one event from each describing a flat phone aimed at an azimuth; the map tests reuse it. Each
 * test starts a fresh torch process with MorseActivityTest.freshTorch before it builds the
 * activity, and end() closes that process.
 */
package com.lantevia.flash.torchlight.pages.compass;

import static com.lantevia.flash.torchlight.pages.morse.MorseActivityTest.click;
import static com.lantevia.flash.torchlight.pages.morse.MorseActivityTest.freshTorch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.map.FlashLightMapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class CompassActivityTest {

  @After
  public void end() {
    TestProcess.end();
  }

  /** An accelerometer and a magnetometer, as a device with a compass has. */
  public static class Sensors {
    /**
     * The sensors are registered on the application's manager when the object is built. They
     * therefore have to exist before the activity is created; the test that builds no Sensors sees
     * the screen without them.
     */
    final ShadowSensorManager manager = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.SENSOR_SERVICE));
    final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);

    public Sensors() {
      manager.addSensor(accelerometer);
      manager.addSensor(magnetometer);
    }

    /** The phone lying flat with its top at the azimuth (degrees east of north). */
    public void point(double azimuth, int accuracy) {
      // Gravity points straight down the z axis. The horizontal field is (-20 sin, 20 cos) with a
      // fixed -40 vertical component. For azimuth 0 the field is (0, 20, -40), north along the
      // top; for 90 it is about (-20, 0, -40), north to the left, so the top faces east.
      double rad = Math.toRadians(azimuth);
      manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
          .setValues(new float[] {0, 0, 9.81f}).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).build());
      // Spacing the two events apart keeps the magnetometer reading from being dropped as too soon
      // after the accelerometer one.
      pastThrottle();
      manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetometer)
          .setValues(new float[] {(float) (-20 * Math.sin(rad)), (float) (20 * Math.cos(rad)), -40})
          .setAccuracy(accuracy).build());
      pastThrottle();
    }

    /**
     * Each event makes a reading, and readings within 200 ms of the last are dropped by the
     * wall clock; also lets the 500 ms turn run.
     */
    private static void pastThrottle() {
      // idleFor moves the looper clock past the 500 ms turn. The real sleep is needed because the
      // 200 ms drop is measured by the wall clock, which idling does not move; 210 ms leaves a
      // small margin.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
      try {
        Thread.sleep(210);
      } catch (InterruptedException e) {
        // An interrupt fails the test rather than letting a throttled reading pass unnoticed.
        throw new AssertionError(e);
      }
    }
  }

  @Test
  public void readingsTurnThePointerTheShorterWay() {
    freshTorch();
    Sensors sensors = new Sensors();
    View pointer = Robolectric.buildActivity(CompassActivity.class).setup().get()
        .findViewById(R.id.compassPointerIv);

    sensors.point(170, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
    // The pointer turns against the azimuth, so 170 degrees gives a rotation of -170, within 1.5
    // degrees.
    assertEquals(-170, pointer.getRotation(), 1.5);

    // across south: 20 degrees on, not 340 back
    sensors.point(-170, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
    // Going from -170 to an azimuth of -170 (190), the shorter turn is 20 more degrees to -190,
    // not 340 back to +170.
    assertEquals(-190, pointer.getRotation(), 1.5);
  }

  @Test
  public void anUnreliableReadingOpensTheCalibrationDialogOnce() {
    freshTorch();
    Sensors sensors = new Sensors();
    Robolectric.buildActivity(CompassActivity.class).setup();

    // Two unreliable readings are sent, but only one calibration dialog may result.
    sensors.point(10, SensorManager.SENSOR_STATUS_UNRELIABLE);
    sensors.point(20, SensorManager.SENSOR_STATUS_UNRELIABLE);

    int calibrations = 0;
    // Counts only AlertDialogs among every dialog shown so far, so other dialog types do not
    // affect the count.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      calibrations += dialog instanceof AlertDialog ? 1 : 0;
    }
    assertEquals(1, calibrations);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void withoutSensorsTheNotAvailableTextShowsAndTheMapButtonOpensTheMap() {
    freshTorch();
    CompassActivity activity = Robolectric.buildActivity(CompassActivity.class).setup().get();

    // No Sensors object was built here, so the manager offers no compass sensors.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.theCompassNotAvailableTv).getVisibility());

    click(activity.findViewById(R.id.mapBtn));
    assertEquals(FlashLightMapActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
