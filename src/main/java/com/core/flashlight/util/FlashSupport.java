/*
 * Decides whether the device's flash can be used: it must report the camera flash feature, and
 * below Android M the camera must not open as null.
 */
package com.core.flashlight.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;

public abstract class FlashSupport {

    public static boolean hasFlash(Context context) {
        return context
                .getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static boolean canUseFlash(Context context) {
        if (!hasFlash(context)) {
            return false;
        }
        // From Android M on, the feature check alone decides and no camera is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            // A null camera means there is no back-facing camera to use.
            if (null == camera) {
                return false;
            }
        } catch (RuntimeException e) {
            // A camera that cannot be opened still counts as usable
            return true;
        } finally {
            // Releases the camera on every path, including the early returns, so other code can
            // open it afterwards.
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }
}
