/*
 * Starts App through TestProcess with a flash, then checks the singletons App has set up and the
 * light screen that MainActivity shows. It also checks that App's crash handler passes an uncaught
 * exception on and relaunches MainActivity. The default time zone and the default uncaught
 * exception handler are saved when the test object is built and restored after each test, since
 * both tests replace them for the whole JVM.
 */
package com.lantevia.flash.torchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.internal.ads.amr;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.flashlight.FlashlightFragment;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Starts the app in its host: App created, the launcher MainActivity showing the light screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartAppTest {
  private final TimeZone zone = TimeZone.getDefault();
  private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();

  @After
  public void end() {
    TimeZone.setDefault(zone);
    Thread.setDefaultUncaughtExceptionHandler(handler);
    TestProcess.end();
  }

  @Test
  public void appStartsAndShowsTheLightScreen() {
    // whatever the real hour, the app starts at 21:30 local time, in the first hour with muted ads
    long day = 86_400_000, offset = Math.floorMod(77_400_000 - System.currentTimeMillis(), day);
    // 77,400,000 ms is 21.5 h, so floorMod gives the forward offset from UTC that puts the current
    // time at 21:30. An offset over half a day is folded back by a day: at 02:00 UTC, 19.5 h
    // becomes -4.5 h, which gives 21:30 of the day before.
    TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "21:30"));
    App app = TestProcess.start(true);
    assertNotNull(FlashSettings.getInstance());
    assertEquals(app.getString(R.string.app_name), RateController.peekInstance().appName);
    // Relies on the 21:30 zone being in place before TestProcess.start creates App.
    assertTrue("ads muted outside 8:00-20:59", amr.a().b());

    // setup() takes the activity to resumed and visible, so the fragment in fl_fragment is
    // expected to be resumed as well.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    FlashlightFragment fragment = (FlashlightFragment) activity.getSupportFragmentManager()
        .findFragmentById(R.id.fl_fragment);
    assertTrue(fragment.isResumed());
    View light = fragment.getView();
    for (int id : new int[] {R.id.bigToggleIv, R.id.speedIv, R.id.normalLightIv, R.id.sosIv,
        R.id.compassIv, R.id.morseIv, R.id.screenIv, R.id.iv_time}) {
      assertEquals(View.VISIBLE, light.findViewById(id).getVisibility());
    }
    assertTrue(light.findViewById(R.id.normalLightIv).isSelected());
  }

  @Test
  public void aCrashRelaunchesTheLightScreen() {
    List<Throwable> passedOn = new ArrayList<>();
    // Installed before TestProcess.start creates App, so App's own handler is expected to wrap
    // this one and pass exceptions on to it.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
    App app = TestProcess.start(true);

    IllegalStateException boom = new IllegalStateException("boom");
    // Calls the handler that is now the default, which is App's.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
    assertEquals("the platform's handler ends the process", Arrays.asList(boom), passedOn);

    // FLAG_ACTIVITY_NEW_TASK is required because the relaunch is started from the application
    // context, not from an activity.
    Intent relaunch = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
