/*
 * Binds and releases MorseActivity's banner container. The constructor looks up fl_banner as a
 * FrameLayout, throwing if it is absent, and unbind clears it once, throwing on a second call.
 */
package com.lantevia.flash.torchlight.pages.morse;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class MorseActivity_ViewBinding implements Unbinder {
  private MorseActivity target;

  public MorseActivity_ViewBinding(MorseActivity target, View source) {
    this.target = target;

    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MorseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBanner = null;
  }
}
