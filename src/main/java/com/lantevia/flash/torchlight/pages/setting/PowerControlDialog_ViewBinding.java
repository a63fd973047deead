/*
 * Links PowerControlDialog to its inflated layout. It looks up the container, battery switch, seek
 * bar and label in the given source view and writes them into the dialog's fields. It then puts
 * debouncing click listeners on the OK and cancel views, and both listeners call the same
 * clickHandler, which tells them apart by view id. Both clickable views are kept in fields so
 * unbind() can detach them again.
 */
package com.lantevia.flash.torchlight.pages.setting;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class PowerControlDialog_ViewBinding implements Unbinder {
  private PowerControlDialog target;

  private View viewTvOk;

  private View viewTvCancel;

  /**
   * All lookups search source, so it must already contain every bound id; the field lookups finish
   * before any listener exists.
   */
  public PowerControlDialog_ViewBinding(PowerControlDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.switchBattery = Utils.findRequiredViewAsType(source, R.id.switch_battery, "field 'switchBattery'", SwitchCompat.class);
    target.sbBattery = Utils.findRequiredViewAsType(source, R.id.sb_battery, "field 'sbBattery'", AppCompatSeekBar.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    // The local view is reused for each clickable view; it is copied into its own field first so
    // unbind() can still reach it.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'clickHandler'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Captures the constructor's target parameter, not the field, so this listener keeps the
        // dialog reachable until unbind() removes it.
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickHandler'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PowerControlDialog target = this.target;
    // Clearing target first means any later unbind() throws rather than running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the dialog's bound view fields in the same order they were assigned.
    target.container = null;
    target.switchBattery = null;
    target.sbBattery = null;
    target.tvBattery = null;

    // Each listener is removed before its view reference is dropped, because this field is the
    // binder's only handle on that view.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
