/*
 * Resets static state that earlier Robolectric tests left behind, gives the device a flash when
 * asked, and then has App created lazily, so each test runs App from a fresh start. The other
 * helpers read the torch state and stop the light controller between tests. start must come before
 * any use of App in a test, and end after it, since end reads the controller held in
 * PluginManager's static field.
 */
package com.lantevia.flash.torchlight;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;

import com.android.common.util.OrientationLiveData;
import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.flashlight.Flashlight;
import com.core.flashlight.flashlight.FlashlightTest;
import com.core.flashlight.util.ForegroundApp;
import com.lantevia.flash.torchlight.ad.SelfAdLoader;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.pages.common.AbstractBannerActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;
import com.simplead.BannerManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts a test as a new process of the app: Robolectric keeps static fields between tests, so
 * the process-wide state of the app and its libraries is cleared before App is created (the test
 * class runs with {@code @LazyApplication(LazyLoad.ON)}). Every test that runs App starts here.
 */
public final class TestProcess {

  /** Clears the process state, gives the device a flash and a back camera with one when asked, then creates App. */
  public static App start(boolean flash) {
    // Each row is a class, one of its static fields, and the value that field has in a new
    // process. Any static field that holds process state needs a row here, or it carries over from
    // one test to the next.
    Object[][] fresh = {{Flashlight.class, "instance", null}, {PluginManager.class, "controller", null},
        {ForegroundApp.class, "registered", false}, {ForegroundApp.class, "foreground", null},
        {RateController.class, "instance", null}, {OrientationLiveData.class, "instance", null},
        {AbstractBannerActivity.class, "activeCount", 0}, {SelfAdLoader.class, "bannerManager", null},
        {BannerManager.class, "instance", null}, {DebouncingOnClickListener.class, "enabled", true},
        {ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null}};
    for (Object[] field : fresh) {
      ReflectionHelpers.setStaticField((Class<?>) field[0], (String) field[1], field[2]);
    }
    // ProcessLifecycleOwner.get() returns one object for the whole JVM, so its registry and
    // counters are set back to how they were before any activity started, with pause and stop
    // already marked as sent.
    ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
    ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
    ReflectionHelpers.setField(owner, "mStartedCounter", 0);
    ReflectionHelpers.setField(owner, "mResumedCounter", 0);
    ReflectionHelpers.setField(owner, "mPauseSent", true);
    ReflectionHelpers.setField(owner, "mStopSent", true);
    // A new AtomicBoolean starts false, so LifecycleDispatcher's one-time initialisation can run
    // again when the process lifecycle is next started.
    ReflectionHelpers.setStaticField(
        ReflectionHelpers.loadClass(TestProcess.class.getClassLoader(), "android.arch.lifecycle.LifecycleDispatcher"),
        "sInitialized", new AtomicBoolean());

    // The camera and the flash feature are set on the activity thread's system context before
    // getApplication creates App, so App sees them from its first use.
    Context system = ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getActivityThread(), "getSystemContext");
    if (flash) {
      FlashlightTest.addBackCameraWithFlash((CameraManager) system.getSystemService(Context.CAMERA_SERVICE));
    }
    // Written in both cases, so the feature always matches whether a flash camera was added.
    shadowOf(system.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    // With LazyApplication ON, App is created on this first call, after all the resets above.
    // Calling it earlier would create App with the previous test's state.
    return (App) RuntimeEnvironment.getApplication();
  }

  /** Starts the process lifecycle as the host does through the manifest's provider. */
  public static void startProcessLifecycle() {
    // Creating this provider runs ProcessLifecycleOwnerInitializer, which sets up the process
    // lifecycle that start() reset.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
        "com.lantevia.flash.torchlight.lifecycle-process");
  }

  /** Whether the back camera's torch is on. */
  public static boolean torch() {
    // ShadowCameraManager keeps torch modes per camera id in a static map. A camera that was never
    // switched has no entry, which reads as off.
    Map<String, Boolean> torches = ReflectionHelpers.getStaticField(ShadowCameraManager.class, "cameraTorches");
    return Boolean.TRUE.equals(torches.get("0"));
  }

  /** Stops the light and waits for the controller's thread to end, so that it posts nothing into the next test. */
  public static void end() {
    // null when nothing in the test reached PluginManager's controller; then there is nothing to
    // stop.
    FlashlightController controller = ReflectionHelpers.getStaticField(PluginManager.class, "controller");
    if (controller != null) {
      controller.stop();
      ExecutorService executor = ReflectionHelpers.getField(controller, "executor");
      // shutdown lets queued tasks finish, and awaiting isTerminated makes sure no task of this
      // test is still running when the next test starts.
      executor.shutdown();
      await(executor::isTerminated);
    }
  }
}
