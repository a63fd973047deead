/*
 * Binds MainActivity's banner frame from the given view and clears it on unbind; target also
 * records whether unbind has already run.
 */
package com.lantevia.flash.torchlight.pages.flashlight;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Throws if the layout has no fl_banner view or it is not a FrameLayout.
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared so the activity stops referring to the view once its bindings are
    // released.
    target.flBanner = null;
  }
}
