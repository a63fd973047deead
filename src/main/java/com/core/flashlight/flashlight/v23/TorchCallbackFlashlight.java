/*
 * Base for states that follow the system torch status of their camera through a CameraManager
 * torch callback, registered on enter and removed on exit. Early reports only settle whether the
 * torch matches the value usesCamera2 returns. Once that is settled, a mismatch or an unavailable
 * torch calls onTorchLost.
 */
package com.core.flashlight.flashlight.v23;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.core.flashlight.flashlight.v23.FlashlightV23.State;

@TargetApi(Build.VERSION_CODES.M)
abstract class TorchCallbackFlashlight extends State {

    /**
     * Guards initializing against concurrent torch callbacks.
     */
    private final Object lock = new Object();
    // true until the torch reports the mode this state expects
    private boolean initializing = true;


    @Override
    protected void onEnter() {
        // Registering delivers the current torch status right away, which settles initializing.
        getCameraManager().registerTorchCallback(this.torchCallback, getHandler());
    }

    @Override
    protected void onExit() {
        getCameraManager().unregisterTorchCallback(this.torchCallback);
    }

    protected abstract void onTorchLost();

    /**
     * Runs on the state's handler that was given at registration.
     */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeUnavailable(String cameraId) {
            // Reports for other cameras are ignored, and so is an unavailable torch until
            // initializing is settled.
            if (cameraId.equals(getCameraId())) {
                if (!initializing) {
                    onTorchLost();
                }
            }
        }

        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            if (cameraId.equals(getCameraId())) {
                synchronized (lock) {
                    if (initializing) {
                        // Stays initializing until a report matches: with usesCamera2 false,
                        // enabled = false settles it, while enabled = true keeps it waiting.
                        initializing = enabled != usesCamera2();
                    } else if (enabled != usesCamera2()) {
                        // After settling, a report that no longer matches counts as losing the
                        // torch.
                        onTorchLost();
                    }
                }
            }
        }
    };

}
