/*
 * Routes clicks on FeedbackDialog's close icon, FAQ row and positive button to its clickHandler
 * through debouncing listeners, and throws at construction if any of the three views is missing.
 * The dialog has no bound fields, so unbind only clears target and detaches the three listeners.
 * Clearing target makes a second call throw.
 */
package com.lantevia.flash.torchlight.pages.rt;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  /**
   * The three view fields exist only so unbind can remove the listeners it set.
   */
  private View ivCloseView;

  private View flFaqView;

  private View tvPositiveView;

  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickHandler'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_faq, "method 'clickHandler'");
    flFaqView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing the listeners stops clicks from reaching the dialog after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    flFaqView.setOnClickListener(null);
    flFaqView = null;
    tvPositiveView.setOnClickListener(null);
    tvPositiveView = null;
  }
}
