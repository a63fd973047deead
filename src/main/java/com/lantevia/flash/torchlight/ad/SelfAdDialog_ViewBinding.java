/*
 * Binds SelfAdDialog's two view fields from the inflated layout and clears them on unbind.
 */
package com.lantevia.flash.torchlight.ad;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class SelfAdDialog_ViewBinding implements Unbinder {
  private SelfAdDialog target;

  public SelfAdDialog_ViewBinding(SelfAdDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and names the field in its message.
    target.closeIv = Utils.findRequiredView(source, R.id.closeIv, "field 'closeIv'");
    target.selfAdFl = Utils.findRequiredViewAsType(source, R.id.selfAdFl, "field 'selfAdFl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SelfAdDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.selfAdFl = null;
  }
}
