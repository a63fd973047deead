/*
 * Binds the seven views of the common dialog layout into a CommonDialog's fields and sends taps on
 * the close icon to its handlerClick. The constructor looks up each view by id in the source view
 * and fails if one is missing or has the wrong type. unbind clears the fields and the click
 * listener and may be called only once.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    private View closeView;

    public CommonDialog_ViewBinding(CommonDialog target, View source) {
        this.target = target;

        target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container,
                "field 'clContainer'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title,
                "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon,
                "field 'ivIcon'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message,
                "field 'tvMessage'", TextView.class);
        target.tvNegative = Utils.findRequiredViewAsType(source, R.id.tv_negative,
                "field 'tvNegative'", TextView.class);
        target.tvPositive = Utils.findRequiredViewAsType(source, R.id.tv_positive,
                "field 'tvPositive'", TextView.class);
        // The close view is also kept in this object's own field, because unbind must still remove
        // its listener after the target's field has been cleared.
        closeView = Utils.findRequiredView(source, R.id.iv_close,
                "field 'ivClose' and method 'handlerClick'");
        target.ivClose = Utils.castView(closeView, R.id.iv_close,
                "field 'ivClose'", ImageView.class);
        // The debouncing listener drops a tap that follows another too quickly, so one close press
        // does not reach handlerClick twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handlerClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CommonDialog target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clContainer = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.tvMessage = null;
        target.tvNegative = null;
        target.tvPositive = null;
        target.ivClose = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
