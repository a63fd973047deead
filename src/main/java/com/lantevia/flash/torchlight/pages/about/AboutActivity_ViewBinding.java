/*
 * Binds AboutActivity's layout: three display views are looked up by id with a type check into the
 * activity's fields, and four clickable views get a debouncing listener that routes every click to
 * clickHandler. References to the clickable views are kept only so unbind can detach their
 * listeners. unbind clears the activity fields and these references, and may run once; a second
 * call throws.
 */
package com.lantevia.flash.torchlight.pages.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantevia.flash.torchlight.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View ivCloseView;
    private View tvFeedbackView;
    private View tvRateView;
    private View tvPrivacyPolicyView;

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type; the quoted description names
        // the field in that error.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'clickHandler'");
        ivCloseView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so clickHandler is not run
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHandler(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'clickHandler'");
        tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHandler(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_rate, "method 'clickHandler'");
        tvRateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHandler(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'clickHandler'");
        tvPrivacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickHandler(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A null target marks bindings already cleared, which is why unbind may run only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvVersion = null;

        // Removing listeners stops the views keeping the anonymous classes, and through them the
        // activity, alive.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
        tvRateView.setOnClickListener(null);
        tvRateView = null;
        tvPrivacyPolicyView.setOnClickListener(null);
        tvPrivacyPolicyView = null;
    }
}
