/*
 * Checks that a CountdownTrigger, registered as a listener on a FlashlightController, turns the
 * light off once its timeout runs out, but only for the pattern name it was built with. Time moves
 * on the main looper's Robolectric clock. The lit state is awaited rather than idled for, because
 * the controller switches the fake flashlight away from the main looper.
 */
package com.core.flashlight.plugin;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.controller.FlashlightControllerTest.FakeFlashlight;
import com.core.flashlight.plugin.timer.close.CountdownTrigger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownTriggerTest {

  private final FakeFlashlight flashlight = new FakeFlashlight();
  private final CountdownTrigger trigger = new CountdownTrigger("common");
  private final FlashlightController controller =
      new FlashlightController.Builder(flashlight).addListener(trigger).build();

  @Test
  public void timeoutTurnsCommonLightOffAndResets() {
    controller.start(BlinkPattern.steady("common"));
    await(() -> flashlight.lit);

    // The countdown is set only after the light is on; 5 s of a 10 s timeout leaves it running.
    trigger.setTimeout(10_000);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(controller.isOn());

    // 6 more seconds make 11 s in total, past the 10 s timeout, so the trigger stops the light and
    // sets its timeout back to 0.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    await(() -> !flashlight.lit);
    assertFalse(controller.isOn());
    assertEquals(Long.valueOf(0), trigger.getTimeout().getValue());
  }

  @Test
  public void otherPatternsStartNoCountdown() {
    // Set before the pattern starts, yet 5 s, five times the timeout, leave the light on and the
    // value untouched, because the pattern is not named "common".
    trigger.setTimeout(1_000);
    controller.start(BlinkPattern.steady("morse"));
    await(() -> flashlight.lit);

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertTrue(controller.isOn());
    assertEquals(Long.valueOf(1_000), trigger.getTimeout().getValue());
  }
}
