/*
 * Checks, through a list that a zzlo lambda fills, how often VideoController hands its lifecycle
 * callbacks on. A zzlo lambda that throws RemoteException is tolerated, and a later one still
 * receives the callbacks set earlier.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzlo;
import com.google.android.gms.internal.ads.zzmt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoControllerTest {
    @Test
    public void callbacksSetBeforeAControllerReachItWhenItArrives() {
        // Collects whatever the second lambda receives, so its size counts deliveries.
        List<zzmt> registered = new ArrayList<>();
        VideoController video = new VideoController();
        video.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks());

        // A controller that fails keeps the callbacks for the next one.
        video.a((zzlo) callbacks -> {
            throw new RemoteException();
        });
        // The throwing lambda adds nothing, and its RemoteException does not reach the test.
        assertEquals(0, registered.size());

        zzlo controller = registered::add;
        video.a(controller);
        assertSame(controller, video.a());
        assertEquals(1, registered.size());

        video.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks());
        // Replacing the callbacks delivers them again to the lambda passed last, so the count
        // grows to 2.
        assertEquals(2, registered.size());
    }
}
