/*
 * Lights the flash with the older Camera API. It opens the default camera, sets torch flash mode
 * and runs a preview into an off-screen texture. turnOff stops the preview and always releases the
 * texture and camera, so each turnOn opens the camera again. Both methods are synchronized on the
 * flashlight, and failures are logged and reported through notifyError instead of thrown.
 */
package com.core.flashlight.flashlight.impl;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.core.flashlight.flashlight.Flashlight;
import com.core.flashlight.flashlight.error.NoCameraException;
import com.core.flashlight.flashlight.error.OpenFailedException;

import java.io.IOException;

public class CameraFlashlight extends Flashlight {

    private Camera camera;
    private SurfaceTexture surfaceTexture;

    @Override
    public synchronized void turnOn() {
        // A camera is held only while lit, so a second turnOn without a turnOff does nothing.
        if (this.camera == null) {
            try {
                // Camera.open() returns null when the device has no back-facing camera, which the
                // check below reports as NoCameraException.
                this.camera = Camera.open();
            } catch (RuntimeException e) {
                Log.e("BaseFlashLightImpl", "open flashlight failure", e);
                this.notifyError(new OpenFailedException());
                return;
            }

            if (this.camera == null) {
                Log.e("BaseFlashLightImpl", "open flashlight failure: camera == null");
                this.notifyError(new NoCameraException());
            } else {
                try {
                    Camera.Parameters parameters = this.camera.getParameters();
                    // Torch mode keeps the flash lit continuously while the preview runs.
                    parameters.setFlashMode("torch");
                    this.camera.setParameters(parameters);
                    // An off-screen texture serves as the preview target the camera requires, so
                    // nothing is displayed.
                    this.surfaceTexture = new SurfaceTexture(0);
                    this.camera.setPreviewTexture(this.surfaceTexture);
                    this.camera.startPreview();
                } catch (RuntimeException | IOException e) {
                    // Releases what was acquired, so the next turnOn starts again from a null
                    // camera.
                    this.camera.release();
                    this.camera = null;
                    if (this.surfaceTexture != null) {
                        this.surfaceTexture.release();
                        this.surfaceTexture = null;
                    }
                    Log.e("BaseFlashLightImpl", "open flashlight failure", e);
                    this.notifyError(new NoCameraException());
                }

            }
        }
    }

    @Override
    public synchronized void turnOff() {
        if (this.camera != null) {
            try {
                this.camera.stopPreview();
                // The finally block still runs after this return, so the texture and camera are
                // released on success as well as on failure.
                return;
            } catch (RuntimeException e) {
                Log.e("BaseFlashLightImpl", "close flashlight failure", e);
            } finally {
                // surfaceTexture is never null here, because turnOn clears the camera whenever it
                // fails before or after creating the texture.
                this.surfaceTexture.release();
                this.surfaceTexture = null;
                this.camera.release();
                this.camera = null;
            }
            // reported only after the camera has been released
            this.notifyError(new NoCameraException());
        }
    }
}
