/*
 * Main flashlight screen view that a presenter drives. onCreate builds the presenter from the
 * context and the plugin controller and attaches this fragment. clickHandle forwards clicks to
 * presenter actions, and the presenter calls back the show methods to update the toggle, mode and
 * speed icons or to open other screens. A WaveDrawable shown in the circle image is created and
 * started in onViewCreated and stopped in onDestroyView. Its wave runs while the light is on, and
 * its bitmaps and color follow the SOS or normal mode. When a run stops, a waiting dialog appears
 * briefly and an interstitial ad follows.
 */
package com.lantevia.flash.torchlight.pages.flashlight;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindBitmap;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseFragment;
import com.core.flashlight.util.FlashSupport;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.ad.InterstitialAd2;
import com.lantevia.flash.torchlight.contract.flashlight.FlashLightContract;
import com.lantevia.flash.torchlight.contract.flashlight.FlashLightPresenterFactory;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.color.ColorScreenActivity;
import com.lantevia.flash.torchlight.pages.common.NoFlashlightDialog;
import com.lantevia.flash.torchlight.pages.compass.CompassActivity;
import com.lantevia.flash.torchlight.pages.morse.MorseActivity;
import com.lantevia.flash.torchlight.pages.setting.SettingActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;
import com.lantevia.flash.torchlight.widget.WaitingDialog;
import com.lantevia.flash.torchlight.widget.WaveDrawable;

import java.util.Random;

public class FlashlightFragment extends BaseFragment implements FlashLightContract.FlashLightView {

  /**
   * Seeded with the current time and used only to vary the waiting dialog's delay in showStopped.
   */
  private final Random random = new Random(System.currentTimeMillis());
  private FlashLightContract.Presenter presenter;

  public static FlashlightFragment newInstance() {
    return new FlashlightFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.presenter = FlashLightPresenterFactory.create(getContext(), PluginManager.getController(getContext()));
    this.presenter.attachView(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_light, container, false);
  }

  @BindView(R.id.speedIv) ImageView ivSpeed;
  @BindView(R.id.normalLightIv) ImageView ivNormal;
  @BindView(R.id.sosIv) ImageView ivSos;
  @BindView(R.id.onOffTv) TextView tvOnOff;
  @BindView(R.id.bigToggleIv) ImageView ivBigToggle;
  @BindView(R.id.ivCircleWave) ImageView ivCircleWave;
  @BindView(R.id.iv_time) ImageView ivTime;

  /**
   * Ring bitmaps for the two wave styles, which applySosStyle and applyNormalStyle swap into
   * waveView.
   */
  @BindBitmap(R.drawable.light_normal_small_ring) Bitmap normalInnerBitmap;
  @BindBitmap(R.drawable.light_normal_big_ring) Bitmap normalOuterBitmap;
  @BindBitmap(R.drawable.light_sos_small_ring) Bitmap sosInnerBitmap;
  @BindBitmap(R.drawable.light_sos_big_ring) Bitmap sosOuterBitmap;
  @BindDimen(R.dimen.popup_window_count_down_width) int widthPopupMenu;
  @BindDimen(R.dimen.popup_window_count_down_y_offset) int popUpMenuYOffset;

  /**
   * Created in onViewCreated, so showLightState and showMode, which touch it, must run only after
   * the view exists.
   */
  private WaveDrawable waveView;

  @Override public void onResume() {
    super.onResume();
  }

  /**
   * Dismisses a showing "dialog" fragment before the super call, so a waiting dialog is not left
   * behind. When childFragmentManager is null, super.onPause() is not called.
   */
  @Override public void onPause() {
    FragmentManager childFragmentManager = getChildFragmentManager();
    if (childFragmentManager != null) {

      // The cast relies on the "dialog" tag holding a DialogFragment, which showStopped ensures by
      // adding a WaitingDialog under that tag.
      DialogFragment dialogFragment = (DialogFragment) childFragmentManager.findFragmentByTag("dialog");
      if (dialogFragment != null) {
        if (dialogFragment.isAdded()) {
          dialogFragment.dismiss();
        }
      }

      super.onPause();
    }
  }

  @Override public void onDestroyView() {
    // Stops the wave started in onViewCreated; a new drawable is made if the view is built again.
    waveView.stop();
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The label setting is read once per view creation, so a change takes effect only when the
    // view is rebuilt.
    tvOnOff.setVisibility(
        FlashSettings.getInstance().shouldShowOnOffText() ? View.VISIBLE : View.GONE);
    waveView = new WaveDrawable(getContext());
    ivCircleWave.setImageDrawable(waveView);
    waveView.start();
  }

  @Override public void showLightState(boolean isOn) {
    // Each light-state change sets the activated state of the toggle and all three mode icons
    // together and starts or stops the wave.
    ivBigToggle.setActivated(isOn);
    tvOnOff.setText(isOn ? R.string.morse_on : R.string.morse_off);
    ivNormal.setActivated(isOn);
    ivSpeed.setActivated(isOn);
    ivSos.setActivated(isOn);
    setWaveActive(isOn);
  }

