/*
 * Compass screen view that a presenter drives. onCreate builds the presenter from the plugin
 * controller and the shared orientation source and attaches this fragment. The presenter then
 * calls back showAzimuth, showSensorUnavailable or showCalibration, while the back, map and help
 * icons go through onClick. showAzimuth turns each new heading into a relative turn of the pointer
 * image that takes the shorter way round the dial.
 */
package com.lantevia.flash.torchlight.pages.compass;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.util.OrientationLiveData;
import com.android.common.ui.BaseFragment;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.contract.compass.CompassContract;
import com.lantevia.flash.torchlight.contract.compass.CompassPresenterFactory;
import com.lantevia.flash.torchlight.pages.map.FlashLightMapActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;

public class CompassFragment extends BaseFragment implements CompassContract.CompassView {

  private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();
  private CompassContract.Presenter presenter;

  @BindView(R.id.compassPointerIv) ImageView compassPointerIv;
  @BindView(R.id.theCompassNotAvailableTv) View theCompassNotAvailableTv;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = CompassPresenterFactory.create(PluginManager.getController(getContext()),
        OrientationLiveData.getInstance(getContext()));
    presenter.attachView(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_compass, container, false);
  }

  @OnClick({ R.id.backIv, R.id.mapBtn, R.id.questionIv }) public void onClick(View widget) {
    switch (widget.getId()) {
      case R.id.backIv:
        getActivity().onBackPressed();
        break;
      case R.id.mapBtn:
        startActivity(new Intent(getActivity(), FlashLightMapActivity.class));
        break;
      case R.id.questionIv:
        showCalibration();
        break;
      default:
        break;
    }
  }

  @Override public void showLightState(boolean isOn) {
    //do nothing
  }

  /**
   * The hint stays visible once shown; nothing in this class hides it again.
   */
  @Override public void showSensorUnavailable() {
    theCompassNotAvailableTv.setVisibility(View.VISIBLE);
  }

  @Override public void showCalibration() {
    new CompassCalibrationDialog().showCalibrationDialog(getActivity());
  }

  @Override public void showAzimuth(double azimuth) {
    // The heading is negated, truncated toward zero and mapped into 1..360. For example, azimuth
    // 90 gives -90, then 270, so rotationAnime is 360 - 270 = 90. Azimuth -30 gives 30, so
    // rotationAnime is 330.
    int intAzimuth = (int) -azimuth;
    int rotationAnime = 360 - (intAzimuth < 0 ? intAzimuth + 360 : intAzimuth);

    // The pointer's current rotation is truncated, reduced into -359..359 and then mapped the same
    // way, so both values sit on one scale. For example, rotation 450 gives 90, then 360 - 90 =
    // 270.
    int currentAzimuth = (int) compassPointerIv.getRotation() % 360;

    currentAzimuth = 360 - (currentAzimuth < 0 ? currentAzimuth + 360 : currentAzimuth);

    // The difference turns the pointer to -azimuth modulo 360. For example, a pointer at 0 gives
    // 360, and with azimuth 90 the target is 360 - 90 = 270.
    float target = currentAzimuth - rotationAnime;

    float absDegree = Math.abs(target);

    // take the shorter way round
    if (absDegree > 180) {
      // sign is +1 or -1 and follows target. 270 becomes 1 * (270 - 360) = -90, and -270 becomes
      // 90, so no turn exceeds 180 degrees. A zero target never reaches this division.
      final int sign = (int) (target / absDegree);
      target = sign * (absDegree - 360);
    }

    // Cancelling stops the previous turn where it is, so the relative turn computed above from the
    // current rotation is not added on top of an unfinished one.
    compassPointerIv.animate().cancel();
    compassPointerIv.animate().rotationBy(target).setDuration(500).start();
  }
}
