/*
 * Robolectric tests that drive the ad wrappers through hand-controlled children. Child and
 * Refreshing stand in for network banners and report loads only when the test says so. Events
 * counts what a wrapper passes on to its own listener. Interstitial records how often each child
 * is asked to show or to confirm readiness. The refreshing test moves time with the main looper's
 * clock through idle().
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.banner.BannerAd;
import com.ads.banner.BannerListener;
import com.ads.banner.PriorityBannerAd;
import com.ads.banner.RefreshingBannerAd;
import com.ads.interstitial.InterstitialAd2;
import com.ads.interstitial.InterstitialListener;
import com.ads.interstitial.PriorityInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
// com.ads is instrumented so that its clock is the looper's.
@Config(application = Application.class, instrumentedPackages = "com.ads")
public class AdRulesTest {
    /**
     * Shared target container; the tests check it by identity against each child's shownIn.
     */
    private final ViewGroup container = new FrameLayout(RuntimeEnvironment.getApplication());

    /** Counts what a wrapper reports. */
    static class Events implements BannerListener {
        int loaded, failed;

        public void onAdLoaded(BannerAd ad) {
            loaded++;
        }

        public void onAdFailed(BannerAd ad) {
            failed++;
        }

        public void onAdClicked(BannerAd ad) {
        }
    }

    /** A child banner whose network answers when the test says. */
    static class Child extends BannerAd {
        BannerListener listener;
        ViewGroup shownIn;
        /**
         * Set by answer(), so isReady reports whatever the test last answered.
         */
        boolean ready;

        void answer(boolean loaded) {
            ready = loaded;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdFailed(this);
            }
        }

        public void setListener(BannerListener listener) {
            this.listener = listener;
        }

        public void show(ViewGroup container) {
            shownIn = container;
        }

        public void hide() {
            shownIn = null;
        }

        public void setVisibility(int visibility) {
        }

        public boolean isReady() {
            return ready;
        }

        public String getUnitId() {
            return "";
        }
    }

    @Test
    public void priorityBannerShowsTheBestLoadedChildElseTheLast() {
        Child a = new Child(), b = new Child(), c = new Child();
        PriorityBannerAd banner = new PriorityBannerAd(Arrays.<BannerAd>asList(a, b, c));
        Events events = new Events();
        banner.setListener(events);
        banner.show(container);
        // Before any child has loaded, the wrapper shows the last child.
        assertSame(container, c.shownIn);

        b.answer(true);
        // A later loaded child replaces the fallback, and c is hidden.
        assertSame(container, b.shownIn);
        assertNull(c.shownIn);
        a.answer(true);
        // a is earlier in the list, so it takes over from b even though b loaded first.
        assertSame(container, a.shownIn);
        assertNull(b.shownIn);
        assertEquals(2, events.loaded);
        assertTrue(banner.isReady());

        // When the shown child fails, the wrapper falls back to the next loaded child, b. The
        // wrapper itself reports no failure because a child is still ready.
        a.answer(false);
        assertSame(container, b.shownIn);
        assertEquals(0, events.failed);
    }

    @Test
    public void priorityBannerFailsOnceAllChildrenFailed() {
        Child a = new Child(), b = new Child();
        PriorityBannerAd banner = new PriorityBannerAd(Arrays.<BannerAd>asList(a, b));
        Events events = new Events();
        banner.setListener(events);
        a.answer(false);
        // One child failing is not enough while another has not answered.
        assertEquals(0, events.failed);
        b.answer(false);
        assertEquals(1, events.failed);
        assertFalse(banner.isReady());
    }

    /** A network banner that never loads by itself and counts its refreshes. */
    static class Refreshing extends RefreshingBannerAd {
        int refreshes;

        Refreshing(int validTime) {
            super(validTime);
        }

        protected boolean isLoaded() {
            return false;
        }

        protected void refresh() {
            refreshes++;
        }

        public void hide() {
        }

        public void setVisibility(int visibility) {
        }

        public void show(ViewGroup container) {
        }

        public String getUnitId() {
            return "";
        }
    }

    @Test
    public void refreshingBannerRefreshesWhenStaleAndIsReadyOnlyWhileFresh() {
        // The looper clock starts near 0; a day on, as on a device, never-loaded means stale.
        idle(Duration.ofDays(1));
        // A 60 s valid time, which the assertions below measure in seconds.
        Refreshing banner = new Refreshing(60);
        banner.setListener(new Events());
        // Runs the check queued so far; a banner that was never loaded is treated as stale and
        // refreshed once.
        idle(Duration.ZERO);
        assertEquals(1, banner.refreshes);
        assertFalse(banner.isReady());

        // The banner passes its own load to itself, which marks it as fresh.
        banner.onAdLoaded(banner);
        assertTrue(banner.isReady());
        // The next check (35-45 s on) only clears the load mark.
        idle(Duration.ofSeconds(45));
        assertEquals(1, banner.refreshes);
        // The one after it finds the banner older than 60 s.
        idle(Duration.ofSeconds(45));
        assertEquals(2, banner.refreshes);
        assertFalse(banner.isReady());
    }

    /** An interstitial that can show or not. */
    static class Interstitial extends InterstitialAd2 {
        final boolean canShow;
        int shows, readyChecks;

        Interstitial(boolean canShow) {
            this.canShow = canShow;
        }

        public String getName() {
            return "";
        }

        public void setListener(InterstitialListener listener) {
        }

        public boolean show() {
            shows++;
            return canShow;
        }

        public String getUnitId() {
            return "";
        }

        public boolean isReady() {
            readyChecks++;
            return canShow;
        }
    }

    @Test
    public void priorityInterstitialShowsTheFirstChildThatCan() {
        Interstitial a = new Interstitial(false), b = new Interstitial(true), c = new Interstitial(true);
        assertTrue(new PriorityInterstitialAd(Arrays.<InterstitialAd2>asList(a, b, c)).show());
        // a is asked to show even though it cannot, and its false result moves the wrapper on to
        // b.
        assertEquals(1, a.shows);
        assertEquals(1, b.shows);
        assertEquals(0, c.shows);
        // c is never shown but is asked once whether it is ready.
        assertEquals(1, c.readyChecks);
        // With only children that cannot show, show() returns false.
        assertFalse(new PriorityInterstitialAd(Arrays.<InterstitialAd2>asList(a)).show());
    }

    private static void idle(Duration duration) {
        // Advances the main looper's clock and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
