/*
 * Drives the torch screen by keeping a mode (normal, interval or SOS) and an interval level,
 * mapping them to a blink pattern, and starting or stopping the flashlight controller with it,
 * with an analytics event logged on each start and stop. Most user actions first check
 * view.isReady and otherwise only show a not-ready message. Changing the mode while the light is
 * on restarts it with the new pattern. Opening another screen records the light's state in wasOn,
 * and onResume turns the light back on from it. The controller listener lives from onCreate to
 * onDestroy, and state changes reach the view only while it is resumed.
 */
package com.lantevia.flash.torchlight.contract.flashlight;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.plugin.message.EncodedPattern;
import com.lantevia.flash.torchlight.contract.flashlight.FlashLightContract.FlashLightInterval;
import com.lantevia.flash.torchlight.contract.flashlight.FlashLightContract.FlashLightMode;
import com.lantevia.flash.torchlight.contract.flashlight.FlashLightContract.FlashLightView;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.contract.base.BasePresenter;

public class FlashLightPresenter extends BasePresenter<FlashLightView> implements FlashlightController.StateListener, FlashLightContract.Presenter {

  /**
   * One prebuilt pattern per selectable mode and interval level; currentFlash picks among them.
   */
  private static final BlinkPattern normalFlash = BlinkPattern.steady("common");
  private static final BlinkPattern sosFlash = EncodedPattern.create("common", "sos");

  private static final BlinkPattern intervalOneFlash = BlinkPattern.blinking("common", 1);
  private static final BlinkPattern intervalTwoFlash = BlinkPattern.blinking("common", 2);
  private static final BlinkPattern intervalThreeFlash = BlinkPattern.blinking("common", 3);

  private final FlashSettings flashStore;
  private final FlashlightController flashController;
  /**
   * Mode and interval start at NORMAL and ONE for each new presenter, and onResume pushes both to
   * the view.
   */
  private FlashLightMode mode = FlashLightMode.NORMAL;
  private FlashLightInterval interval = FlashLightInterval.ONE;
  // whether the light was on when it was paused or stopped
  private Boolean wasOn = null;

  FlashLightPresenter(Context context, FlashlightController flashController) {
    this.flashController = flashController;
    this.flashStore = FlashSettings.getInstance();
  }

  /**
   * The stopped message is optional, but the controller is stopped either way.
   */
  private void stopLight(boolean feedback) {
    if (feedback) {
      // isAtLeast(STARTED) is true for STARTED and RESUMED, so no message is shown before the view
      // starts or after it stops.
      if (view.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
        view.showStopped();
      }
    }
    applyLight(false);
  }

  /**
   * Starting passes the pattern for the current mode and interval, and each analytics event is
   * logged for the mode as it is at the moment of the call.
   */
  private void applyLight(boolean on) {
    if (flashController != null) {
      if (on) {
        flashController.start(currentFlash());
        startFlashing();
      } else {
        flashController.stop();
        stopFlashing();
      }
    }
  }

  /**
   * get current flash by mode and interval
   */
  private BlinkPattern currentFlash() {
    // NORMAL and SOS ignore the interval; otherwise the interval decides, e.g. mode INTERVAL with
    // interval TWO gives intervalTwoFlash.
    switch (mode) {
      case NORMAL:
        return normalFlash;
      case SOS:
        return sosFlash;
      default:
        switch (interval) {
          case ONE:
            return intervalOneFlash;
          case TWO:
            return intervalTwoFlash;
          case THREE:
            return intervalThreeFlash;
          default:
            // Reached only if FlashLightInterval gains a constant that has no case here.
            throw new RuntimeException("unknown interval");
        }
    }
  }

  private void startFlashing() {
    switch (mode) {
      case NORMAL:
        AnalyticsEvents.logLightOn();
        break;

      case SOS:
        AnalyticsEvents.logSosOpened();
        break;

      case INTERVAL:
        // The ordinal is logged, so ONE, TWO and THREE are reported as 0, 1 and 2.
        AnalyticsEvents.logFlashingOpened(interval.ordinal());
        break;
      default:
        AnalyticsEvents.logLightOn();
        break;
    }
  }

