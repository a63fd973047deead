/*
 * Drives the rating dialog through Robolectric. Each test opens it with a remove_ad extra and lets
 * its hint animation play frame by frame on a paused choreographer. It then taps a star with touch
 * events and presses the positive button. Results are read from the next started activity, the
 * latest toast, whether the dialog is finishing, and the rted and adblk2 flags in the
 * key_filtre_rt preferences.
 */
package com.lantevia.flash.torchlight.pages.rt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.ad.InterstitialAd2;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RtDialogTest {
    /**
     * JUnit builds a new test instance for every method, so every test starts its own process
     * here.
     */
    private final Application app = TestProcess.start(false);
    private final SharedPreferences prefs = app.getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE);

    private RtDialog open(boolean removeAd) {
        Intent intent = new Intent(app, RtDialog.class).putExtra("remove_ad", removeAd);
        // frames run only when the test lets the clock on, so the hint can be seen playing
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start and resume before the looper is
        // advanced.
        RtDialog dialog = Robolectric.buildActivity(RtDialog.class, intent).setup().get();
        // 100 ms of clock runs the start-up posts and the first frames, yet the first test still
        // expects the hint to be showing and the bar to be at alpha 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return dialog;
    }

    /** Taps the given star of the rating bar. */
    static void rate(RtDialog dialog, int star) {
        RatingBar bar = dialog.findViewById(R.id.rb_rate);
        // Aims at the middle of the star's fifth of the width: with a 500 px bar, star 4 gives 500
        // × 3.5 / 5 = 350, inside 300 to 400. A bar that has not been laid out has width 0, so
        // every tap lands at x 0.
        float x = bar.getWidth() * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap; y 1 stays just inside the top
        // edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1, 0));
    }

    private static void submit(RtDialog dialog) {
        dialog.findViewById(R.id.tv_positive).performClick();
        // Idling runs what the click posted, such as the next activity start or the toast, before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the frames of a whole hint; a paused choreographer draws one frame per step. */
    private static void playHint() {
        // 120 steps of 16 ms advance 1920 ms, enough for the first test to find the hint gone
        // afterwards.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static boolean hinting(RtDialog dialog) {
        return dialog.findViewById(R.id.iv_rate_anim).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hintReplaysWithoutRatingAndLowRatingsOpenFeedback() {
        RtDialog dialog = open(false);
        assertTrue(hinting(dialog));
        assertEquals(0f, dialog.findViewById(R.id.rb_rate).getAlpha(), 0f);
        playHint();
        assertFalse(hinting(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_hand).getVisibility());

        // Submitting with no star chosen only replays the hint, and the dialog stays open.
        submit(dialog);
        assertTrue(hinting(dialog));
        assertFalse(dialog.isFinishing());

        // a tap stops the hint
        rate(dialog, 4);
        assertFalse(hinting(dialog));
        submit(dialog);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FeedbackDialog.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        assertTrue(prefs.getBoolean("rted", false));
        assertFalse(prefs.getBoolean("adblk2", false));
    }

    @Test
    public void topRatingInTheRemoveAdVariantOpensTheStoreAndBlocksAds() {
        // Registering a resolver for this market intent lets the five-star path start it; with
        // none, as in the last test, a thanks toast appears instead.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        RtDialog dialog = open(true);
        playHint();

        rate(dialog, 5);
        submit(dialog);
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(prefs.getBoolean("adblk2", false));
        assertTrue(RateController.peekInstance().isAdBlocked());
        assertFalse(InterstitialAd2.getInstance().canShowInterstitial());
    }

    @Test
    public void topRatingWithoutStoreThanksInAToast() {
        RtDialog dialog = open(false);
        playHint();
        rate(dialog, 5);
        submit(dialog);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.dialog_rating_success), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
        assertFalse(prefs.getBoolean("adblk2", false));
    }
}
