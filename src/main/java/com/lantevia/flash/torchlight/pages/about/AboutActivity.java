/*
 * Shows the About screen: icon, name and version come from AboutViewModel LiveData observed with
 * this activity as lifecycle owner, and four tappable views either close the screen or hand off to
 * the view model for feedback, rating or the privacy policy. The bound view fields must be set
 * before these observers deliver values.
 */
package com.lantevia.flash.torchlight.pages.about;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseActivity;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.contract.about.AboutViewModel;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    private AboutViewModel viewModel;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // ViewModelProviders scopes the view model to this activity, so it survives configuration
        // changes instead of being recreated.
        viewModel = ViewModelProviders.of(this).get(AboutViewModel.class);
        viewModel.getIcon().observe(this, drawable -> ivIcon.setImageDrawable(drawable));
        viewModel.getLabel().observe(this, label -> tvName.setText(label));
        // The raw version is formatted into the common_version string resource rather than shown
        // as is.
        viewModel.getVersion().observe(this, version -> tvVersion.setText(getString(R.string.common_version, version)));
    }

    @OnClick({R.id.iv_close, R.id.tv_feedback, R.id.tv_rate, R.id.tv_privacy_policy})
    void clickHandler(View view) {
        // Any id outside the four bound ones falls through and does nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_feedback:
                viewModel.sendFeedback();
                break;
            case R.id.tv_privacy_policy:
                viewModel.openPrivacyPolicy();
                break;
            case R.id.tv_rate:
                viewModel.rateApp();
                break;
        }
    }
}
