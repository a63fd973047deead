/*
 * Watches the lifecycle of the whole process. On resume it records the foreground component, and
 * on stop it may stop a running flashlight, but only when the subclass also allows closing. The
 * recorded component is cleared after each stop, so each stop is judged against the component seen
 * at the latest resume.
 */
package com.core.flashlight.plugin.background.close;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.ComponentName;

import com.core.flashlight.controller.FlashlightListener;
import com.core.flashlight.util.ForegroundApp;

/**
 * Turns the flashlight off when the app leaves the foreground, unless the
 * component recorded earlier is accepted by {@link #isForeground(ComponentName)}.
 */
public abstract class BackgroundCloseWatcher extends FlashlightListener {
  private ComponentName foregroundComponent = null;

  public BackgroundCloseWatcher() {
    DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
      @Override
      public void onResume(LifecycleOwner owner) {
        foregroundComponent = ForegroundApp.getForegroundComponent();
      }

      @Override
      public void onStop(LifecycleOwner owner) {
        // A stop with nothing recorded since the last resume does nothing, not even the clear
        // below.
        if (foregroundComponent == null) {
          return;
        }

        if (!isForeground(foregroundComponent)) {
          if (shouldClose() && getController().isOn()) {
            getController().stop();
          }
        }

        foregroundComponent = null;
      }
    };

    ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
  }

  protected abstract boolean isForeground(ComponentName component);

  protected abstract boolean shouldClose();
}
