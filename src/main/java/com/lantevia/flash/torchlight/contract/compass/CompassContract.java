/*
 * Contract for the compass screen: the view shows light state, azimuth, a missing-sensor message
 * and calibration, while the presenter adds nothing beyond attachView.
 */
package com.lantevia.flash.torchlight.contract.compass;

import com.lantevia.flash.torchlight.contract.base.BaseContract;

public interface CompassContract {

  interface CompassView extends BaseContract.BaseView {

    void showLightState(boolean isOn);

    void showAzimuth(double azimuth);

    void showSensorUnavailable();

    void showCalibration();
  }

  public interface Presenter extends BaseContract.Presenter<CompassView> {
  }
}
