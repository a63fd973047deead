/*
 * Switches the torch on through the Camera2 camera manager when this state is entered. An access
 * error is handled like a lost torch, and an illegal argument fails with a no-camera error.
 * Turning off moves to a torch-mode state.
 */
package com.core.flashlight.flashlight.v23;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.util.Log;

import com.core.flashlight.flashlight.error.NoCameraException;
import com.core.flashlight.flashlight.error.OpenFailedException;

@TargetApi(Build.VERSION_CODES.M)
class Camera2Flashlight extends TorchCallbackFlashlight {
  @Override
  protected void onEnter() {
    super.onEnter();

    try {
      getCameraManager().setTorchMode(getCameraId(), true);
    } catch (CameraAccessException e) {
      Log.e("Flashlight", "open flashlight failure", e);
      onTorchLost();
    } catch (IllegalArgumentException e) {
      Log.e("Flashlight", "open flashlight failure", e);
      fail(new NoCameraException());
    }
  }

  @Override
  protected boolean usesCamera2() {
    return true;
  }

  @Override
  protected void onTurnOn() {
    // nothing to do
  }

  @Override
  protected void onTurnOff() {
    transitionTo(new TorchModeFlashlight());
  }

  @Override
  protected void onTorchLost() {
    Log.i("Flashlight","on flashlight state error");
    if (hasCameraPermission()) {
      transitionTo(new TorchOnState());
    } else {
      // Without camera permission the torch-on state is not tried; instead it moves to a probe
      // state and passes a callback that fails with an open error.
      transitionTo(new ProbeState(), () -> fail(new OpenFailedException()));
    }
  }
}
