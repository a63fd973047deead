/*
 * Builds the compass presenter, whose constructor is package-private, and returns it only as the
 * contract interface so callers depend on that alone.
 */
package com.lantevia.flash.torchlight.contract.compass;

import com.android.common.util.OrientationLiveData;
import com.core.flashlight.controller.FlashlightController;

public abstract class CompassPresenterFactory {
  public static CompassContract.Presenter create(FlashlightController flashlightController, OrientationLiveData sensorHelper) {
    return new CompassPresenter(flashlightController, sensorHelper);
  }
}
