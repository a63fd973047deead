/*
 * Stops the flashlight after a user-set timeout once a pattern whose name is in the trigger set
 * starts. accept remembers that pattern and starts a Ticker, which publishes the remaining
 * milliseconds about every 16 ms and, on finish, stops the controller and zeroes both values.
 * Stopping clears the pending pattern, and changing the timeout while one is pending restarts the
 * countdown.
 */
package com.core.flashlight.plugin.timer.close;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.os.CountDownTimer;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CountdownTrigger extends FlashlightListener {
  private class Ticker extends CountDownTimer {
    Ticker(long duration) {
      super(duration, 16);
    }

    @Override
    public void onTick(long millisUntilFinished) {
      progress.setValue(millisUntilFinished);
    }

    @Override
    public void onFinish() {
      getController().stop();

      timeout.setValue(0L);
      progress.setValue(0L);
    }
  }

  private final MutableLiveData<Long> timeout;
  private final MutableLiveData<Long> progress;

  private final Set<String> triggerIds;
  private CountDownTimer timer = null;

  private BlinkPattern current;

  public CountdownTrigger(String... triggerIds) {
    this.triggerIds = new HashSet<>(Arrays.asList(triggerIds));
    this.timeout = new MutableLiveData<>();
    this.timeout.setValue(0L);

    this.progress = new MutableLiveData<>();
    this.progress.setValue(0L);
  }

  @Override
  protected boolean accept(BlinkPattern pattern) {
    if (triggerIds.contains(pattern.getName())) {
      this.current = pattern;

      startTimer();
      return true;
    }

    return false;
  }

  @Override
  protected void onStopped() {
    cancelTimer();

    this.current = null;
  }

  @Override
  protected void onError(Throwable e) {
    cancelTimer();
  }

  private boolean hasPending() {
    return current != null;
  }

  private void startTimer() {
    long timeout = this.timeout.getValue();

    // A timeout of 0 means no countdown is started.
    if (timeout != 0) {
      timer = new Ticker(timeout);
      timer.start();
    }
  }

  private void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;

      // Cancelling also resets the timeout to 0, so a later trigger does not count down until a
      // new timeout is set.
      timeout.setValue(0L);
      progress.setValue(0L);
    }
  }

  public void setTimeout(long millis) {
    timeout.setValue(millis);

    // The new timeout runs at full length rather than from the remaining time, and a value of 0
    // only cancels the old timer.
    if (hasPending()) {
      if (timer != null) {
        timer.cancel();
      }

      startTimer();
    }
  }

  public LiveData<Long> getTimeout() {
    return timeout;
  }
}
