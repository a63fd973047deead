/*
 * Starting state that checks for a camera id on the first request. With no id, either request
 * fails with NoCameraException. Otherwise turning on moves to Camera2Flashlight and turning off
 * moves to torch-mode control.
 */
package com.core.flashlight.flashlight.v23;

import com.core.flashlight.flashlight.error.NoCameraException;

class ProbeState extends TorchCallbackFlashlight {

    @Override
    protected void onTorchLost() {
    }

    @Override
    protected boolean usesCamera2() {
        return false;
    }

    @Override
    protected void onTurnOn() {
        if (getCameraId() == null) {
            fail(new NoCameraException());
        } else {
            transitionTo(new Camera2Flashlight());
        }
    }

    @Override
    protected void onTurnOff() {
        if (getCameraId() == null) {
            fail(new NoCameraException());
        } else {
            transitionTo(new TorchModeFlashlight());
        }
    }

}
