/*
 * Banner-capable dialog about the flashlight being unavailable, offering the colour screen as a
 * substitute light and a link to the FAQ. Its ad container is given to the base class as the
 * banner container but hidden after every resume. The subclass onResume runs after the base one
 * has loaded or hidden the banner.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.pages.color.ColorScreenActivity;
import com.lantevia.flash.torchlight.pages.faq.FaqActivity;

public class NoFlashlightDialog extends AbstractBannerActivity {

    @BindView(R.id.v_screen_light)
    View vScreenLight;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;

    public static void start(Context context) {
        context.startActivity(new Intent(context, NoFlashlightDialog.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_flashlight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        flAd.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_positive, R.id.iv_close, R.id.v_screen_light, R.id.iv_question})
    void clickHandler(View view) {
        switch (view.getId()) {
            case R.id.iv_question:
                FaqActivity.start(this, "flashlight_unable");
                break;
            case R.id.v_screen_light:
            case R.id.tv_positive:
                openColorScreen();
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    /**
     * The colour screen is started before this dialog finishes, so it opens in its place.
     */
    private void openColorScreen() {
        ColorScreenActivity.start(this);
        finish();
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return flAd;
    }

    @Override
    public void finish() {
        super.finish();
        // Closing plays the dialog exit animation instead of the default transition.
        overridePendingTransition(0, R.anim.dialog_exit);
    }
}
