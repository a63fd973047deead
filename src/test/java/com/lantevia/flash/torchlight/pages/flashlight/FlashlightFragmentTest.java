/*
 * Tests of the main flashlight screen's buttons on a device with or without a flash. Each test
 * calls launch(), which starts a process with the chosen flash flag and builds MainActivity; end()
 * closes the process. Torch state is checked through TestProcess.torch() and the controller from
 * PluginManager. Modes are compared by identity against the static BlinkPattern fields of
 * FlashLightPresenter, and started screens are read one at a time from the shadow application.
 */
package com.lantevia.flash.torchlight.pages.flashlight;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.TestProcess.torch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.contract.flashlight.FlashLightPresenter;
import com.lantevia.flash.torchlight.pages.color.ColorScreenActivity;
import com.lantevia.flash.torchlight.pages.common.NoFlashlightDialog;
import com.lantevia.flash.torchlight.pages.compass.CompassActivity;
import com.lantevia.flash.torchlight.pages.faq.FaqActivity;
import com.lantevia.flash.torchlight.pages.morse.MorseActivity;
import com.lantevia.flash.torchlight.pages.setting.SettingActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FlashlightFragmentTest {

  @After
  public void end() {
    TestProcess.end();
  }

  /**
   * These fields are set in launch() rather than at declaration because each test picks whether
   * the device has a flash.
   */
  private App app;
  private Activity activity;

  private void launch(boolean flash) {
    app = TestProcess.start(flash);
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  private <T extends View> T view(int id) {
    return activity.findViewById(id);
  }

  /** Clicks, and lets the main looper run so that the next click is taken too. */
  private void click(int id) {
    view(id).performClick();
    shadowOf(activity.getMainLooper()).idle();
  }

  /**
   * The static field is read by name through reflection, so a renamed field fails at runtime
   * rather than at compile time. Comparing with == needs the very instance the presenter hands the
   * controller.
   */
  private static BlinkPattern pattern(String name) {
    return ReflectionHelpers.getStaticField(FlashLightPresenter.class, name);
  }

  private String nextStarted() {
    Intent intent = shadowOf(app).getNextStartedActivity();
    // Returns null when nothing was started. Because each call removes the intent it returns,
    // successive calls see successive starts.
    return intent == null ? null : intent.getComponent().getClassName();
  }

  @Test
  public void bigToggleLightsTheTorchAndPutsItOut() {
    launch(true);

    click(R.id.bigToggleIv);
    // The button and the torch are checked in one condition, so the test passes only once both
    // show the lit state.
    await(() -> torch() && view(R.id.bigToggleIv).isActivated());
    // Lighting from the big toggle activates the normal-light mode button too.
    assertTrue(view(R.id.normalLightIv).isActivated());

    click(R.id.bigToggleIv);
    await(() -> !torch() && !view(R.id.bigToggleIv).isActivated());
    assertFalse(view(R.id.sosIv).isActivated());
  }

  @Test
  public void modesRestartTheLitLightAndIntervalsCycle() {
    launch(true);
    FlashlightController controller = PluginManager.getController(app);
    click(R.id.bigToggleIv);
    await(() -> controller.getPattern() == pattern("normalFlash"));

    // Choosing another mode while lit swaps the pattern, and the selection moves from the normal
    // button to sos.
    click(R.id.sosIv);
    await(() -> controller.getPattern() == pattern("sosFlash"));
    assertTrue(view(R.id.sosIv).isSelected());
    assertFalse(view(R.id.normalLightIv).isSelected());

    // the first press chooses the interval mode, later ones cycle 1 -> 2 -> 3 -> 1 Hz
    String[] expected = {"intervalOneFlash", "intervalTwoFlash", "intervalThreeFlash", "intervalOneFlash"};
    // Worked through: i=0 gives intervalOneFlash at level 0, i=1 Two at 1, i=2 Three at 2, and i=3
    // wraps to One at level 3 % 3 = 0.
    for (int i = 0; i < expected.length; i++) {
      click(R.id.speedIv);
      BlinkPattern next = pattern(expected[i]);
      // next is copied into a local that is effectively final so the lambda can capture it.
      await(() -> controller.getPattern() == next);
      assertEquals(i % 3, ((ImageView) view(R.id.speedIv)).getDrawable().getLevel());
    }
    assertTrue(view(R.id.speedIv).isSelected());
    // The torch stays lit through every interval change.
    assertTrue(controller.isOn());

    click(R.id.normalLightIv);
    await(() -> controller.getPattern() == pattern("normalFlash"));
  }

  @Test
  public void withoutFlashEveryLightButtonOffersTheColourScreenAndFaq() {
    launch(false);
    // Every light button, without a flash, starts NoFlashlightDialog instead of lighting;
    // nextStarted() removes each start so every click is checked on its own.
    for (int id : new int[] {R.id.bigToggleIv, R.id.sosIv, R.id.speedIv, R.id.normalLightIv}) {
      click(id);
      assertEquals(NoFlashlightDialog.class.getName(), nextStarted());
    }
    assertFalse(PluginManager.getController(app).isOn());

    // Starting an activity is only recorded, so the dialog is built separately to test its
    // buttons.
    Activity dialog = Robolectric.buildActivity(NoFlashlightDialog.class).setup().get();
    dialog.findViewById(R.id.iv_question).performClick();
    assertEquals(FaqActivity.class.getName(), nextStarted());
    // Idling between the two clicks lets the second one be taken.
    shadowOf(dialog.getMainLooper()).idle();
    dialog.findViewById(R.id.tv_positive).performClick();
    assertEquals(ColorScreenActivity.class.getName(), nextStarted());
    // The positive button both opens the colour screen and finishes the dialog.
    assertTrue(dialog.isFinishing());
  }

  @Test
  public void navigationButtonsOpenTheirScreens() {
    launch(true);
    click(R.id.compassIv);
    assertEquals(CompassActivity.class.getName(), nextStarted());
    click(R.id.morseIv);
    assertEquals(MorseActivity.class.getName(), nextStarted());
    click(R.id.screenIv);
    assertEquals(ColorScreenActivity.class.getName(), nextStarted());
    click(R.id.iv_time);
    assertEquals(SettingActivity.class.getName(), nextStarted());
  }
}
