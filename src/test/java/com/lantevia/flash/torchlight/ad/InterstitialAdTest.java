/*
 * Drives MainActivity's big toggle on and off and checks what follows the light going out: the
 * app's own self ad, a network ad from a test factory, or nothing. The network helper configures
 * ZendeZo with a factory that returns a Network whose shows are counted, and only then initialises
 * the app's InterstitialAd2. lightOnAndOff awaits the torch, because the light switches away from
 * the main looper, and then idles the main looper so the dialogs run. The unqualified
 * InterstitialAd2 is the app's class in this package, while Network extends the library's class of
 * the same name.
 */
package com.lantevia.flash.torchlight.ad;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.TestProcess.torch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;

import com.ads.admob.AdmobAdFactory;
import com.ads.banner.BannerAd;
import com.ads.factory.AdFactory;
import com.ads.interstitial.InterstitialListener;
import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;
import com.zendezo.ZendeZo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class InterstitialAdTest {

    /** A network interstitial that has an ad whenever ready is set. */
    static class Network extends com.ads.interstitial.InterstitialAd2 {
        /**
         * When false, show fails and isReady reports no ad; shows counts only the shows that
         * succeeded.
         */
        boolean ready = true;
        int shows;

        public String getName() {
            return "network";
        }

        public void setListener(InterstitialListener listener) {
        }

        public boolean show() {
            shows += ready ? 1 : 0;
            return ready;
        }

        public String getUnitId() {
            return "";
        }

        public boolean isReady() {
            return ready;
        }
    }

    /** Puts the network interstitial in place of the SDKs', which never load here. */
    private Network network(App app) {
        Network network = new Network();
        // The configuration has an empty interstitial entry and a view entry. The factory list
        // puts the test factory before AdmobAdFactory.
        ZendeZo.getInstance().init(app, "flashvendor.example", "{\"ad\":{\"interstitial\":{},"
                + "\"view\":{\"type\":\"google\",\"id\":\"view\"}}}", Arrays.asList(new AdFactory() {
                    public BannerAd createBanner(JSONObject json) {
                        return null;
                    }

                    public com.ads.interstitial.InterstitialAd2 createInterstitial(JSONObject json) {
                        return network;
                    }
                }, new AdmobAdFactory()));
        // Runs after ZendeZo is configured, so InterstitialAd2 picks up the Network set up just
        // above.
        InterstitialAd2.init();
        return network;
    }

    @After
    public void end() {
        TestProcess.end();
    }

    private AppCompatActivity activity;

    private void toggle() {
        activity.findViewById(R.id.bigToggleIv).performClick();
        // Runs the work that the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the light on and off; answers the waiting dialog seen after the light went out. */
    private Dialog lightOnAndOff() {
        toggle();
        // The torch is switched on the controller's thread, so it is awaited rather than idled
        // for.
        await(TestProcess::torch);
        toggle();
        await(() -> !torch());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment light = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        // The waiting dialog is a DialogFragment tagged "dialog" in the light fragment's child
        // manager. It is captured before the one-second idle, after which it is expected to be
        // closed and the ad to have followed.
        DialogFragment waiting = (DialogFragment) light.getChildFragmentManager().findFragmentByTag("dialog");
        Dialog dialog = waiting == null ? null : waiting.getDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }

    private static Dialog selfAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts as the self ad, so a dismissed dialog or any other
        // kind gives null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void lightOffShowsTheWaitingDialogThenTheSelfAdWithoutNetworkAd() {
        TestProcess.start(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog waiting = lightOnAndOff();
        assertNotNull(waiting);
        assertTrue(!waiting.isShowing());
        // network() is never called here, so there is no network ad and the self ad follows.
        assertNotNull(selfAd());
    }

    @Test
    public void aReadyNetworkAdShowsOnceIn90Seconds() {
        Network network = network(TestProcess.start(true));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Within 90 s of the first show, a second light-off shows neither the network ad nor the
        // self ad.
        lightOnAndOff();
        assertEquals(1, network.shows);
        assertNull(selfAd());

        lightOnAndOff();
        assertEquals(1, network.shows);
        assertNull(selfAd());
        // Backdating the last show by 90,001 ms puts it just past the 90 s window, so a direct
        // call shows the network ad again and reports OTHER.
        ReflectionHelpers.setField(InterstitialAd2.getInstance(), "lastShownTime",
                System.currentTimeMillis() - 90_001);
        assertEquals(InterstitialAd2.ShowResult.OTHER, InterstitialAd2.getInstance().showInterstitial(activity));
        assertEquals(2, network.shows);
    }

    @Test
    public void blockedAdsShowNothing() {
        App app = TestProcess.start(true);
        // Written before network() and before MainActivity is built, so the ad code sees the block
        // from the start.
        app.getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE).edit().putBoolean("adblk2", true).apply();
        Network network = network(app);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The waiting dialog still comes, but no ad follows it.
        assertNotNull(lightOnAndOff());
        assertEquals(0, network.shows);
        assertNull(selfAd());
    }

    @Test
    public void excludedCountriesGetTheSelfAdOnly() {
        // Set before TestProcess.start, so App is created with the AZ region already in place.
        Locale.setDefault(new Locale("en", "AZ"));
        Network network = network(TestProcess.start(false));
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough for showInterstitial. Although the network ad is ready, it is
        // not shown for this country, and LOCAL comes with the self ad.
        assertEquals(InterstitialAd2.ShowResult.LOCAL, InterstitialAd2.getInstance().showInterstitial(plain));
        assertEquals(0, network.shows);
        assertNotNull(selfAd());
    }
}
