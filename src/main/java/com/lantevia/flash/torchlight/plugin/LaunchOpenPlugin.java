/*
 * Supplies LaunchOnAppOpen with an on/off switch taken from the launch-open setting and a steady
 * "common" blink pattern.
 */
package com.lantevia.flash.torchlight.plugin;

import android.content.Context;

import com.core.flashlight.controller.BlinkPattern;
import com.core.flashlight.plugin.launch.open.LaunchOnAppOpen;

public class LaunchOpenPlugin extends LaunchOnAppOpen {

    LaunchOpenPlugin(Context context) {
        super(context);
    }

    /**
     * Initialized after super(context) returns, so settings is still null while the base
     * constructor runs.
     */
    private final com.lantevia.flash.torchlight.data.settings.FlashSettings settings = com.lantevia.flash.torchlight.data.settings.FlashSettings.getInstance();

    @Override
    protected boolean shouldLaunch() {
        return settings.isLaunchOpen();
    }

    @Override
    protected BlinkPattern getLaunchPattern() {
        return BlinkPattern.steady("common");
    }
}
