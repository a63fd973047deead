/*
 * Extends the common dialog binding with a debounced listener that sends positive-button taps to
 * the permission dialog's clickHandler. unbind removes that listener before the parent clears the
 * shared views.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class RequestPermissionDialog_ViewBinding extends CommonDialog_ViewBinding {
    private RequestPermissionDialog target;

    private View positiveView;

    public RequestPermissionDialog_ViewBinding(RequestPermissionDialog target, View source) {
        super(target, source);
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.tv_positive, "method 'clickHandler'");
        positiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickHandler(view);
            }
        });
    }

    @Override
    public void unbind() {
        // This target field is separate from the parent's, so each class guards its own second
        // unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        positiveView.setOnClickListener(null);
        positiveView = null;

        super.unbind();
    }
}
