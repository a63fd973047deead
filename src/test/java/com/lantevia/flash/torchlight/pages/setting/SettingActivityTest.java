/*
 * Exercises the settings screen in a fresh process for each test, ended after it, by clicking its
 * rows. Results are read from the settings singleton, the on-screen labels, dialog fragments, the
 * clipboard, toasts and started activities. Dialog rows store their edits only on confirmation,
 * while toggle rows write straight to the settings. The auto-close choice is checked end to end by
 * letting the countdown put a lit torch out.
 */
package com.lantevia.flash.torchlight.pages.setting;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.pages.morse.MorseActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.plugin.timer.close.CountdownTrigger;
import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.about.AboutActivity;
import com.lantevia.flash.torchlight.pages.faq.FaqActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SettingActivityTest {

  private final App app = TestProcess.start(true);
  private final FlashSettings settings = FlashSettings.getInstance();

  @After
  public void end() {
    TestProcess.end();
  }

  private SettingActivity open() {
    return Robolectric.buildActivity(SettingActivity.class).setup().get();
  }

  /**
   * Dialogs are added under the tag dialog, so null here means the last one was dismissed.
   */
  private static Fragment dialog(SettingActivity activity) {
    return activity.getSupportFragmentManager().findFragmentByTag("dialog");
  }

  @Test
  public void autoCloseDialogSetsTheTimeoutThatTurnsTheLightOff() {
    FlashlightController controller = PluginManager.getController(app);
    CountdownTrigger countdown = PluginManager.getCommonPlugin(app);
    // Presets one minute before the screen opens, so the row's first label comes from the stored
    // timeout.
    countdown.setTimeout(DateUtils.MINUTE_IN_MILLIS);
    SettingActivity activity = open();
    assertEquals("1 minute", activity.tvAutoCloseTime.getText().toString());

    click(activity.findViewById(R.id.cl_auto_close));
    ViewGroup rows = ((AutoCloseTimeDialog) dialog(activity)).container;
    // two headings, then 10 s, 20 s, 1 min, ...
    assertFalse(((RadioButton) ((ViewGroup) rows.getChildAt(2)).getChildAt(0)).isChecked());
    // Index 4 is the one-minute row, checked to match the preset; index 2, ten seconds, is not
    // checked.
    assertTrue(((RadioButton) ((ViewGroup) rows.getChildAt(4)).getChildAt(0)).isChecked());
    // Picking a row both saves the choice and dismisses the dialog, with no separate confirm step.
    click(rows.getChildAt(2));
    assertNull(dialog(activity));
    // The timeout holds a boxed Long in milliseconds, so ten seconds is compared as Long 10000.
    assertEquals(Long.valueOf(10_000), countdown.getTimeout().getValue());
    assertEquals("10 seconds", activity.tvAutoCloseTime.getText().toString());

    controller.start(BlinkPattern.steady("common"));
    await(TestProcess::torch);
    // Eleven seconds of clock is one second past the chosen ten, so the countdown fires during
    // this idle while the torch is lit.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    await(() -> !TestProcess.torch());
    assertFalse(controller.isOn());
  }

  @Test
  public void batteryDialogSavesOnlyOnOkAndTheRowShowsTheLevel() {
    SettingActivity activity = open();
    assertEquals(app.getString(R.string.setting_off), activity.tvPowerControl.getText().toString());

    click(activity.findViewById(R.id.cl_battery_control));
    PowerControlDialog cancelled = (PowerControlDialog) dialog(activity);
    cancelled.switchBattery.setChecked(true);
    cancelled.sbBattery.setProgress(30);
    assertEquals("30%", cancelled.tvBattery.getText().toString());
    // Cancel discards both the switch and the 30 set on the bar, leaving the default off state and
    // the value 10.
    click(cancelled.getView().findViewById(R.id.tv_cancel));
    assertFalse(settings.isBatteryControlEnabled());
    assertEquals(10, settings.getBatteryControlValue());

    click(activity.findViewById(R.id.cl_battery_control));
    PowerControlDialog saved = (PowerControlDialog) dialog(activity);
    saved.switchBattery.setChecked(true);
    saved.sbBattery.setProgress(30);
    // Only OK stores the edits; the row label and the low-power hint are then rebuilt from the
    // saved 30.
    click(saved.getView().findViewById(R.id.tv_ok));
    assertTrue(settings.isBatteryControlEnabled());
    assertEquals(30, settings.getBatteryControlValue());
    assertEquals("30%", activity.tvPowerControl.getText().toString());
    assertEquals(app.getString(R.string.setting_secondary_title_battery_control, 30),
        activity.tvSecondaryLowPowerHint.getText().toString());
  }

  @Test
  public void launchAndKeepRowsFlipTheirSettingsAndSwitchesFollow() {
    SettingActivity activity = open();
    assertTrue(activity.switchLaunch.isChecked());
    assertTrue(activity.switchKeep.isChecked());

    // Each row click flips its setting and the switch shown in that row.
    click(activity.findViewById(R.id.cl_launch_open));
    click(activity.findViewById(R.id.cl_keep_open));
    assertFalse(settings.isLaunchOpen());
    assertFalse(settings.isKeepOpen());
    assertFalse(activity.switchLaunch.isChecked());
    assertFalse(activity.switchKeep.isChecked());

    click(activity.findViewById(R.id.cl_launch_open));
    assertTrue(settings.isLaunchOpen());
    assertTrue(activity.switchLaunch.isChecked());

    // settings cleared: the keep switch follows back to its default
    app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().clear().commit();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.switchKeep.isChecked());
  }

  @Test
  public void shareCopiesTheStoreLinkAndRowsOpenAboutAndFaq() {
    SettingActivity activity = open();

    // Sharing puts the app's store page link on the clipboard and shows the share hint toast.
    click(activity.findViewById(R.id.cl_share));
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://play.google.com/store/apps/details?id=com.lantevia.flash.torchlight",
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    assertEquals(app.getString(R.string.setting_share_hint), ShadowToast.getTextOfLatestToast());

    click(activity.findViewById(R.id.cl_about));
    assertEquals(AboutActivity.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    click(activity.findViewById(R.id.cl_faq));
    Intent faq = shadowOf(app).getNextStartedActivity();
    assertEquals(FaqActivity.class.getName(), faq.getComponent().getClassName());
    // The FAQ page learns through the enter extra that it was opened from settings.
    assertEquals("setting", faq.getStringExtra("enter"));
  }
}
