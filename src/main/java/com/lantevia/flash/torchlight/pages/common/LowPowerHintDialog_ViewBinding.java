/*
 * Attaches debounced click listeners that send taps on the layout's close and open buttons to the
 * dialog's clickHandler, and removes them on unbind. The dialog has no bound view fields, so only
 * the two views are stored here, to be detached later.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class LowPowerHintDialog_ViewBinding implements Unbinder {
    private LowPowerHintDialog target;

    private View closeView;
    private View openView;

    public LowPowerHintDialog_ViewBinding(LowPowerHintDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'clickHandler'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "method 'clickHandler'");
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbind may run only once; a second call throws because the first one cleared the target.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        openView.setOnClickListener(null);
        openView = null;
    }
}
