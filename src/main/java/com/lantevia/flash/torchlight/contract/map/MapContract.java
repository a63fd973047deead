/*
 * Contract for the map screen: the view shows the user's location, azimuth, torch state and
 * several location or calibration messages, while the presenter centers the map, toggles the torch
 * and refreshes the location.
 */
package com.lantevia.flash.torchlight.contract.map;

import android.location.Location;

import com.lantevia.flash.torchlight.contract.base.BaseContract;

public interface MapContract {

  interface MapView extends BaseContract.BaseView {

    void showUserLocation();

    void showCalibration();

    void showNoLocation();

    void showLocationDisabled();

    void showLocation(Location location);

    void showTorchState(boolean on);

    void showAzimuth(double azimuth);
  }

  public interface Presenter extends BaseContract.Presenter<MapView> {
    void centerOnUser();

    void toggleTorch();

    void updateLocation(boolean user);
  }
}
