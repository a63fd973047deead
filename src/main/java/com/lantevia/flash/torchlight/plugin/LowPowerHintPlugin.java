/*
 * Sets up the low-battery hint from settings: the battery-control options enable it and set its
 * threshold, and the hint opens LowPowerHintDialog.
 */
package com.lantevia.flash.torchlight.plugin;

import android.content.Context;
import android.content.Intent;

import com.core.flashlight.plugin.low.power.hint.LowBatteryHint;
import com.lantevia.flash.torchlight.pages.common.LowPowerHintDialog;

public class LowPowerHintPlugin extends LowBatteryHint {

    public LowPowerHintPlugin(Context context) {
        super(context);
    }

    /**
     * Assigned after super(context) returns and read from FlashSettings, which must be initialized
     * beforehand.
     */
    private final com.lantevia.flash.torchlight.data.settings.FlashSettings settings = com.lantevia.flash.torchlight.data.settings.FlashSettings.getInstance();

    @Override
    protected boolean isEnabled() {
        return settings.isBatteryControlEnabled();
    }

    @Override
    protected int getBatteryThreshold() {
        return settings.getBatteryControlValue();
    }

    @Override
    protected Intent createHintIntent() {
        return new Intent(getAppContext(), LowPowerHintDialog.class);
    }
}
