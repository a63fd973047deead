/*
 * Checks SelfAdLoader.showSelfAd on a plain activity: it returns whether a dialog was shown, only
 * one of the close paths reaches the handler, and no dialog shows without an active network. JUnit
 * builds a new test object for each test, so through the field initialisers every test starts a
 * fresh process without a flash and gets its own activity.
 */
package com.lantevia.flash.torchlight.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.simplead.BannerAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SelfAdTest {
    private final App app = TestProcess.start(false);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Counts handler calls; the tests expect only the close icon to make them.
     */
    private int closes;

    private Dialog show() {
        assertTrue(SelfAdLoader.showSelfAd(activity, v -> closes++));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void selfAdShowsAPlacementImageAndOnlyItsCloseIconCallsTheHandler() {
        Dialog dialog = show();
        // The ad view is the first child of selfAdFl, and a non-null drawable shows its placement
        // image is set.
        BannerAD ad = (BannerAD) ((ViewGroup) dialog.findViewById(R.id.selfAdFl)).getChildAt(0);
        assertNotNull(ad.getDrawable());
        // Clicking the ad itself closes the dialog but leaves closes at 0.
        ad.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, closes);

        dialog = show();
        dialog.findViewById(R.id.closeIv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, closes);
    }

    @Test
    public void withoutNetworkNoSelfAdShows() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, showSelfAd returns false and no dialog is ever shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(SelfAdLoader.showSelfAd(activity, v -> closes++));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
