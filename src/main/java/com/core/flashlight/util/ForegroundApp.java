/*
 * Keeps one static record of the component of this app's most recently started activity. init
 * hooks lifecycle callbacks onto the application; start and resume events overwrite the record,
 * and a stop clears it only when the stopped component is the one recorded. Until init runs, the
 * record stays null.
 */
package com.core.flashlight.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

/**
 * Tracks which of this app's activities is started now, from activity lifecycle callbacks.
 */
public final class ForegroundApp {

    private static ComponentName foreground;
    private static boolean registered;

    private ForegroundApp() {
    }

    /**
     * Registers the callbacks once; later calls do nothing.
     */
    public static synchronized void init(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                foreground = activity.getComponentName();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                foreground = activity.getComponentName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When moving from A to B, B starts before A stops, so A's stop finds B recorded
                // and leaves it alone. Leaving the app stops the last activity and clears the
                // record.
                if (activity.getComponentName().equals(foreground)) {
                    foreground = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The component of this app's activity that is started now, or null when none is.
     */
    public static ComponentName getForegroundComponent() {
        return foreground;
    }
}
