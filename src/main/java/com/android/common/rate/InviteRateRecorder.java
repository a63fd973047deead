/*
 * Holds one recorder for the whole process and clears its shown flag each time the app as a whole
 * moves to the background.
 */
package com.android.common.rate;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;

public class InviteRateRecorder implements LifecycleObserver {

    private static final InviteRateRecorder instance = new InviteRateRecorder();

    static {
        // Registered once, when the class is first loaded, so the observer stays attached for the
        // life of the process.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);
    }

    private boolean shown = false;

    private InviteRateRecorder() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    protected void reset() {
        this.shown = false;
    }


}
