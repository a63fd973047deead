package com.lantevia.flash.torchlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.flashlight.FlashlightFragment;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Starts the app in its host: App created, the launcher MainActivity showing the light screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartAppTest {

  @Test
  public void appStartsAndShowsTheLightScreen() {
    App app = TestProcess.start(true);
    assertNotNull(FlashSettings.getInstance());
    assertEquals(app.getString(R.string.app_name), RateController.peekInstance().appName);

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
    App app = TestProcess.start(true);

    app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

    Intent relaunch = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
  }
}
