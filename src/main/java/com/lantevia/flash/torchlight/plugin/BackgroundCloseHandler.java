/*
 * Flashlight listener that allows a close in the background unless the keep-open setting is on,
 * and never treats the last app as foreground.
 */
package com.lantevia.flash.torchlight.plugin;

import android.content.ComponentName;
import android.content.Context;

import com.core.flashlight.plugin.background.close.BackgroundCloseWatcher;

public class BackgroundCloseHandler extends BackgroundCloseWatcher {

    /**
     * Read at construction, so FlashSettings.init must already have run.
     */
    private final com.lantevia.flash.torchlight.data.settings.FlashSettings settings = com.lantevia.flash.torchlight.data.settings.FlashSettings.getInstance();

    BackgroundCloseHandler(Context context) {
    }

    @Override
    protected boolean shouldClose() {
        return !settings.isKeepOpen();
    }

    @Override
    protected boolean isForeground(ComponentName lastApp) {
        return false;
    }
}
