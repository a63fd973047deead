package com.lantevia.flash.torchlight.tile;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.TestProcess.torch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.service.quicksettings.Tile;

import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.TestProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlashLightTileServiceTest {

  /** The camera service reports the back camera taken by another app, or free again. */
  private static void cameraAvailable(App app, boolean available) {
    Object camera = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
    ReflectionHelpers.callInstanceMethod(camera,
        available ? "triggerOnCameraAvailable" : "triggerOnCameraUnavailable",
        ClassParameter.from(String.class, "0"));
  }

  @Test
  public void clicksToggleTheTorchAndTheTileFollowsTheCamera() {
    App app = TestProcess.start(true);
    FlashLightTileService service = Robolectric.setupService(FlashLightTileService.class);
    service.onStartListening();
    Tile tile = service.getQsTile();

    cameraAvailable(app, false);
    assertEquals(Tile.STATE_UNAVAILABLE, tile.getState());
    service.onClick();
    assertFalse(torch());

    cameraAvailable(app, true);
    assertEquals(Tile.STATE_INACTIVE, tile.getState());
    service.onClick();
    await(() -> torch());
    assertEquals(Tile.STATE_ACTIVE, tile.getState());

    service.onClick();
    await(() -> !torch());
    assertEquals(Tile.STATE_INACTIVE, tile.getState());
  }
}
