package com.lantevia.flash.torchlight.contract.compass;

import android.arch.lifecycle.LifecycleOwner;

import com.android.common.util.OrientationLiveData;
import com.android.common.util.ThrottledObserver;
import com.core.flashlight.controller.FlashlightController;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.contract.base.BasePresenter;

public class CompassPresenter extends BasePresenter<CompassContract.CompassView> implements FlashlightController.StateListener, CompassContract.Presenter {

  private final OrientationLiveData sensorHelper;
  private final FlashlightController flashController;
  private boolean calibrationShown = false;

  CompassPresenter(FlashlightController flashlightController, OrientationLiveData sensorHelper) {
    this.sensorHelper = sensorHelper;
    this.flashController = flashlightController;

    // Logged once per construction, not once per attach or per lifecycle event.
    AnalyticsEvents.logCompassOpened();
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    super.onCreate(owner);

    // Readings reach the view at most once per 200 ms; null readings are dropped.
    sensorHelper.observe(owner, ThrottledObserver.create(200L, data -> {
      if (data != null) {
        // The calibration dialog appears at most once per presenter, but azimuth is still
        // forwarded on every reading.
        if (!calibrationShown) {
          if (!data.isValid()) {
            view.showCalibration();
            calibrationShown = true;
          }
        }
        view.showAzimuth(data.getAzimuth());
      }
    }));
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
  public void onResume(LifecycleOwner owner) {
    super.onResume(owner);

    // Checked on every onResume, so the message can repeat each time.
    if (!sensorHelper.hasSensors()) {
      view.showSensorUnavailable();
    }
  }

  @Override
  public void onStateChanged(boolean isOn) {
    view.showLightState(isOn);
  }
}
