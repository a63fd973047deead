/*
 * Abstract flashlight whose process-wide instance is created on first request and chosen by
 * platform level: a Camera2-based one from Android M on, and the older Camera-based one before
 * that. Subclasses report failures through notifyError, which forwards them to the single
 * registered ErrorListener.
 */
package com.core.flashlight.flashlight;

import android.content.Context;
import android.os.Build;

import com.core.flashlight.flashlight.impl.CameraFlashlight;
import com.core.flashlight.flashlight.v23.FlashlightV23;

public abstract class Flashlight {

    private static Flashlight instance;
    private Flashlight.ErrorListener errorListener;


    /**
     * Only one listener is held; a later call replaces the earlier one, and null stops error
     * delivery.
     */
    public final synchronized void setErrorListener(Flashlight.ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public static synchronized Flashlight getInstance(Context context) {
        if (instance == null) {
            // The context matters only on the first call; later calls return the existing instance
            // whatever context they pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                instance = new FlashlightV23(context);
            } else {
                instance = new CameraFlashlight();
            }
        }
        return instance;
    }

    public abstract void turnOn();

    public abstract void turnOff();

    /**
     * Runs the listener while holding the flashlight's lock; with no listener set, the error is
     * dropped.
     */
    protected final synchronized void notifyError(RuntimeException error) {
        if (this.errorListener != null) {
            this.errorListener.onError(error);
        }

    }

    public interface ErrorListener {
        void onError(RuntimeException error);
    }

}
