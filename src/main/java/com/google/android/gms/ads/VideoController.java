/*
 * Pairs video lifecycle callbacks with a zzlo controller, and either may arrive first. Each setter
 * stores its value under the lock a and, once both are present, registers the callbacks on the
 * controller wrapped in a zzmt. The getter a() returns the current controller.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.by;
import com.google.android.gms.internal.ads.kr;
import com.google.android.gms.internal.ads.zzlo;
import com.google.android.gms.internal.ads.zzmt;

import javax.annotation.concurrent.GuardedBy;

@by
public final class VideoController {
    /**
     * Callbacks and controller may be set in either order. Whichever arrives second triggers the
     * registration, always under this lock.
     */
    private final Object a = new Object();
    @GuardedBy("mLock")
    private zzlo b;
    @GuardedBy("mLock")
    private VideoLifecycleCallbacks c;

    /**
     * Use this class to get callbacks on video lifecycle events.
     */
    public static class VideoLifecycleCallbacks {
        /**
         * All five hooks are empty, so subclasses override only the ones they need.
         */
        public void a() {
        }

        public void onVideoMute(boolean isMuted) {
        }

        public void b() {
        }

        public void c() {
        }

        public void d() {
        }
    }

    /**
     * Sets video lifecycle callbacks.
     *
     * @param videoLifecycleCallbacks Callbacks to manage a video lifecycle
     */
    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks videoLifecycleCallbacks) {
        // A null argument throws before the lock is taken, so stored callbacks are never replaced
        // by null.
        Preconditions.checkNotNull(videoLifecycleCallbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.a) {
            this.c = videoLifecycleCallbacks;
            if (this.b != null) {
                try {
                    // Registration is attempted only once a controller exists. A remote failure is
                    // logged and the callbacks stay stored for a later controller.
                    this.b.a(new zzmt(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    kr.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    /**
     * @param videoController Video controller to send lifecycle notifications to by using delegation
     */
    public final void a(zzlo videoController) {
        synchronized (this.a) {
            // Passing null clears the controller; the replay then finds none and registers
            // nothing.
            this.b = videoController;
            if (this.c != null) {
                // Replays the stored callbacks onto the new controller. Entering the same lock
                // again is allowed because Java monitors are reentrant.
                setVideoLifecycleCallbacks(this.c);
            }
        }
    }

    /**
     * Returns the current video controller
     *
     * @return video controller
     */
    public final zzlo a() {
        zzlo zzlo;
        // Read under the lock so a controller set on another thread is visible.
        synchronized (this.a) {
            zzlo = this.b;
        }
        return zzlo;
    }
}
