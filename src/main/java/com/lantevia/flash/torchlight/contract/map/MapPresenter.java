/*
 * Drives the map screen by feeding throttled orientation readings to the view as azimuth, with a
 * calibration prompt the first time a reading is invalid, and by forwarding location updates,
 * where a null location shows a no-location message. Toggling the torch starts a steady map
 * pattern or stops the controller, logging each change. The controller listener is added in
 * onStart and removed in onStop, so torch state updates reach the view only while it is started.
 */
package com.lantevia.flash.torchlight.contract.map;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;

import com.android.common.util.LocationLiveData;
import com.android.common.util.OrientationLiveData;
import com.android.common.util.ThrottledObserver;
import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.lantevia.flash.torchlight.contract.map.MapContract.MapView;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.contract.base.BasePresenter;

public class MapPresenter extends BasePresenter<MapView> implements FlashlightController.StateListener, MapContract.Presenter {

  private final OrientationLiveData sensorHelper;
  private final LocationLiveData locationHelper;

  private final FlashlightController flashController;
  /**
   * Set once an invalid reading has shown the calibration prompt and never reset, so later invalid
   * readings in this presenter prompt nothing.
   */
  private boolean warned = false;

  MapPresenter(FlashlightController flashController, OrientationLiveData sensorHelper, LocationLiveData locationHelper) {
    this.locationHelper = locationHelper;
    this.flashController = flashController;
    this.sensorHelper = sensorHelper;

    AnalyticsEvents.logCompassMapOpened();
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    super.onCreate(owner);

    sensorHelper.observe(view, ThrottledObserver.create(200L, data -> {
      if (data != null) {
        // The calibration dialog appears at most once per presenter; azimuth is still forwarded
        // on every reading.
        if (!warned) {
          if (!data.isValid()) {
            view.showCalibration();
            warned = true;
          }
        }
        view.showAzimuth(data.getAzimuth());
      }
    }));
    // Checked once per onCreate, right after subscribing.
    if (!sensorHelper.hasSensors()) {
      // Missing orientation sensors are reported through showLocationDisabled, and the
      // subscription above is still made.
      view.showLocationDisabled();
    }

    locationHelper.observe(view, location -> {
      // A null value from the location source is shown as no location rather than being passed on.
      if (location == null) {
        view.showNoLocation();
      } else {
        view.showLocation(location);
      }
    });
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    super.onStart(owner);
    // This listener is added in onStart and removed in onStop, so keep the two calls paired.
    flashController.addListener(this);
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    super.onStop(owner);
    flashController.removeListener(this);
  }

  @Override
  public void centerOnUser() {
    view.showUserLocation();
  }

  @Override
  public void toggleTorch() {
    // The torch state is read from the controller, so this also turns off a light started from
    // another screen.
    if (flashController.isOn()) {
      flashController.stop();
      AnalyticsEvents.logLightOnMapClosed();
    } else {
      flashController.start(BlinkPattern.steady("map"));
      AnalyticsEvents.logLightOnMapOpened();
    }
  }

  /**
   * Lint's missing-permission check is suppressed here, so any location permission check has to
   * happen before this is called.
   */
  @SuppressLint("MissingPermission")
  @Override
  public void updateLocation(boolean user) {
    // Only a true argument refreshes the location; false does nothing.
    if (user) {
      locationHelper.refreshLocation();
    }
  }

  @Override
  public void onStateChanged(boolean isOn) {
    view.showTorchState(isOn);
  }
}
