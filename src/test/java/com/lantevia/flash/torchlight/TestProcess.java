package com.lantevia.flash.torchlight;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;

import com.core.flashlight.flashlight.Flashlight;
import com.core.flashlight.flashlight.FlashlightTest;
import com.core.flashlight.util.ForegroundApp;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.plugin.PluginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts a test as a new process of the app: Robolectric keeps static fields between tests, so
 * the process-wide state of the app and its libraries is cleared before App is created (the test
 * class runs with {@code @LazyApplication(LazyLoad.ON)}).
 */
public final class TestProcess {

  /** Clears the process state, gives the device a flash and a back camera with one when asked, then creates App. */
  public static App start(boolean flash) {
    ReflectionHelpers.setStaticField(Flashlight.class, "instance", null);
    ReflectionHelpers.setStaticField(PluginManager.class, "controller", null);
    ReflectionHelpers.setStaticField(ForegroundApp.class, "registered", false);
    ReflectionHelpers.setStaticField(ForegroundApp.class, "foreground", null);
    ReflectionHelpers.setStaticField(RateController.class, "instance", null);
    ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
    ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
    ReflectionHelpers.setField(owner, "mStartedCounter", 0);
    ReflectionHelpers.setField(owner, "mResumedCounter", 0);
    ReflectionHelpers.setField(owner, "mPauseSent", true);
    ReflectionHelpers.setField(owner, "mStopSent", true);
    ReflectionHelpers.setStaticField(
        ReflectionHelpers.loadClass(TestProcess.class.getClassLoader(), "android.arch.lifecycle.LifecycleDispatcher"),
        "sInitialized", new AtomicBoolean());

    Context system = RuntimeEnvironment.systemContext;
    if (flash) {
      FlashlightTest.addBackCameraWithFlash((CameraManager) system.getSystemService(Context.CAMERA_SERVICE));
    }
    shadowOf(system.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
    return (App) RuntimeEnvironment.getApplication();
  }

  /** Starts the process lifecycle as the host does through the manifest's provider. */
  public static void startProcessLifecycle() {
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
        "com.lantevia.flash.torchlight.lifecycle-process");
  }

  /** Whether the back camera's torch is on. */
  public static boolean torch() {
    Context context = RuntimeEnvironment.getApplication();
    return shadowOf((CameraManager) context.getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
  }
}
