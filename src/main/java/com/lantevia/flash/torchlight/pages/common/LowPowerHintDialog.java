/*
 * Hint dialog that lets the user turn the flashlight off or leave it on. It listens to the
 * flashlight controller from create to destroy, so it closes itself as soon as the light goes off
 * by any means.
 */
package com.lantevia.flash.torchlight.pages.common;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.android.common.ui.BaseActivity;
import com.core.flashlight.controller.FlashlightController;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.plugin.PluginManager;

public class LowPowerHintDialog extends BaseActivity implements FlashlightController.StateListener {
    private FlashlightController flashController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_low_power_hint);
        flashController = PluginManager.getController(this);
        flashController.addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flashController.removeListener(this);
    }

    @OnClick({R.id.tv_close, R.id.tv_open})
    void clickHandler(View view) {
        // Only the close button stops the flashlight; either button then closes the dialog.
        if (view.getId() == R.id.tv_close) {
            flashController.stop();
        }
        finish();
    }

    @Override
    public void onStateChanged(boolean on) {
        if (!on) {
            finish();
        }
    }
}
