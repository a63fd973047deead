/*
 * Opens a low-battery hint activity while the flashlight is on and the battery, not charging, is
 * at or below a percentage threshold. Readings come from a receiver registered in the constructor
 * and from a sticky-broadcast query whenever a pattern is offered, and both go through
 * onBatteryChanged. A flag limits the hint per foreground session and is cleared when the process
 * stops.
 */
package com.core.flashlight.plugin.low.power.hint;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightListener;

public abstract class LowBatteryHint extends FlashlightListener {
  protected abstract boolean isEnabled();
  protected abstract int getBatteryThreshold();

  protected abstract Intent createHintIntent();

  private final LifecycleObserver observer = new DefaultLifecycleObserver() {
    @Override
    public void onStop(LifecycleOwner owner) {
      hintShown = false;
    }
  };

  private final Context appContext;

  private boolean hintShown;

  public LowBatteryHint(Context context) {
    this.appContext = context.getApplicationContext();

    ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);

    context.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        onBatteryChanged(intent);
      }
    }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  }

  @Override
  protected boolean accept(BlinkPattern pattern) {
    // when managed flashlights turn on, check the battery
    Intent batteryStatus = appContext.registerReceiver(null,
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    // A null receiver only returns the current sticky battery intent, which can be null.
    if (batteryStatus != null) {
      onBatteryChanged(batteryStatus);
    }

    // The pattern is never claimed here; the battery check is only a side effect of the offer.
    return false;
  }

  private void onBatteryChanged(Intent batteryStatus) {
    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
        status == BatteryManager.BATTERY_STATUS_FULL;

    // Level over scale gives a fraction compared with threshold/100; e.g. level 15 of scale 100 is
    // 0.15, which triggers with a threshold of 20 (0.20 >= 0.15).
    float percent = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) /
        (float) batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

    boolean enabled = isEnabled();
    int threshold = getBatteryThreshold();

    if (enabled && !hintShown && (!isCharging && (threshold / 100f) >= percent) && getController().isOn()) {
      // The flag is set only while the process is at least started, so a hint launched from the
      // background can be launched again on the next reading.
      if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
        hintShown = true;
      }

      Intent intent = createHintIntent();
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

      appContext.startActivity(intent);
    }
  }

  protected Context getAppContext() {
    return appContext;
  }
}
