/*
 * Binds RtDialog's container, message, rating bar, hand image and animation image, throwing if any
 * is missing or of another type. Clicks on the close icon and positive button go to clickHandler
 * through debouncing listeners. unbind runs once: it clears target first so a repeat call throws,
 * then nulls the dialog's five view fields and detaches both listeners.
 */
package com.lantevia.flash.torchlight.pages.rt;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.widget.RatingBar;

public class RtDialog_ViewBinding implements Unbinder {
  private RtDialog target;

  /**
   * Held only so unbind can remove the click listeners, since neither view is stored on the
   * dialog.
   */
  private View ivCloseView;

  private View tvPositiveView;

  public RtDialog_ViewBinding(final RtDialog target, View source) {
    this.target = target;

    View view;
    // Every lookup runs in the constructor, so a layout without one of these ids fails as soon as
    // binding starts.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rbRate = Utils.findRequiredViewAsType(source, R.id.rb_rate, "field 'rbRate'", RatingBar.class);
    target.ivHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'ivHand'", ImageView.class);
    target.ivRateAnim = Utils.findRequiredViewAsType(source, R.id.iv_rate_anim, "field 'ivRateAnim'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickHandler'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_positive, "method 'clickHandler'");
    tvPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RtDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views once it is unbound.
    target.clContainer = null;
    target.tvMessage = null;
    target.rbRate = null;
    target.ivHand = null;
    target.ivRateAnim = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;
  }
}
