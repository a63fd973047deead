/*
 * Both window settings are applied as soon as the helper is constructed; it keeps no state and has
 * no way to undo them.
 */
package com.android.common.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Keeps the activity's screen on at full brightness while its window shows.
 */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The full override applies to this window only and ignores the system brightness setting.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(attributes);
    }
}
