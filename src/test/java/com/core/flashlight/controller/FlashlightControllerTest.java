/*
 * Tests FlashlightController against a fake torch and a recording listener. The controller runs
 * patterns on its own thread and delivers events through the main looper. Because of that, await()
 * keeps idling the looper while it polls the shared counters until a condition holds. The fixture
 * builds a fresh controller for each test, with the listener attached at build time.
 */
package com.core.flashlight.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.core.flashlight.flashlight.Flashlight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashlightControllerTest {

  /** Counts the calls; fails on turnOn once failOn is set. */
  public static class FakeFlashlight extends Flashlight {
    /**
     * Volatile because the controller's thread writes these while the test thread polls them.
     */
    public volatile int ons;
    volatile int offs;
    public volatile boolean lit;
    volatile RuntimeException failOn;

    @Override
    public void turnOn() {
      if (failOn != null) {
        // Reports the error through the base class instead of throwing, and leaves the counters
        // and lit unchanged.
        notifyError(failOn);
        return;
      }
      ons++;
      lit = true;
    }

    @Override
    public void turnOff() {
      offs++;
      lit = false;
    }
  }

  static class RecordingListener extends FlashlightListener {
    final List<Integer> steps = new ArrayList<>();
    final List<Throwable> errors = new ArrayList<>();
    int stopped;

    @Override
    protected boolean accept(BlinkPattern pattern) {
      // Accepts every pattern, so each event reaches this listener.
      return true;
    }

    @Override
    protected void onStep(int step) {
      steps.add(step);
    }

    @Override
    protected void onStopped() {
      stopped++;
    }

    @Override
    protected void onError(Throwable error) {
      errors.add(error);
    }
  }

  /** The controller's thread waits for the main looper, so it is idled while waiting. */
  public static void await(BooleanSupplier condition) {
    // Gives up after 5 s of wall-clock time rather than hanging the test.
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      // Runs the main-looper tasks the controller has posted so far.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(2);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // One last idle delivers anything posted between the final check and the return.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private final FakeFlashlight flashlight = new FakeFlashlight();
  private final RecordingListener listener = new RecordingListener();
  private final List<Boolean> states = new ArrayList<>();
  private final FlashlightController controller =
      new FlashlightController.Builder(flashlight).addListener(listener).build();

  @Test
  public void steadyPatternLightsUntilStopAndNotifiesOnChangeOnly() {
    controller.addListener(states::add);
    // Idling delivers the initial state, false, to the new state listener.
    shadowOf(Looper.getMainLooper()).idle();
    BlinkPattern steady = BlinkPattern.steady("common");

    controller.start(steady);
    await(() -> flashlight.lit);
    assertTrue(controller.isOn());
    assertEquals(steady, controller.getPattern());

    // Starting the same pattern again turns the torch on a second time without adding a state
    // change.
    controller.start(steady);
    await(() -> flashlight.ons == 2);
    controller.stop();
    // The test expects stopped to reach 2 by the end, after the restart and the stop.
    await(() -> listener.stopped == 2 && !flashlight.lit);

    assertFalse(controller.isOn());
    assertEquals(null, controller.getPattern());
    // the initial state, then one change on and one off, though started twice
    assertEquals(java.util.Arrays.asList(false, true, false), states);
  }

  @Test
  public void blinkingPatternStepsThroughOnAndOff() {
    controller.start(BlinkPattern.blinking("interval", 100));
    // Waits for at least three on and three off calls, so the step sequence starts 0, 1, 0.
    await(() -> flashlight.ons >= 3 && flashlight.offs >= 3);
    controller.stop();
    await(() -> listener.stopped == 1);

    assertEquals(Integer.valueOf(0), listener.steps.get(0));
    assertEquals(Integer.valueOf(1), listener.steps.get(1));
    assertEquals(Integer.valueOf(0), listener.steps.get(2));
  }

  @Test
  public void flashlightErrorReachesListenersAndStopsThePattern() {
    controller.addListener(states::add);
    RuntimeException error = new RuntimeException("no camera");
    // Set before start, so the very first turnOn reports the error.
    flashlight.failOn = error;

    controller.start(BlinkPattern.steady("common"));
    // The error ends the pattern, so the listener sees it stop.
    await(() -> listener.stopped == 1);

    assertEquals(1, listener.errors.size());
    assertEquals(error, listener.errors.get(0));
    assertFalse(controller.isOn());
    // The last reported state is off, even though the torch never came on.
    assertEquals(Boolean.FALSE, states.get(states.size() - 1));
  }
}
