/*
 * Builds the map presenter from its controller, orientation and location sources, exposing only
 * the contract interface because the constructor is package-private.
 */
package com.lantevia.flash.torchlight.contract.map;

import com.android.common.util.LocationLiveData;
import com.android.common.util.OrientationLiveData;
import com.core.flashlight.controller.FlashlightController;

public abstract class MapPresenterFactory {
  public static MapContract.Presenter create(FlashlightController flashController, OrientationLiveData sensorHelper, LocationLiveData locationHelper) {
    return new MapPresenter(flashController, sensorHelper, locationHelper);
  }
}
