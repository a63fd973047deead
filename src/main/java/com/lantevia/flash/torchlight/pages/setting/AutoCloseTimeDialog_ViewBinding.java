/*
 * Links AutoCloseTimeDialog to its inflated view by storing the container in the dialog's field
 * and sending cancel-view clicks to clickHandler through a debouncing listener. unbind() reverses
 * both steps and may be called only once.
 */
package com.lantevia.flash.torchlight.pages.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class AutoCloseTimeDialog_ViewBinding implements Unbinder {
  private AutoCloseTimeDialog target;

  /**
   * Kept only so unbind() can remove the listener it attached.
   */
  private View viewTvCancel;

  public AutoCloseTimeDialog_ViewBinding(AutoCloseTimeDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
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
    AutoCloseTimeDialog target = this.target;
    // The first unbind() sets target to null, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;

    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
