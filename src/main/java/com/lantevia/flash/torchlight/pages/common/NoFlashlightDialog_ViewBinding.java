/*
 * Binds the screen-light view and the ad container into a NoFlashlightDialog, and sends taps on
 * four views to its clickHandler, which picks the action by view id. Those views are the
 * screen-light view, the question icon, the positive button and the close icon. Each listener is
 * debounced, and each clickable view is kept here so unbind can detach it after clearing the
 * dialog's two fields.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class NoFlashlightDialog_ViewBinding implements Unbinder {
    private NoFlashlightDialog target;

    private View screenLightView;
    private View questionView;
    private View positiveView;
    private View closeView;
    public NoFlashlightDialog_ViewBinding(NoFlashlightDialog target, View source) {
        this.target = target;

        View view;
        // The screen-light view is both a bound field and a click source, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.v_screen_light, "field 'vScreenLight' and method 'clickHandler'");
        target.vScreenLight = view;
        screenLightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
        // The ad container is bound only as a FrameLayout field and has no click handler.
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'clickHandler'");
        questionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_positive, "method 'clickHandler'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickHandler'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
    }

    @Override
    public void unbind() {
        NoFlashlightDialog target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vScreenLight = null;
        target.flAd = null;

        screenLightView.setOnClickListener(null);
        screenLightView = null;
        questionView.setOnClickListener(null);
        questionView = null;
        positiveView.setOnClickListener(null);
        positiveView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
