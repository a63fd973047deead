/*
 * Session-based off state. On entry it sends one capture request with flash mode off through the
 * shared CameraSession and blocks until that capture completes or fails. A disconnect, or a camera
 * access failure while sending, moves to OffState; turning on moves to TorchOnState.
 */
package com.core.flashlight.flashlight.v23;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

/**
 * Camera session required state
 */
@TargetApi(Build.VERSION_CODES.M)
class TorchOffState extends LifecycleFlashlight {

    /**
     * Created with each state instance and counted down by capture completion, capture failure or
     * a disconnect, any of which ends the wait in onEnter.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    @Override
    protected boolean usesCamera2() {
        return false;
    }

    @Override
    protected void onTurnOn() {
        transitionTo(new TorchOnState());
    }

    @Override
    protected void onTurnOff() {
    }

    @Override
    protected void onEnter() {
        // Registers for disconnects before the session is used, so a disconnect during setup still
        // reaches this state.
        super.onEnter();
        CameraSession session = getSession();
        try {
            // On first use this opens the device and builds the session, blocking the current
            // thread, which must not be the CameraSession handler thread.
            CameraCaptureSession captureSession = session.getCaptureSession();
            CameraDevice cameraDevice = captureSession.getDevice();
            Surface surface = session.getSurface();

            // A preview template with flash mode off, sent as a single capture to the session's
            // only surface.
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
            builder.addTarget(surface);
            CaptureRequest request = builder.build();
            captureSession.capture(request, new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    latch.countDown();
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    latch.countDown();
                }
            }, CameraSession.handler);

            // onEnter returns only after the request has completed or failed, or a disconnect has
            // released the latch.
            latch.await();
        } catch (CameraAccessException e) {
            // Handled like a disconnect: the latch is released and the state moves to OffState.
            onDisconnected();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and leaves this state current.
            Log.w("Flashlight", "close flashlight interrupted", e);
        }
    }

    @Override
    public void onDisconnected() {
        latch.countDown();
        transitionTo(new OffState());
    }

}
