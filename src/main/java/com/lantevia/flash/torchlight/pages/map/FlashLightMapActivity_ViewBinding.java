/*
 * The constructor fills the three view fields of FlashLightMapActivity and gives the back, torch
 * and locate views click listeners that all call onClick. The three listener views are kept in
 * fields so unbind can remove each listener and then drop the view. unbind may run only once: it
 * nulls target first, so a second call throws.
 */
package com.lantevia.flash.torchlight.pages.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

/**
 * Binds the map page's fields and routes the backIv, torchBtn and locateBtn clicks to onClick.
 */
public class FlashLightMapActivity_ViewBinding implements Unbinder {
  private FlashLightMapActivity target;

  private View viewBackIv;

  private View viewTorchBtn;

  private View viewLocateBtn;

  public FlashLightMapActivity_ViewBinding(final FlashLightMapActivity target, View source) {
    this.target = target;

    target.locationTv = Utils.findRequiredViewAsType(source, R.id.locationTv, "field 'locationTv'", TextView.class);
    target.pointerIv = Utils.findRequiredViewAsType(source, R.id.pointerIv, "field 'pointerIv'", ImageView.class);
    View view;
    // The torch view is looked up once and serves both as the torchBtn field, cast to ImageView,
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.torchBtn, "field 'torchBtn' and method 'onClick'");
    target.torchBtn = Utils.castView(view, R.id.torchBtn, "field 'torchBtn'", ImageView.class);
    viewTorchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // backIv and locateBtn back no field; they are kept only so their listeners can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.locateBtn, "method 'onClick'");
    viewLocateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FlashLightMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.pointerIv = null;
    target.torchBtn = null;

    // The listeners captured target, so clearing them stops clicks from reaching the activity
    // after unbind.
    viewTorchBtn.setOnClickListener(null);
    viewTorchBtn = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewLocateBtn.setOnClickListener(null);
    viewLocateBtn = null;
  }
}
