/*
 * Activity shown as a dialog that offers the FAQ, a close button and a feedback mail. Clicks
 * arrive through the binding class. Sending feedback builds a mail from the device brand, model,
 * OS release and locale country and language, then closes. Every finish plays the dialog exit
 * animation.
 */
package com.lantevia.flash.torchlight.pages.rt;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.common.rate.RateUtils;
import com.android.common.ui.BaseActivity;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.pages.faq.FaqActivity;

import java.util.Locale;

public class FeedbackDialog extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackDialog.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
    }

    @OnClick({R.id.iv_close, R.id.fl_faq, R.id.tv_positive})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.fl_faq:
                FaqActivity.start(this, "feedback");
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_positive:
                sendFeedback();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back is ignored, the dialog is closed by its buttons only
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit animation replaces the default transition; 0 gives
        // the next screen no enter animation.
        overridePendingTransition(0, R.anim.dialog_exit);
    }

    private void sendFeedback() {
        boolean handled = RateUtils.sendMail(this, "feedback@mail.example",
                getString(R.string.common_feedback_email_title),
                getString(R.string.common_feedback_email_text, Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                        Locale.getDefault().getCountry(), Locale.getDefault().getLanguage(), "8.7"));
        // A toast appears only when sendMail reports that it did not handle the request, and the
        // dialog closes either way.
        if (!handled) {
            showToast(R.string.dialog_rating_success);
        }
        finish();
    }
}
