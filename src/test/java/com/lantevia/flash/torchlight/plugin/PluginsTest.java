package com.lantevia.flash.torchlight.plugin;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.TestProcess.torch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.common.CameraOccupiedDialog;
import com.lantevia.flash.torchlight.pages.common.LowPowerHintDialog;
import com.lantevia.flash.torchlight.pages.common.RequestPermissionDialog;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;

/** The plugins PluginManager hangs on the controller, driven by the process lifecycle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class PluginsTest {

  private App app;
  private FlashlightController controller;

  /** A new process with the given settings, brought to the front. */
  private ActivityController<MainActivity> front(boolean flash, boolean launchOpen, boolean keepOpen) {
    app = TestProcess.start(flash);
    FlashSettings.getInstance().setLaunchOpen(launchOpen);
    FlashSettings.getInstance().setKeepOpen(keepOpen);
    controller = PluginManager.getController(app);
    TestProcess.startProcessLifecycle();
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  private void toBackground(ActivityController<MainActivity> main) {
    main.pause().stop();
    // the process lifecycle reports pause and stop after its delay
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  private String nextStarted() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  private void battery(int level, int status) {
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, 100)
        .putExtra(BatteryManager.EXTRA_STATUS, status));
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launchOpenLightsTheLightWhenTheAppComesToTheFront() {
    front(true, true, true);
    await(() -> torch() && controller.isOn());
  }

  @Test
  public void withoutLaunchOpenTheLightStaysOff() {
    front(true, false, true);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(controller.isOn());
    assertFalse(torch());
  }

  @Test
  public void leavingTheFrontPutsTheLightOut() {
    ActivityController<MainActivity> main = front(true, true, false);
    await(() -> torch());
    toBackground(main);
    await(() -> !torch() && !controller.isOn());
  }

  @Test
  public void keepOpenKeepsTheLightOnInTheBackground() {
    ActivityController<MainActivity> main = front(true, true, true);
    await(() -> torch());
    toBackground(main);
    await(() -> torch() && controller.isOn());
  }

  @Test
  public void lowBatteryWhileLitShowsTheHintWhoseCloseStopsTheLight() {
    front(true, true, true);
    FlashSettings.getInstance().setBatteryControlEnabled(true);
    await(() -> torch());

    battery(10, BatteryManager.BATTERY_STATUS_DISCHARGING);
    Intent hint = shadowOf(app).getNextStartedActivity();
    assertEquals(LowPowerHintDialog.class.getName(), hint.getComponent().getClassName());

    Activity dialog = Robolectric.buildActivity(LowPowerHintDialog.class, hint).setup().get();
    dialog.findViewById(R.id.tv_close).performClick();
    await(() -> !torch() && !controller.isOn());
    assertTrue(dialog.isFinishing());
  }

  @Test
  public void aboveTheThresholdOrChargingThereIsNoHint() {
    front(true, true, true);
    FlashSettings.getInstance().setBatteryControlEnabled(true);
    await(() -> torch());

    battery(11, BatteryManager.BATTERY_STATUS_DISCHARGING);
    battery(5, BatteryManager.BATTERY_STATUS_CHARGING);
    assertNull(nextStarted());
  }

  @Test
  public void flashErrorShowsTheDialogForThePermissionStateWhileResumed() {
    ActivityController<MainActivity> main = front(false, false, true);
    shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

    main.get().findViewById(R.id.bigToggleIv).performClick();
    await(() -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(RequestPermissionDialog.class.getName(), nextStarted());

    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    main.get().findViewById(R.id.bigToggleIv).performClick();
    await(() -> shadowOf(app).peekNextStartedActivity() != null);
    assertEquals(CameraOccupiedDialog.class.getName(), nextStarted());

    toBackground(main);
    controller.start(BlinkPattern.steady("common"));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(nextStarted());
  }

  @Test
  public void requestPermissionAsksTwiceThenOpensTheAppSettings() {
    app = TestProcess.start(true);
    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.parse("package:" + app.getPackageName()));
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new android.content.pm.ActivityInfo();
    info.activityInfo.packageName = "com.android.settings";
    info.activityInfo.name = "AppDetails";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);

    for (int showing = 1; showing <= 3; showing++) {
      Activity dialog = Robolectric.buildActivity(RequestPermissionDialog.class).setup().get();
      dialog.findViewById(R.id.tv_positive).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      if (showing < 3) {
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
            shadowOf(dialog).getLastRequestedPermission().requestedPermissions);
        assertNull(nextStarted());
      } else {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            shadowOf(app).getNextStartedActivity().getAction());
      }
    }
  }
}
