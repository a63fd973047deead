/*
 * Contract for the torch screen: enums for the light modes and interval levels, a view that
 * reports readiness and shows state, messages and other screens, and a presenter that takes the
 * user's actions.
 */
package com.lantevia.flash.torchlight.contract.flashlight;

import com.lantevia.flash.torchlight.contract.base.BaseContract;

public interface FlashLightContract {

  enum FlashLightMode {
    NORMAL,
    INTERVAL,
    SOS;
  }

  enum FlashLightInterval {
    ONE,
    TWO,
    THREE;

    public FlashLightInterval next() {
      // Steps through the constants in declaration order and wraps around with the modulo: ONE to
      // TWO, TWO to THREE, and THREE back to ONE (ordinal 2 + 1 = 3, 3 % 3 = 0).
      return values()[(ordinal() + 1) % values().length];
    }
  }

  interface FlashLightView extends BaseContract.BaseView {

    boolean isReady();

    void showNotReady();

    void showLightState(boolean isOn);

    void showMode(FlashLightMode mode);

    void showInterval(FlashLightInterval interval);

    void showPlaying();

    void showCompass();

    void showStopped();

    void showMorse();

    void showColorScreen();

    void showSettings();
  }

  public interface Presenter extends BaseContract.Presenter<FlashLightView> {
    void toggle();

    void setNormalMode();

    void setSosMode();

    void setIntervalMode();

    void openCompass();

    void openMorse();

    void openColorScreen();

    void openSettings();
  }
}
