/*
 * Robolectric tests of the banner strip on the main screen, read from the children of the
 * fl_banner container after MainActivity is built. They cover three things: the house promo
 * rotation and its store link; whether a network AdView or an ImageView promo appears, depending
 * on the default locale and a stored preference; and the order in which ad factories and
 * interstitials receive the activity's lifecycle callbacks. Each test gets its own App from the
 * field initializer, and end() closes that process afterwards.
 */
package com.lantevia.flash.torchlight.pages.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ads.admob.AdmobAdFactory;
import com.ads.banner.BannerAd;
import com.ads.factory.AdFactory;
import com.ads.interstitial.InterstitialAd2;
import com.ads.interstitial.InterstitialListener;
import com.google.android.gms.ads.AdView;
import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;
import com.zendezo.ZendeZo;
import com.zendezo.ad.AdManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AbstractBannerActivityTest {
    /**
     * JUnit builds a new instance for every test, so each test starts its own process. The false
     * flag is the same one FlashlightFragmentTest passes for a device without a flash.
     */
    private final App app = TestProcess.start(false);

    @After
    public void end() {
        TestProcess.end();
    }

    private static ViewGroup banners(Activity activity) {
        return activity.findViewById(R.id.fl_banner);
    }

    /**
     * Matches on the exact runtime class with ==, so a subclass of type is not found. Returns null
     * when no child matches, and the tests treat that as the view being absent.
     */
    private static <T extends View> T child(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getClass() == type) {
                return type.cast(group.getChildAt(i));
            }
        }
        return null;
    }

    /**
     * Works only for drawables set from a resource id. The shadow reports that id, which lets the
     * tests compare against R.drawable constants.
     */
    private static int shown(ImageView promo) {
        return shadowOf(promo.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void promoBannerRotatesPastInstalledAndClickedPackagesAndOpensTheStore() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.crossword.bible.cookies.find.english";
        // With this package reported as installed, the rotation must skip its banner on every
        // turn.
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.crazy.letter.wordfind"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // The resolver is registered for exactly the intent the promo click is expected to send,
        // so the started intent carries the store component that is checked below.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted work that places the banner before the promo is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView promo = child(banners(activity), ImageView.class);
        assertEquals(R.drawable.banner_world2, shown(promo));

        // The click starts the store for the first promo and marks that package as clicked, which
        // changes the turns that follow.
        promo.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(market.getData(), opened.getData());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());

        // the clicked package sits out its next three turns, the installed one every turn
        List<Integer> next = new ArrayList<>();
        next.add(shown(promo));
        // Each 30-second idle advances the rotation one turn, so the list ends up with three
        // banners. The expected klondike, spider, klondike sequence shows world2 sitting out after
        // its click and the installed package's banner never appearing.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            next.add(shown(promo));
        }
        assertEquals(Arrays.asList(R.drawable.banner_klondike, R.drawable.banner_spider, R.drawable.banner_klondike), next);
    }

    @Test
    public void networkBannerOutsideExcludedCountriesAndNoBannersWhenBlocked() {
        // The default locale is changed before each activity is built, so the banner choice is
        // made at creation.
        Locale.setDefault(Locale.US);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(child(banners(activity), AdView.class) != null);

        // With this locale the test expects no network AdView, but an ImageView promo inside a
        // container that stays visible.
        Locale.setDefault(new Locale("en", "AZ"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(child(banners(activity), AdView.class) != null);
        assertTrue(child(banners(activity), ImageView.class) != null);
        assertEquals(View.VISIBLE, banners(activity).getVisibility());

        // apply() writes the flag before the next activity is built. With adblk2 set in
        // key_filtre_rt, the whole banner container is hidden.
        app.getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE).edit().putBoolean("adblk2", true).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, banners(activity).getVisibility());
    }

    @Test
    public void adFactoriesAndInterstitialsFollowTheScreensLifecycle() {
        List<String> events = new ArrayList<>();
        // A recorder that logs only lifecycle calls. The other methods are inert stubs, so it
        // never reports itself ready or shows anything.
        InterstitialAd2 interstitial = new InterstitialAd2() {
            public void onCreate(Activity a) { events.add("interstitial create"); }
            public void onResume(Activity a) { events.add("interstitial resume"); }
            public void onPause(Activity a) { events.add("interstitial pause"); }
            public void onDestroy(Activity a) { events.add("interstitial destroy"); }
            public String getName() { return "recorder"; }
            public void setListener(InterstitialListener listener) { }
            public boolean show() { return false; }
            public String getUnitId() { return ""; }
            public boolean isReady() { return false; }
        };
        // The config declares an interstitial entry and a google-type view. The recording factory
        // is listed before AdmobAdFactory, and it hands back the recorder for any interstitial.
        ZendeZo.getInstance().init(app, "flashvendor.example", "{\"ad\":{\"interstitial\":{},"
                + "\"view\":{\"type\":\"google\",\"id\":\"view\"}}}", Arrays.asList(new AdFactory() {
                    public void onCreate(Activity a) { events.add("factory create"); }
                    public void onResume(Activity a) { events.add("factory resume"); }
                    public void onPause(Activity a) { events.add("factory pause"); }
                    public void onDestroy(Activity a) { events.add("factory destroy"); }
                    public BannerAd createBanner(JSONObject json) { return null; }
                    public InterstitialAd2 createInterstitial(JSONObject json) { return interstitial; }
                }, new AdmobAdFactory()));
        // The interstitial is created before the activity, so it already exists when the lifecycle
        // events begin.
        AdManager.createInterstitial("interstitial");

        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause().stop().destroy();
        // Create reaches only the factory, with no "interstitial create". Every later event
        // reaches the factory before the interstitial, and stop() adds no entry at all.
        assertEquals(Arrays.asList("factory create", "factory resume", "interstitial resume",
                "factory pause", "interstitial pause", "factory resume", "interstitial resume",
                "factory pause", "interstitial pause", "factory destroy", "interstitial destroy"), events);
    }
}
