/*
 * Butter Knife binding for CompassFragment. The constructor looks up the not-available hint and
 * the pointer image in the inflated view. It then wires the back, map and help views to the
 * fragment's onClick through debouncing listeners, keeping each view so unbind can detach it.
 * unbind nulls the fragment's fields and removes the three listeners, and a second call throws
 * IllegalStateException.
 */
package com.lantevia.flash.torchlight.pages.compass;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class CompassFragment_ViewBinding implements Unbinder {
  private CompassFragment target;

  private View viewBackIv;

  private View viewMapBtn;

  private View viewQuestionIv;

  public CompassFragment_ViewBinding(final CompassFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error.
    target.theCompassNotAvailableTv = Utils.findRequiredView(source, R.id.theCompassNotAvailableTv, "field 'theCompassNotAvailableTv'");
    target.compassPointerIv = Utils.findRequiredViewAsType(source, R.id.compassPointerIv, "field 'compassPointerIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    viewBackIv = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.mapBtn, "method 'onClick'");
    viewMapBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionIv, "method 'onClick'");
    viewQuestionIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CompassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.theCompassNotAvailableTv = null;
    target.compassPointerIv = null;

    // Each listener holds the fragment as its target, so the listeners are removed to keep the
    // views from holding on to the fragment after unbinding.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewMapBtn.setOnClickListener(null);
    viewMapBtn = null;
    viewQuestionIv.setOnClickListener(null);
    viewQuestionIv = null;
  }
}
