/*
 * Publishes, through LiveData, which message character and symbol the flashlight is blinking. It
 * claims only EncodedPattern instances, and each step converts its transition index through that
 * pattern. Stopping or an error resets the position to the (-1, -1) marker.
 */
package com.core.flashlight.plugin.message;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightListener;

public class PatternController extends FlashlightListener {
  public static class Position {
    private final int start;
    private final int end;

    public Position(int start, int end) {
      this.start = start;
      this.end = end;
    }

    public int getStart() {
      return start;
    }

    public int getEnd() {
      return end;
    }
  }

  private static final Position EMPTY = new Position(-1, -1);

  private EncodedPattern pattern;

  private final MutableLiveData<Position> position;

  public PatternController() {
    this.position = new MutableLiveData<>();
    this.position.setValue(EMPTY);
  }

  @Override
  protected boolean accept(BlinkPattern pattern) {
    if (pattern instanceof EncodedPattern) {
      this.pattern = ((EncodedPattern) pattern);
      return true;
    }

    return false;
  }

  @Override
  protected void onStep(int index) {
    // Start holds the source character index and end the symbol index; e.g. step 5 gives end 2,
    // and start is the character that owns symbol 2.
    position.setValue(new Position(pattern.getCharIndex(index), pattern.toIndex(index)));
  }

  @Override
  protected void onStopped() {
    reset();
  }

  @Override
  protected void onError(Throwable e) {
    reset();
  }

  public LiveData<Position> getPosition() {
    return position;
  }

  private void reset() {
    position.setValue(EMPTY);
  }
}
