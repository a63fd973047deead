/*
 * Tests of the Morse screen, which translates typed text, blinks it with the "morse" pattern and
 * highlights the current symbol in both fields. setUp starts a fresh torch process and builds the
 * activity, holding its fields; tearDown closes the process. The static helpers freshTorch and
 * click are also used by the compass and map test classes.
 */
package com.lantevia.flash.torchlight.pages.morse;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;

import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.plugin.message.PatternController;
import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.plugin.PluginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MorseActivityTest {

  /** A new process on a device with a torch, camera allowed; returns the controller the screens use. */
  public static FlashlightController freshTorch() {
    // The true flag starts a process for a device with a flash; the camera permission is granted
    // before any screen asks for it.
    App app = TestProcess.start(true);
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    return PluginManager.getController(app);
  }

  /** Clicks, then lets ButterKnife's debouncer take the next click. */
  public static void click(android.view.View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private FlashlightController torch;
  /**
   * The ActivityController is kept so the tests can reach the activity for onBackPressed and
   * isFinishing.
   */
  private ActivityController<MorseActivity> controller;
  private EditText userEt;
  private EditText etMorse;
  private Button pauseBtn;

  @Before
  public void setUp() {
    torch = freshTorch();
    controller = Robolectric.buildActivity(MorseActivity.class).setup();
    userEt = controller.get().findViewById(R.id.userEt);
    etMorse = controller.get().findViewById(R.id.etMorse);
    pauseBtn = controller.get().findViewById(R.id.pauseBtn);
  }

  @After
  public void tearDown() {
    TestProcess.end();
  }

  /**
   * Returns the end of the first span drawn in wave_sos_color, or -1 when there is none. Spans of
   * other colours are ignored.
   */
  private static int highlightEnd(EditText editText) {
    Spanned text = editText.getText();
    int sos = RuntimeEnvironment.getApplication().getResources().getColor(R.color.wave_sos_color);
    for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
      if (span.getForegroundColor() == sos) {
        return text.getSpanEnd(span);
      }
    }
    return -1;
  }

  @Test
  public void playBlinksTheTextHighlightingEachStepAndPlayAgainStops() {
    // With no text entered, pressing the button leaves the torch off.
    click(pauseBtn);
    assertFalse("empty text never starts", torch.isOn());

    userEt.setText("sos");
    // Each letter becomes its dots or dashes with no separator: s, o, s gives "...---...", nine
    // symbols.
    assertEquals("...---...", etMorse.getText().toString());
    assertTrue(pauseBtn.isEnabled());

    click(pauseBtn);
    assertTrue(torch.isOn());
    assertEquals("morse", torch.getPattern().getName());
    assertFalse(userEt.isEnabled());
    assertEquals("OFF", pauseBtn.getText().toString());

    // the fourth symbol is the first of the "o"
    PatternController plugin = PluginManager.getLightPlugin(RuntimeEnvironment.getApplication());
    // Position end 3 is reached once the first three dots, the "s", have been passed. The Morse
    // highlight then ends at 4, covering symbol index 3, and the text highlight ends at 2,
    // covering the "o" at index 1.
    await(() -> plugin.getPosition().getValue().getEnd() == 3);
    assertEquals(2, highlightEnd(userEt));
    assertEquals(4, highlightEnd(etMorse));
    // The highlighting changes only spans, never the typed text.
    assertEquals("sos", userEt.getText().toString());

    click(pauseBtn);
    assertFalse(torch.isOn());
    assertTrue(userEt.isEnabled());
    assertEquals("ON", pauseBtn.getText().toString());
  }

  @Test
  public void backStopsThePatternAndClosesTheScreen() {
    userEt.setText("sos");
    click(pauseBtn);
    assertTrue(torch.isOn());

    // Pressing back both stops the running pattern and finishes the screen.
    controller.get().onBackPressed();

    assertFalse(torch.isOn());
    assertTrue(controller.get().isFinishing());
  }
}
