/*
 * Links SettingActivity to its inflated layout. Five views are looked up by id and written
 * straight into the activity's bound fields. Eight clickable views, seven rows and the close icon,
 * each get a debouncing listener that forwards to clickHandler, which picks the action by view id.
 * Each clickable view is also kept in a field of this binder so unbind() can detach its listener.
 */
package com.lantevia.flash.torchlight.pages.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The first unbind() sets this to null, and a null here marks the bindings as already cleared.
   */
  private SettingActivity target;

  private View viewIvClose;

  private View viewClLaunchOpen;

  private View viewClKeepOpen;

  private View viewClAutoClose;

  private View viewClBatteryControl;

  private View viewClAbout;

  private View viewClFaq;

  private View viewClShare;

  /**
   * The field lookups run before any listener is attached, so every bound field is set by the time
   * a click can reach clickHandler.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the failure message when the id is missing or has
    // another type.
    target.switchLaunch = Utils.findRequiredViewAsType(source, R.id.switch_launch, "field 'switchLaunch'", SwitchCompat.class);
    target.switchKeep = Utils.findRequiredViewAsType(source, R.id.switch_keep, "field 'switchKeep'", SwitchCompat.class);
    target.tvPowerControl = Utils.findRequiredViewAsType(source, R.id.tv_low_power_hint, "field 'tvPowerControl'", TextView.class);
    target.tvAutoCloseTime = Utils.findRequiredViewAsType(source, R.id.tv_auto_close_time, "field 'tvAutoCloseTime'", TextView.class);
    target.tvSecondaryLowPowerHint = Utils.findRequiredViewAsType(source, R.id.tv_secondary_power, "field 'tvSecondaryLowPowerHint'", TextView.class);
    // The local view is reused for each clickable view and is first copied to its own field, which
    // is the handle unbind() later uses.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickHandler'");
    viewIvClose = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_launch_open, "method 'clickHandler'");
    viewClLaunchOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_keep_open, "method 'clickHandler'");
    viewClKeepOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_auto_close, "method 'clickHandler'");
    viewClAutoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_battery_control, "method 'clickHandler'");
    viewClBatteryControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_about, "method 'clickHandler'");
    viewClAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_faq, "method 'clickHandler'");
    viewClFaq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_share, "method 'clickHandler'");
    viewClShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Captures the constructor's target parameter, not the field, so this listener still
        // refers to the activity after the field is cleared; only removing the listener ends that.
        target.clickHandler(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's bound fields are cleared first, in the order the constructor assigned them.
    target.switchLaunch = null;
    target.switchKeep = null;
    target.tvPowerControl = null;
    target.tvAutoCloseTime = null;
    target.tvSecondaryLowPowerHint = null;

    // Each listener is removed before its field is nulled, because that field is the binder's only
    // reference to the view.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewClLaunchOpen.setOnClickListener(null);
    viewClLaunchOpen = null;
    viewClKeepOpen.setOnClickListener(null);
    viewClKeepOpen = null;
    viewClAutoClose.setOnClickListener(null);
    viewClAutoClose = null;
    viewClBatteryControl.setOnClickListener(null);
    viewClBatteryControl = null;
    viewClAbout.setOnClickListener(null);
    viewClAbout = null;
    viewClFaq.setOnClickListener(null);
    viewClFaq = null;
    viewClShare.setOnClickListener(null);
    viewClShare = null;
  }
}
