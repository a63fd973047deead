/*
 * Base dialog-styled activity that inflates a shared layout with a title, icon, message, two
 * buttons and a close icon, and exposes them as bound fields. Subclasses fill these fields in
 * their own onCreate after calling super. Closing through the icon runs the onClose hook and then
 * finish, back press does nothing, and finish turns off the transition animation.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseActivity;
import com.lantevia.flash.torchlight.R;

public abstract class CommonDialog extends BaseActivity {
    @BindView(R.id.cl_container)
    protected ConstraintLayout clContainer;
    @BindView(R.id.tv_title)
    protected TextView tvTitle;
    @BindView(R.id.iv_icon)
    protected ImageView ivIcon;
    @BindView(R.id.tv_message)
    protected TextView tvMessage;
    @BindView(R.id.tv_negative)
    protected TextView tvNegative;
    @BindView(R.id.tv_positive)
    protected TextView tvPositive;
    @BindView(R.id.iv_close)
    protected ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        // Before each draw the message is centred when it fits on one line and start-aligned when
        // it wraps, so a three-line message is left-aligned; returning true lets the draw go
        // ahead.
        findViewById(android.R.id.content).getViewTreeObserver().addOnPreDrawListener(() -> {
            int line = tvMessage.getLineCount();
            tvMessage.setGravity(line == 1 ? Gravity.CENTER : Gravity.START);
            return true;
        });
    }

    @OnClick(R.id.iv_close)
    void handlerClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onClose();
                finish();
                break;
        }
    }

    // Called before the dialog is closed by the close button
    protected void onClose() {

    }

    // Back press is ignored; the dialog is closed only by its buttons
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