  @Override public void showInterval(FlashLightContract.FlashLightInterval interval) {
    // The enum's ordinal becomes the drawable level, so the speed icon's levels must follow the
    // enum order, with the first constant at level 0.
    ivSpeed.setImageLevel(interval.ordinal());
  }

  @Override public void showMode(FlashLightContract.FlashLightMode mode) {
    // Each mode selects exactly one of the three icons. INTERVAL keeps the normal wave style,
    // because only SOS switches to the SOS style.
    ivSos.setSelected(mode == FlashLightContract.FlashLightMode.SOS);
    ivNormal.setSelected(mode == FlashLightContract.FlashLightMode.NORMAL);
    ivSpeed.setSelected(mode == FlashLightContract.FlashLightMode.INTERVAL);
    if (mode == FlashLightContract.FlashLightMode.SOS) {
      applySosStyle();
    } else {
      applyNormalStyle();
    }
  }

  @Override public void showStopped() {
    final View anchor = getView();
    FragmentManager fm = getChildFragmentManager();
    boolean shown = isVisible();
    // Returns early when the fragment is hidden or has no view, since both the dialog and the
    // delayed dismiss need them.
    if (!shown || anchor == null || fm == null) {
      return;
    }
    new WaitingDialog().show(getChildFragmentManager(), "dialog");
    //hide after 0.5 to 1s
    long delay = (long) (500 + random.nextFloat() * 500);
    // The task looks the dialog up by tag again when the delay ends. If onPause has already
    // dismissed it, nothing is found and the ad is skipped.
    anchor.postDelayed(() -> {
      FragmentManager manager = getChildFragmentManager();
      if (manager != null) {
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag("dialog");
        if (dialogFragment != null) {
          if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            //show ad after dismiss
            InterstitialAd2.getInstance().showInterstitial(getActivity());
          }
        }
      }
    }, delay);
  }

  @Override public void showPlaying() {
    // peekInstance is used without a null check, so the rate controller must already exist when
    // playback starts. The flag is set right after onLaunch so later play events skip it.
    RateController rc = RateController.peekInstance();
    if (!rc.isDialogShowing()) {
      rc.onLaunch(getActivity());
      rc.setDialogShowing(true);
    }
  }

  /**
   * These presenter callbacks open the other screens: compassIv leads through openCompass to the
   * compass, morseIv through openMorse to Morse, screenIv through openColorScreen to the color
   * screen, and iv_time through openSettings to settings.
   */
  @Override public void showCompass() {
    CompassActivity.start(getActivity());
  }

  @Override public void showMorse() {
    MorseActivity.start(getActivity());
  }

  @Override public void showColorScreen() {
    ColorScreenActivity.start(getActivity());
  }

  @Override public void showSettings() {
    SettingActivity.start(getContext());
  }

  @Override public void showNotReady() {
    NoFlashlightDialog.start(getContext());
  }

  @Override public boolean isReady() {
    return FlashSupport.hasFlash(getContext());
  }

  /**
   * Called from showLightState, so the wave runs only while the light is on.
   */
  private void setWaveActive(boolean active) {
    if (active) {
      waveView.startWave(36000);
    } else {
      waveView.stopWave();
    }
  }

  /**
   * Swaps both ring bitmaps, the wave color and the toggle image together so the two styles do not
   * mix; applyNormalStyle sets the same four things.
   */
  private void applySosStyle() {
    waveView.setInnerBitmap(sosInnerBitmap);
    waveView.setOuterBitmap(sosOuterBitmap);
    waveView.setWaveColor(getResources().getColor(R.color.wave_sos_color));
    ivBigToggle.setImageResource(R.drawable.main_toggle_sos);
  }

  private void applyNormalStyle() {
    waveView.setInnerBitmap(normalInnerBitmap);
    waveView.setOuterBitmap(normalOuterBitmap);
    waveView.setWaveColor(getResources().getColor(R.color.wave_normal_color));
    ivBigToggle.setImageResource(R.drawable.main_toggle_normal);
  }

  @OnClick({
      R.id.speedIv, R.id.normalLightIv, R.id.sosIv, R.id.compassIv, R.id.screenIv, R.id.morseIv,
      R.id.bigToggleIv, R.id.iv_time
  }) void clickHandle(View v) {
    // Clicks only call the presenter; the views here change when the presenter calls back
    // showMode, showInterval, showLightState or a navigation method.
    switch (v.getId()) {
      case R.id.speedIv:
        presenter.setIntervalMode();
        break;
      case R.id.normalLightIv:
        presenter.setNormalMode();
        break;
      case R.id.sosIv:
        presenter.setSosMode();
        break;
      case R.id.compassIv:
        presenter.openCompass();
        break;
      case R.id.screenIv:
        presenter.openColorScreen();
        break;
      case R.id.morseIv:
        presenter.openMorse();
        break;
      case R.id.bigToggleIv:
        presenter.toggle();
        break;
      case R.id.iv_time:
        presenter.openSettings();
        break;
      default:
        break;
    }
  }
}
