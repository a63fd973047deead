/*
 * Lazily builds one FlashlightController for the process with six listeners, and exposes it and
 * two of those listeners through synchronized getters. Every getter calls initPlugins first, so
 * whichever getter runs first builds everything, and later calls return the same objects.
 */
package com.lantevia.flash.torchlight.plugin;

import android.content.Context;

import com.core.flashlight.controller.FlashlightController;
import com.core.flashlight.flashlight.Flashlight;
import com.core.flashlight.plugin.message.PatternController;
import com.core.flashlight.plugin.timer.close.CountdownTrigger;

public class PluginManager {
    public synchronized static FlashlightController getController(Context appContext) {
        initPlugins(appContext);
        return controller;
    }

    public synchronized static PatternController getLightPlugin(Context appContext) {
        initPlugins(appContext);
        return lightPlugin;
    }

    public synchronized static CountdownTrigger getCommonPlugin(Context appContext) {
        initPlugins(appContext);
        return commonPlugin;
    }

    /**
     * Only the first call, made while controller is null, does any work. context reaches the
     * application-wide Flashlight and is passed to the plugins it constructs.
     */
    private synchronized static void initPlugins(Context context) {
        if (controller == null) {
            synchronized (PluginManager.class) {
                if (controller == null) {
                    final Flashlight flashlight = Flashlight.getInstance(context.getApplicationContext());
                    lightPlugin = new PatternController();
                    commonPlugin = new CountdownTrigger("common");
                    // Listeners are added in this order; lightPlugin and commonPlugin are also
                    // kept in fields for the getters.
                    controller = new FlashlightController.Builder(flashlight)
                            .addListener(lightPlugin)
                            .addListener(commonPlugin)
                            .addListener(new LaunchOpenPlugin(context))
                            .addListener(new LowPowerHintPlugin(context))
                            .addListener(new BackgroundCloseHandler(context))
                            .addListener(new CameraPermissionPlugin(context))
                            .build();
                }
            }
        }
    }


    /**
     * Null until the first getter call; it is assigned after both plugin fields, so a non-null
     * controller means all three are ready.
     */
    private static FlashlightController controller;

    private static PatternController lightPlugin;
    private static CountdownTrigger commonPlugin;
}
