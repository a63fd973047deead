/*
 * Wires FlashLightMorseFragment to its inflated layout. The constructor looks up the two text
 * fields and the pause button, throwing if one is missing or of another type. It routes clicks on
 * the pause button and the back image to clickHandler through debouncing listeners. unbind
 * reverses this once by clearing the fragment's view fields and both listeners.
 */
package com.lantevia.flash.torchlight.pages.morse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class FlashLightMorseFragment_ViewBinding implements Unbinder {
  private FlashLightMorseFragment target;

  /**
   * These are kept so unbind can detach the listeners. The back image has no field on the
   * fragment, so this is its only reference.
   */
  private View pauseBtnView;

  private View backIvView;

  public FlashLightMorseFragment_ViewBinding(final FlashLightMorseFragment target,
      View source) {
    this.target = target;

    View view;
    target.userEt = Utils.findRequiredViewAsType(source, R.id.userEt, "field 'userEt'", EditText.class);
    target.etMorse = Utils.findRequiredViewAsType(source, R.id.etMorse, "field 'etMorse'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pauseBtn, "field 'pauseBtn' and method 'clickHandler'");
    target.pauseBtn = Utils.castView(view, R.id.pauseBtn, "field 'pauseBtn'", Button.class);
    pauseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "method 'clickHandler'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHandler(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FlashLightMorseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.userEt = null;
    target.etMorse = null;
    target.pauseBtn = null;

    pauseBtnView.setOnClickListener(null);
    pauseBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
