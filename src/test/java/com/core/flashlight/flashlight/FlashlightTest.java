/*
 * Robolectric tests for the two flashlight implementations. The camera2 tests register shadow
 * cameras and read the torch mode back from ShadowCameraManager. The legacy test reads
 * CameraFlashlight's private camera field by reflection to check its flash mode, preview and
 * release. Errors are collected through setErrorListener rather than caught, so a failure shows as
 * a listener entry.
 */
package com.core.flashlight.flashlight;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

import com.core.flashlight.flashlight.error.NoCameraException;
import com.core.flashlight.flashlight.impl.CameraFlashlight;
import com.core.flashlight.flashlight.v23.FlashlightV23;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlashlightTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final CameraManager cameraManager =
      (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

  /** Registers a back camera with a flash under id "0", as a device with a torch reports it. */
  public static void addBackCameraWithFlash(CameraManager cameraManager) {
    CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics shadow = shadowOf(characteristics);
    shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
    shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    shadowOf(cameraManager).addCamera("0", characteristics);
  }

  @Test
  public void camera2TorchTurnsOnAndOff() {
    addBackCameraWithFlash(cameraManager);
    FlashlightV23 flashlight = new FlashlightV23(context);

    flashlight.turnOn();
    // Checked straight away, so turning on takes effect before turnOn returns.
    assertTrue(shadowOf(cameraManager).getTorchMode("0"));

    flashlight.turnOff();
    // Turning off is polled with await(), so the test allows it to complete later on the main
    // looper.
    await(() -> !shadowOf(cameraManager).getTorchMode("0"));
  }

  @Test
  public void withoutFlashCameraTheErrorIsNoCamera() {
    CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
    shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_FRONT);
    // The only camera has a flash but faces front, so it does not count as a torch camera.
    shadowOf(front).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    shadowOf(cameraManager).addCamera("1", front);
    List<RuntimeException> errors = new ArrayList<>();
    FlashlightV23 flashlight = new FlashlightV23(context);
    flashlight.setErrorListener(errors::add);

    flashlight.turnOn();

    // The failure arrives exactly once through the error listener; turnOn itself does not throw.
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof NoCameraException);
  }

  @Test
  public void legacyCameraPreviewsInTorchModeAndReleases() {
    CameraFlashlight flashlight = new CameraFlashlight();
    List<RuntimeException> errors = new ArrayList<>();
    flashlight.setErrorListener(errors::add);

    flashlight.turnOn();
    // The camera is opened by turnOn, so the field is read only after that call.
    Camera camera = ReflectionHelpers.getField(flashlight, "camera");
    assertEquals("torch", camera.getParameters().getFlashMode());
    assertTrue(shadowOf(camera).isPreviewing());

    flashlight.turnOff();
    assertTrue(shadowOf(camera).isReleased());
    // After turnOff the camera is released and the field is cleared, so the next turnOn must open
    // a new one.
    assertNull(ReflectionHelpers.getField(flashlight, "camera"));
    assertTrue(errors.isEmpty());
  }
}
