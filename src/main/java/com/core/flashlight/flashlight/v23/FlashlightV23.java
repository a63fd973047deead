/*
 * Drives the camera2 torch through a state machine. The constructor picks a back camera with a
 * flash and enters ProbeState; after that, turnOn and turnOff are handed to whichever State is
 * current. States reach the camera manager, camera id, permission check and error reporting only
 * through State's helpers. A state moves the machine by naming itself as the source, so setState
 * can drop requests from a state that has been replaced. All instances share one background
 * handler.
 */
package com.core.flashlight.flashlight.v23;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.core.flashlight.flashlight.Flashlight;

@TargetApi(Build.VERSION_CODES.M)
public class FlashlightV23 extends Flashlight {
  /**
   * One looper thread is shared by all instances. It starts when the class loads and is never
   * quit.
   */
  private static final Handler backgroundHandler;
  static {
    HandlerThread thread = new HandlerThread("Flashlight");
    thread.start();

    backgroundHandler = new Handler(thread.getLooper());
  }

  /**
   * A state can act only after setState attaches it. Each helper calls checkAttached first and
   * throws IllegalStateException if it is not attached.
   */
  abstract static class State {
    /**
     * This is set when the state is entered and never cleared, so a state that has exited still
     * passes checkAttached; its later transitions are dropped by setState instead.
     */
    private FlashlightV23 flashlight;

    private synchronized void setFlashlight(FlashlightV23 flashlight) {
      this.flashlight = flashlight;
    }

    private synchronized void checkAttached() {
      if (flashlight == null) {
        throw new IllegalStateException("flashlight == null");
      }
    }

    protected void transitionTo(State nextState) {
      transitionTo(nextState, null);
    }

    /**
     * A non-null fail runs only after nextState has been entered. If the transition is dropped as
     * stale, fail does not run.
     */
    protected void transitionTo(State nextState, Runnable fail) {
      checkAttached();
      flashlight.setState(this, nextState, fail);
    }

    protected final synchronized CameraManager getCameraManager() {
      checkAttached();
      return flashlight.cameraManager;
    }

    protected final synchronized String getCameraId() {
      checkAttached();
      return flashlight.cameraId;
    }

    /**
     * The permission is checked on the application context, so the answer covers the whole app.
     */
    protected boolean hasCameraPermission() {
      checkAttached();
      return flashlight.appContext.checkSelfPermission(Manifest.permission.CAMERA)
          == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The exception is reported through the base class's notifyError rather than thrown here.
     */
    protected void fail(RuntimeException exception) {
      checkAttached();
      flashlight.notifyError(exception);
    }

    /**
     * This needs no attachment. Work posted here runs on the shared Flashlight thread in the order
     * it was posted.
     */
    protected static Handler getHandler() {
      return backgroundHandler;
    }

    /**
     * onEnter runs once the state is attached and already current. The old state's onExit runs
     * after the successor is current but before the successor's onEnter.
     */
    protected abstract void onEnter();
    protected abstract void onExit();
    protected abstract boolean usesCamera2();
    /**
     * These are called from turnOn and turnOff while the FlashlightV23 monitor is held, the same
     * monitor that setState takes.
     */
    protected abstract void onTurnOn();
    protected abstract void onTurnOff();
  }

  /**
   * This is kept as the application context, so holding it does not keep the caller's activity
   * alive.
   */
  private final Context appContext;
  private final CameraManager cameraManager;
  private final String cameraId;

  /**
   * This is null only until the constructor's first setState. After that it always names the
   * current state, because setState rejects a null.
   */
  private State state = null;

  public FlashlightV23(Context context) {
    this.appContext = context.getApplicationContext();
    this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

    if (this.cameraManager == null){
        throw new RuntimeException("cameraManager == null");
    }
    // Null when no back-facing camera reports a flash, or when listing fails.
    this.cameraId = findFlashCameraId(cameraManager);

    // The initial transition passes null as its source, which matches the initial null state.
    setState(null, new ProbeState(), null);
  }

  private String findFlashCameraId(CameraManager manager) {
    try {
      // Listing cameras or reading their characteristics can throw CameraAccessException, which
      // ends the search with null.
      for (String id : manager.getCameraIdList()) {
        CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);

        Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
        Boolean flashAvailable = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

        // Only back-facing cameras with a flash qualify. The first one in list order wins.
        if (lensFacing != null && lensFacing.equals(CameraMetadata.LENS_FACING_BACK)) {
          if (flashAvailable != null && flashAvailable.equals(true)) {
            return id;
          }
        }
      }

      return null;
    } catch (CameraAccessException e) {
      e.printStackTrace();
      return null;
    } catch (AssertionError e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  public synchronized void turnOn() {
    state.onTurnOn();
  }

  @Override
  public synchronized void turnOff() {
    state.onTurnOff();
  }

  private synchronized void setState(State fromState, State nextState, Runnable fail) {
    if (nextState == null) {
      throw new NullPointerException("nextState == null");
    }
    Log.i("Flashlight","set state");
    // A state that has already been replaced cannot move the machine, so its request is silently
    // dropped.
    if (fromState != this.state) {
      return; // ignore stale state transitions
    }
    Log.i("Flashlight","set state");
    // The field is set before onExit and onEnter run. A transition started inside onEnter
    // therefore sees nextState as current.
    this.state = nextState;

    // The initial transition has no state to exit.
    if (fromState != null) {
      fromState.onExit();
    }
    // Attaching the new state before onEnter lets it use its helpers, including transitionTo, from
    // inside onEnter.
    nextState.setFlashlight(this);
    nextState.onEnter();

    if (fail != null) {
      fail.run();
    }
  }

}
