/*
 * Off state that controls the flash through CameraManager torch mode instead of a capture session.
 * Entering switches the torch off, and turning on moves to Camera2Flashlight. A lost torch leads
 * to the session-based off state or, without camera permission, back to probing with an
 * OpenFailedException.
 */
package com.core.flashlight.flashlight.v23;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraAccessException;
import android.os.Build;
import android.util.Log;

import com.core.flashlight.flashlight.error.NoCameraException;
import com.core.flashlight.flashlight.error.OpenFailedException;

@TargetApi(Build.VERSION_CODES.M)
class TorchModeFlashlight extends TorchCallbackFlashlight {

    @Override
    protected void onTorchLost() {
        if (hasCameraPermission()) {
            transitionTo(new TorchOffState());
        } else {
            transitionTo(new ProbeState(), () -> fail(new OpenFailedException()));
        }
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        try {
            // Forces the torch off on entry, matching usesCamera2 false, so the callback's reports
            // can settle initializing.
            getCameraManager().setTorchMode(getCameraId(), false);
        } catch (CameraAccessException e) {
            Log.e("Flashlight", "close flashlight failure", e);
            onTorchLost();
        } catch (IllegalArgumentException e) {
            Log.e("Flashlight", "close flashlight failure", e);
            fail(new NoCameraException());
        }
    }

    @Override
    protected boolean usesCamera2() {
        return false;
    }

    @Override
    protected void onTurnOn() {
        transitionTo(new Camera2Flashlight());
    }

    @Override
    protected void onTurnOff() {
    }

}
