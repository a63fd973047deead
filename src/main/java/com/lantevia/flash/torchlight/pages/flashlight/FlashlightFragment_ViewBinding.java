/*
 * Connects FlashlightFragment to its inflated view. The constructor fills the fragment's view
 * fields, wires the click listeners, and loads the ring bitmaps and popup sizes from resources;
 * unbind undoes the view and listener parts. The source view must hold every id used here, and
 * unbind may run only once.
 */
package com.lantevia.flash.torchlight.pages.flashlight;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

/**
 * Binds the seven views, the four ring bitmaps and the two dimensions, and routes the eight
 * button clicks to clickHandle. Each clicked view is kept so unbind can remove its listener.
 */
public class FlashlightFragment_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, which uses the null to detect a second call.
   */
  private FlashlightFragment target;

  private View[] clickViews;

  public FlashlightFragment_ViewBinding(final FlashlightFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the text names the
    // field for the error message.
    target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.speedIv, "field 'ivSpeed' and method 'clickHandle'", ImageView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.normalLightIv, "field 'ivNormal' and method 'clickHandle'", ImageView.class);
    target.ivSos = Utils.findRequiredViewAsType(source, R.id.sosIv, "field 'ivSos' and method 'clickHandle'", ImageView.class);
    target.tvOnOff = Utils.findRequiredViewAsType(source, R.id.onOffTv, "field 'tvOnOff'", TextView.class);
    target.ivBigToggle = Utils.findRequiredViewAsType(source, R.id.bigToggleIv, "field 'ivBigToggle' and method 'clickHandle'", ImageView.class);
    target.ivCircleWave = Utils.findRequiredViewAsType(source, R.id.ivCircleWave, "field 'ivCircleWave'", ImageView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime' and method 'clickHandle'", ImageView.class);

    // Five of these ids also back the fields above; compassIv, screenIv and morseIv take clicks
    // only.
    int[] ids = {R.id.speedIv, R.id.normalLightIv, R.id.sosIv, R.id.compassIv, R.id.screenIv,
        R.id.morseIv, R.id.bigToggleIv, R.id.iv_time};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'clickHandle'");
      clickViews[i] = view;
      // All eight listeners pass the clicked view to the one clickHandle method.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.clickHandle(clickedView);
        }
      });
    }

    Context context = source.getContext();
    Resources res = context.getResources();
    // The bitmaps are decoded once, at bind time, from the resources of the view's context.
    target.normalInnerBitmap = BitmapFactory.decodeResource(res, R.drawable.light_normal_small_ring);
    target.normalOuterBitmap = BitmapFactory.decodeResource(res, R.drawable.light_normal_big_ring);
    target.sosInnerBitmap = BitmapFactory.decodeResource(res, R.drawable.light_sos_small_ring);
    target.sosOuterBitmap = BitmapFactory.decodeResource(res, R.drawable.light_sos_big_ring);
    // getDimensionPixelSize turns both dimensions into whole pixels for the popup's width and
    // vertical offset.
    target.widthPopupMenu = res.getDimensionPixelSize(R.dimen.popup_window_count_down_width);
    target.popUpMenuYOffset = res.getDimensionPixelSize(R.dimen.popup_window_count_down_y_offset);
  }

  @Override
  public void unbind() {
    FlashlightFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpeed = null;
    target.ivNormal = null;
    target.ivSos = null;
    target.tvOnOff = null;
    target.ivBigToggle = null;
    target.ivCircleWave = null;
    target.ivTime = null;

    // Each listener captured the fragment, so clearing them stops clicks from reaching it after
    // unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
