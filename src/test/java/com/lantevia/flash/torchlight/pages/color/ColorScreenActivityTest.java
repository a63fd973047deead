/*
 * Drives ColorScreenActivity's colour wheel and its saturation and value bars with synthetic
 * touches, and checks that each one repaints the full-screen view. It also checks that the colour
 * is saved in FlashSettings when the activity ends and restored by the next one, and that tapping
 * the screen hides and then shows the controls. Each test first starts a fresh process without a
 * flash, since FlashSettings keeps the colour across activities.
 */
package com.lantevia.flash.torchlight.pages.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class ColorScreenActivityTest {

  @Before
  public void start() {
    TestProcess.start(false);
  }

  /**
   * Sends a down at the start point, one move straight to the end point and an up there, all with
   * the same timestamps, so a view that reacts to move and up sees the whole drag.
   */
  private static void drag(View view, float x0, float y0, float x1, float y1) {
    long now = SystemClock.uptimeMillis();
    for (MotionEvent e : new MotionEvent[] {
        MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0),
        MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x1, y1, 0),
        MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x1, y1, 0)}) {
      view.dispatchTouchEvent(e);
    }
  }

  /** Drags a bar's pointer to the middle of the bar. */
  private static void dragToMiddle(View bar) {
    // Down, move and up all fall at the bar's centre, so the pointer ends in the middle wherever
    // it was before.
    float y = bar.getHeight() / 2f;
    drag(bar, bar.getWidth() / 2f, y, bar.getWidth() / 2f, y);
  }

  private static int screenColor(ColorScreenActivity activity) {
    // The screen colour is read from the view's background, which must be a ColorDrawable.
    return ((ColorDrawable) activity.screenV.getBackground()).getColor();
  }

  @Test
  public void pickerAndBarsPaintTheScreenAndTheColourIsRestoredNextTime() {
    // Saved before the activity is built, so the activity starts red.
    FlashSettings.getInstance().setScreenLightColor(Color.RED);
    ActivityController<ColorScreenActivity> controller =
        Robolectric.buildActivity(ColorScreenActivity.class).setup();
    ColorScreenActivity activity = controller.get();
    assertEquals(Color.RED, screenColor(activity));

    // a quarter turn on the wheel picks another hue
    float centre = activity.picker.getWidth() / 2f;
    // Half the width serves as the centre for both x and y, which takes the wheel view to be
    // square. The radius is read by reflection, and the drag goes from the right of the ring to
    // its bottom.
    int radius = ReflectionHelpers.getField(activity.picker, "mColorWheelRadius");
    drag(activity.picker, centre + radius, centre, centre, centre + radius);
    int picked = activity.picker.getColor();
    assertNotEquals(Color.RED, picked);
    assertEquals(picked, screenColor(activity));

    dragToMiddle(activity.saturationbar);
    // Each bar change must alter the screen colour, so the middle positions are expected to differ
    // from where the bars started.
    int paler = screenColor(activity);
    assertNotEquals(picked, paler);
    dragToMiddle(activity.valuebar);
    int shown = screenColor(activity);
    assertNotEquals(paler, shown);
    // After both bars, the picker's colour and the screen colour agree.
    assertEquals(activity.picker.getColor(), shown);

    // Ending the activity stores the shown colour in FlashSettings, and a fresh activity then
    // paints from it.
    controller.pause().stop().destroy();
    assertEquals(shown, FlashSettings.getInstance().getScreenLightColor());
    ColorScreenActivity next = Robolectric.buildActivity(ColorScreenActivity.class).setup().get();
    assertEquals(shown, screenColor(next));
  }

  @Test
  public void tapOnTheScreenHidesThenShowsTheControls() {
    ColorScreenActivity activity = Robolectric.buildActivity(ColorScreenActivity.class).setup().get();

    activity.screenV.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The first tap hides the picker, the back icon and the banner frame; the second brings them
    // back.
    for (View view : new View[] {activity.pickerLl, activity.backIv, activity.bannerAdFl}) {
      assertEquals(View.GONE, view.getVisibility());
    }

    activity.screenV.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    for (View view : new View[] {activity.pickerLl, activity.backIv, activity.bannerAdFl}) {
      assertEquals(View.VISIBLE, view.getVisibility());
    }
    // isShown also needs every ancestor to be visible, so this confirms the whole picker is on
    // screen again.
    assertTrue(activity.pickerLl.isShown());
  }
}
