/*
 * Runs a Quick Settings tile that switches a flashlight on and off and tracks whether the back
 * camera is free. While the tile is listening, a camera availability callback is registered: a
 * back-facing camera becoming unavailable sets the tile to unavailable, and becoming available
 * again sets it to inactive. A click on an active or inactive tile calls the shared Flashlight
 * instance, and the tile state changes only when that call does not throw. Subclasses can override
 * isAvailable and the mark methods.
 */
package com.core.flashlight.tile.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import com.core.flashlight.flashlight.Flashlight;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

@TargetApi(Build.VERSION_CODES.N)
public abstract class AbstractFlashLightTileService extends TileService {

    /**
     * Kept in a field because unregistering needs the same callback object that was registered.
     */
    private CameraManager.AvailabilityCallback cameraCallback =
            new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String cameraId) {
                    if (isBackCamera(cameraId)) {
                        markInactive();
                    }
                }

                @Override
                public void onCameraUnavailable(String cameraId) {
                    if (isBackCamera(cameraId)) {
                        markUnavailable();
                    }
                }
            };

    @Override
    public void onStartListening() {
        CameraManager cameraManager =
                (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            // A null handler makes the camera service deliver callbacks on the calling thread's
            // looper.
            cameraManager.registerAvailabilityCallback(cameraCallback, null);
        }
    }

    @Override
    public void onStopListening() {
        CameraManager cameraManager =
                (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager != null) {
            // Pairs with the registration in onStartListening, so no availability events update
            // the tile once it stops listening.
            cameraManager.unregisterAvailabilityCallback(cameraCallback);
        }
    }

    /**
     * Returns true only when the camera reports a back-facing lens, and false when there is no
     * camera service, no lens-facing value, or the characteristics cannot be read.
     */
    private boolean isBackCamera(String id) {
        CameraManager cameraManager =
                (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            return false;
        }
        try {
            Integer lensFacing =
                    cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            // The characteristic may be absent, so a null value is treated as not back-facing.
            if (lensFacing != null && lensFacing.equals(CameraMetadata.LENS_FACING_BACK)) {
                return true;
            }
        } catch (CameraAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void onClick() {
        if (isAvailable()) {
            // An unavailable tile, or any other state, matches no case and the click does nothing.
            switch (getQsTile().getState()) {
                case Tile.STATE_ACTIVE:
                    {
                        turnOff();
                        break;
                    }
                case Tile.STATE_INACTIVE:
                    {
                        turnOn();
                        break;
                    }
            }
        }
    }

    private void turnOn() {
        Flashlight flashlight = Flashlight.getInstance(getApplicationContext());
        try {
            flashlight.turnOn();
        } catch (RuntimeException e) {
            // The exception is printed and swallowed, and the early return leaves the tile in its
            // previous state.
            ThrowableExtension.printStackTrace(e);
            return;
        }
        markActive();
    }

    private void turnOff() {
        Flashlight flashlight = Flashlight.getInstance(getApplicationContext());
        try {
            flashlight.turnOff();
        } catch (RuntimeException e) {
            // On failure the tile stays active, so the next click tries to turn off again.
            ThrowableExtension.printStackTrace(e);
            return;
        }
        markInactive();
    }

    /**
     * Hook for subclasses to block clicks; by default every click is handled.
     */
    protected boolean isAvailable() {
        return true;
    }

    protected void markActive() {
        getQsTile().setState(Tile.STATE_ACTIVE);
        getQsTile().updateTile();
    }

    protected void markInactive() {
        getQsTile().setState(Tile.STATE_INACTIVE);
        getQsTile().updateTile();
    }

    protected void markUnavailable() {
        getQsTile().setState(Tile.STATE_UNAVAILABLE);
        getQsTile().updateTile();
    }
}
