/*
 * Base for Camera2 flashlight states that share one CameraSession and hand it to the next such
 * state at each transition. While a state is current it listens for session disconnects and for
 * the process resuming, and it stops listening on exit. Subclasses override onResume to react.
 */
package com.core.flashlight.flashlight.v23;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.core.flashlight.flashlight.v23.CameraSession.SessionListener;
import com.core.flashlight.flashlight.v23.FlashlightV23.State;

/**
 * State sharing one camera session, notified when the process resumes
 */
abstract class LifecycleFlashlight extends State implements SessionListener {

    /**
     * Handed on through transitionTo, so consecutive states use the same CameraSession object
     * instead of building new ones.
     */
    private CameraSession session;

    // creates the camera session on first use
    protected final synchronized CameraSession getSession() {
        if (session == null) {
            // Built from the state's camera manager and id; no device opens until the session's
            // surface or capture session is first requested.
            session = new CameraSession(getCameraManager(), getCameraId());
        }
        return session;
    }

    @Override
    protected void transitionTo(State state, Runnable afterTransition) {
        synchronized (this) {
            // Passed on before the base transition runs; a next state of another kind does not
            // receive it.
            if (state instanceof LifecycleFlashlight) {
                ((LifecycleFlashlight) state).session = session;
            }
        }
        super.transitionTo(state, afterTransition);
    }

    @Override
    protected void onEnter() {
        getSession().addListener(this);
        // A new observer is brought up to the current lifecycle state, so registering while the
        // process is resumed calls onResume at once.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    protected void onExit() {
        getSession().removeListener(this);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
    }

    /**
     * Held in a field, so the instance removed in onExit is the same one added in onEnter.
     */
    private final LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onResume(LifecycleOwner owner) {
            LifecycleFlashlight.this.onResume();
        }
    };

    protected void onResume() {
    }

}