  private void stopFlashing() {
    switch (mode) {
      case NORMAL:
        AnalyticsEvents.logLightOff();
        break;

      case SOS:
        AnalyticsEvents.logSosClosed();
        break;

      case INTERVAL:
        AnalyticsEvents.logFlashingClosed(interval.ordinal());
        break;
      default:
        AnalyticsEvents.logLightOff();
        break;
    }
  }

  /////////////////////// Presenter lifecycle ///////////////////////
  @Override
  public void onCreate(LifecycleOwner owner) {
    // The listener is added once here and removed in onDestroy, so controller callbacks can arrive
    // while the view is in the background.
    super.onCreate(owner);

    // keep in mind that we have this listener all the time
    flashController.addListener(this);
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    super.onResume(owner);

    // view may not be recreated, call their callbacks explicitly.
    view.showMode(mode);
    view.showInterval(interval);
    // The displayed state is read from the controller, so changes missed while the view was not
    // resumed are picked up here.
    view.showLightState(flashController.isOn());

    // turn the light back on if it was on before
    if (wasOn != null) {
      // A non-null wasOn means one of the open methods ran since the last resume; true restarts
      // the light without the playing message.
      if (wasOn) {
        startLight(false);
      }
      wasOn = null;
    }
    // Clearing wasOn keeps a later resume from turning the light on again.
    wasOn = null;
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    // The feedback flag is false here, so stopping on destroy shows no message on a view that is
    // going away.
    super.onDestroy(owner);

    // we want to stop the light if it's still on.
    stopLight(false);

    // and we can remove the listener
    flashController.removeListener(this);
  }

  /////////////////////// Controller control ///////////////////////

  private void startLight(boolean feedback) {
    // Readiness is checked here too because onResume and the mode setters call startLight
    // directly.
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      if (feedback) {
        if (view.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
          view.showPlaying();
        }
      }
      applyLight(true);
    }
  }

  @Override
  public void toggle() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      // The choice comes from the controller's isOn rather than from any state kept in this
      // presenter.
      if (flashController.isOn()) {
        stopLight(true);
      } else {
        startLight(true);
      }
    }
  }

  @Override
  public void setNormalMode() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      // Selecting the current mode again does nothing; if the light is off, the new mode is only
      // remembered for the next start.
      if (mode != FlashLightMode.NORMAL) {
        mode = FlashLightMode.NORMAL;
        view.showMode(FlashLightMode.NORMAL);

        if (flashController.isOn()) {
          startLight(false);
        }
      }
    }
  }

  @Override
  public void setSosMode() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      if (mode != FlashLightMode.SOS) {
        mode = FlashLightMode.SOS;
        view.showMode(FlashLightMode.SOS);
        if (flashController.isOn()) {
          startLight(false);
        }
      }
    }
  }

  @Override
  public void setIntervalMode() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      // The first tap only switches into interval mode and keeps the previous level; later taps
      // cycle the level, and a lit light restarts with the new pattern.
      if (mode == FlashLightMode.INTERVAL) {
        interval = interval.next();
        view.showInterval(interval);
      } else {
        mode = FlashLightMode.INTERVAL;
        view.showMode(FlashLightMode.INTERVAL);
      }
      if (flashController.isOn()) {
        startLight(false);
      }
    }
  }

  @Override
  public void openCompass() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      // This leaves the light as it is; onResume calls startLight again if the light was on.
      wasOn = flashController.isOn();
      view.showCompass();
    }
  }

  @Override
  public void openMorse() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      // The state is recorded before stopping, so onResume can turn the light back on.
      wasOn = flashController.isOn();
      stopLight(false);
      view.showMorse();
    }
  }

  @Override
  public void openColorScreen() {
    wasOn = flashController.isOn();
    stopLight(false);
    view.showColorScreen();
  }

  @Override
  public void openSettings() {
    if (!view.isReady()) {
      view.showNotReady();
    } else {
      view.showSettings();
    }
  }

  /**
   * Controller callback; the RESUMED check skips updates while the screen is hidden, and onResume
   * resyncs from isOn.
   */
  @Override
  public void onStateChanged(boolean isOn) {
    // we may not be visible here
    if (view.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
      view.showLightState(isOn);
    }
  }
}
