/*
 * Opens one Camera2 device and builds one capture session on it, whose only output is an
 * off-screen surface. This setup happens on first request, and the caller blocks until each step
 * finishes. getSurface and getCaptureSession both go through ensureSession, so whichever is called
 * first does the setup and later calls reuse it until a failure or disconnect releases everything.
 * Camera callbacks run on a shared background handler thread, and SessionListeners are told when
 * the device disconnects.
 */
package com.core.flashlight.flashlight.v23;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

@TargetApi(Build.VERSION_CODES.M)
class CameraSession {

    /**
     * Camera session state listener
     */
    public interface SessionListener {

        /**
         * Camera device disconnected.
         */
        void onDisconnected();
    }

    /**
     * Shared by every session and by capture callbacks in the flashlight states; its thread starts
     * once, at class load.
     */
    public static final Handler handler;

    static {
        HandlerThread thread = new HandlerThread("Camera-Device");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Copy-on-write, so onDisconnected can iterate on the handler thread while other threads add
     * or remove listeners.
     */
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<SessionListener>();
    private final CameraManager cameraManager;
    private final String cameraId;
    /**
     * Set only by a successful open and cleared by release.
     */
    private CameraDevice device = null;
    private CameraCaptureSession captureSession = null;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    public CameraSession(CameraManager cameraManager, String cameraId) {
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    public synchronized Surface getSurface() throws CameraAccessException {
        ensureSession();
        return surface;
    }

    public synchronized CameraCaptureSession getCaptureSession() throws CameraAccessException {
        // Sets up on first use; a setup failure reaches the caller as CameraAccessException, and
        // the next call tries again.
        ensureSession();
        return captureSession;
    }

    private synchronized void ensureSession() throws CameraAccessException {
        // Only a missing capture session triggers setup, so an existing session and its surface
        // are reused.
        if (captureSession == null) {
            try {
                openDevice();
                createSession();
            } catch (InterruptedException e) {
                // An interrupt while waiting surfaces as a RuntimeException rather than the
                // checked CameraAccessException.
                throw new RuntimeException("camera session init failure");
            }
        }
    }

    @SuppressLint("MissingPermission")
    private synchronized void openDevice() throws CameraAccessException, InterruptedException {
        // The caller blocks until onOpened, onClosed, onDisconnected or onError. It must not be the
        // Camera-Device thread, or the callback could never run.
        final CountDownLatch latch = new CountDownLatch(1);
        // Each outcome counts the latch down, so await returns whether or not the device opened.
        CameraDevice.StateCallback callback = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                // Only a successful open sets device, and the check after await relies on that to
                // tell success from failure.
                device = camera;
                latch.countDown();
            }

            @Override
            public void onClosed(CameraDevice camera) {
                latch.countDown();
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                // Closed here, as device is set only once opened. A waiting openDevice holds the
                // lock that release() takes, so it is let go first and finds no device.
                camera.close();
                latch.countDown();
                release();
                // Listeners are told after release, so a state reacting to the disconnect finds
                // the session already cleared.
                for (SessionListener listener : listeners) {
                    listener.onDisconnected();
                }
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                // Handled like a disconnect but without telling listeners; a waiting openDevice
                // then finds no device and throws.
                camera.close();
                latch.countDown();
                release();
            }
        };
        // Callbacks go to the shared handler thread instead of the caller's, which is why the
        // caller can block on the latch.
        cameraManager.openCamera(cameraId, callback, handler);
        latch.await();
        // Reached with no device when the open closed, failed or disconnected, and reported as
        // CAMERA_ERROR.
        if (device == null) {
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR);
        }
    }

    private synchronized void createSession() throws CameraAccessException, InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        CameraCaptureSession.StateCallback callback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
                // Only a configured session is stored, and the check after await relies on that.
                captureSession = session;
                latch.countDown();
            }

            @Override
            public void onClosed(CameraCaptureSession session) {
                latch.countDown();
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                // createSession holds the lock that release() takes, so it is let go first and
                // finds no session.
                session.close();
                latch.countDown();
                release();
            }
        };
        // A fresh texture and surface are made for each setup; release frees them along with the
        // device and session.
        surfaceTexture = new SurfaceTexture(0);
        surface = new Surface(surfaceTexture);
        // This surface is the session's only output, and the capture requests in the torch states
        // target it.
        device.createCaptureSession(Collections.singletonList(surface), callback, handler);
        // Same rule as openDevice: the caller blocks until the session is configured, fails or
        // closes.
        latch.await();
        // A failed or closed configuration leaves captureSession null, which is reported as
        // CAMERA_ERROR.
        if (captureSession == null) {
            throw new CameraAccessException(CameraAccessException.CAMERA_ERROR);
        }
    }

    /**
     * Closes the device, then the session, then frees the texture and surface. Each field is
     * checked and nulled, so a second call or a partly built setup finds nothing left to close.
     */
    private synchronized void release() {
        if (device != null) {
            device.close();
            device = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

}
