/*
 * Binds ColorScreenActivity's layout with ButterKnife: screenV and backIv are both fields and
 * click targets sharing one debouncing listener that calls onClick, while the picker, bars, picker
 * container and banner container are only looked up into fields. unbind nulls all seven fields and
 * detaches the two listeners, and may run once; a second call throws.
 */
package com.lantevia.flash.torchlight.pages.color;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

public class ColorScreenActivity_ViewBinding implements Unbinder {
    private ColorScreenActivity target;

    /**
     * Only the two clickable views are kept, as unbind needs them to remove listeners.
     */
    private View screenVView;
    private View backIvView;

    public ColorScreenActivity_ViewBinding(ColorScreenActivity target, View source) {
        this.target = target;

        View view;
        // screenV is a plain View, so no cast is needed; one lookup serves both field and
        // listener.
        view = Utils.findRequiredView(source, R.id.screenV, "field 'screenV' and method 'onClick'");
        target.screenV = view;
        screenVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
        // backIv needs a checked cast to ImageView; castView throws if the view has another type.
        target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views without click handling are looked up and type-checked in one call.
        target.pickerLl = Utils.findRequiredViewAsType(source, R.id.pickerLl, "field 'pickerLl'", LinearLayout.class);
        target.picker = Utils.findRequiredViewAsType(source, R.id.picker, "field 'picker'", ColorPicker.class);
        target.saturationbar = Utils.findRequiredViewAsType(source, R.id.saturationbar, "field 'saturationbar'", SaturationBar.class);
        target.valuebar = Utils.findRequiredViewAsType(source, R.id.valuebar, "field 'valuebar'", ValueBar.class);
        target.bannerAdFl = Utils.findRequiredViewAsType(source, R.id.bannerAdFl, "field 'bannerAdFl'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ColorScreenActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.screenV = null;
        target.backIv = null;
        target.pickerLl = null;
        target.picker = null;
        target.saturationbar = null;
        target.valuebar = null;
        target.bannerAdFl = null;

        // Only these two views received listeners, so only they are detached.
        screenVView.setOnClickListener(null);
        screenVView = null;
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
