/*
 * Starts the launch pattern when the app process starts. It does so only if the device has a
 * flash, the subclass wants it, the foreground component equals this package's launcher activity
 * and the flashlight is not already on. The launcher component is resolved once at construction,
 * and the observer is registered on attach rather than in the constructor.
 */
package com.core.flashlight.plugin.launch.open;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightListener;
import com.core.flashlight.util.FlashSupport;
import com.core.flashlight.util.ForegroundApp;

public abstract class LaunchOnAppOpen extends FlashlightListener {
  protected abstract boolean shouldLaunch();
  protected abstract BlinkPattern getLaunchPattern();

  private final Context appContext;
  private final ComponentName launchComponent;
  private final LifecycleObserver observer = new DefaultLifecycleObserver() {
    @Override
    public void onStart(LifecycleOwner owner) {
      if (FlashSupport.hasFlash(appContext)
          && shouldLaunch()
          && isAppInForeground()
          && !getController().isOn()) {
        getController().start(getLaunchPattern());
      }
    }
  };

  public LaunchOnAppOpen(Context context) {
    this.appContext = context.getApplicationContext();

    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // This is null when the package has no launch intent; then isAppInForeground is always false
    // and nothing is ever launched.
    this.launchComponent = launchIntent != null ? launchIntent.getComponent() : null;
  }

  @Override
  protected void onAttached() {
    super.onAttached();
    ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
  }

  private boolean isAppInForeground() {
    ComponentName foreground = ForegroundApp.getForegroundComponent();

    return launchComponent != null && launchComponent.equals(foreground);
  }
}
