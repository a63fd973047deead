/*
 * Tests how AdManager builds and caches ads from two configs: a remote config written to the app's
 * files, and a base config passed to ZendeZo.init as the fallback. Each factory accepts only its
 * own type, and priority wraps a list of child entries. Ads are cached by key until an activity is
 * destroyed, and an unknown key throws. A failed interstitial retries on a fixed schedule, driven
 * here by the main looper clock.
 */
package com.zendezo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ads.admob.AdmobAdFactory;
import com.ads.banner.BannerAd;
import com.ads.banner.PriorityBannerAd;
import com.ads.factory.PriorityAdFactory;
import com.ads.interstitial.InterstitialAd2;
import com.ads.interstitial.InterstitialListener;
import com.config.center.ConfigServer;
import com.zendezo.ZendeZo;
import com.zendezo.ad.facebook.FacebookAdAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    /**
     * A single google entry, reused inside the priority interstitial and on its own in the factory
     * and retry tests.
     */
    private static final String GOOGLE = "{\"type\":\"google\",\"id\":\"g\"}";
    /**
     * Base config for every key; an entry is used where the remote one is missing or has type
     * none.
     */
    private static final String BASE = "{\"ad\":{"
            + "\"view\":{\"type\":\"google\",\"id\":\"g-view\"},"
            + "\"other\":{\"type\":\"google\",\"id\":\"g-other\"},"
            + "\"interstitial\":{\"type\":\"priority\",\"ad\":[{\"type\":\"facebook\",\"id\":\"f\"},"
            + GOOGLE + "]}}}";

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the ad libraries as the app does, with remoteAd as the fetched "ad" config. */
    private void init(String remoteAd) throws Exception {
        // The encoded remote config is written to ccdata.db before init, so init finds it as the
        // fetched config.
        try (FileOutputStream out = context.openFileOutput("ccdata.db", Context.MODE_PRIVATE)) {
            out.write(ConfigServer.encode("{\"ad\":" + remoteAd + "}"));
        }
        ZendeZo.getInstance().init(context, "127.0.0.1:1", BASE, Arrays.asList(
                new PriorityAdFactory(), new AdmobAdFactory(), new FacebookAdAdapter()));
    }

    @Test
    public void bannersComeFromTheRemoteEntryBeforeTheFallbackAndAreCached() throws Exception {
        // view is replaced by a facebook entry; other has type none, so it falls back to the base
        // google entry.
        init("{\"view\":{\"type\":\"facebook\",\"id\":\"f-view\"},\"other\":{\"type\":\"none\"}}");
        BannerAd view = AdManager.createBanner("view");
        BannerAd other = AdManager.createBanner("other");
        assertEquals("f-view", view.getUnitId());
        assertEquals("g-other", other.getUnitId());
        // A second request for the same key returns the cached instance.
        assertSame(view, AdManager.createBanner("view"));

        view.setListener(null);
        other.setListener(null);
        // Destroying an activity empties the banner cache, so the next request builds a new
        // banner.
        AdManager.onActivityDestroy(Robolectric.buildActivity(Activity.class).get());
        assertNotSame(view, AdManager.createBanner("view"));
    }

    /**
     * Only the last line may throw; the assertions before it must pass first.
     */
    @Test(expected = IllegalArgumentException.class)
    public void interstitialsFallBackAndAnUnknownKeyThrows() throws Exception {
        init("{}");
        InterstitialAd2 ad = AdManager.createInterstitial("interstitial");
        // With an empty remote config the base priority entry is used, and it holds two children.
        assertEquals("Priority Ad, count: 2", ad.getName());
        assertSame(ad, AdManager.createInterstitial("interstitial"));
        AdManager.createInterstitial("missing");
    }

    @Test
    public void factoriesTakeOnlyTheirType() throws Exception {
        init("{}");
        JSONObject google = new JSONObject(GOOGLE);
        JSONObject facebook = new JSONObject("{\"type\":\"facebook\",\"id\":\"f\"}");
        assertNull(new AdmobAdFactory().createBanner(facebook));
        assertNull(new FacebookAdAdapter().createInterstitial(google));
        assertNull(new PriorityAdFactory().createBanner(google));
        // A google interstitial without an id is refused as well.
        assertNull(new AdmobAdFactory().createInterstitial(new JSONObject("{\"type\":\"google\"}")));
        // The child of type x is refused while the google child is accepted, and the result is a
        // PriorityBannerAd.
        BannerAd priority = AdManager.createBannerFromJson(
                new JSONObject("{\"type\":\"priority\",\"ad\":[" + GOOGLE + ",{\"type\":\"x\"}]}"));
        assertTrue(priority instanceof PriorityBannerAd);

        // Every child refused: showing it shows nothing.
        BannerAd empty = AdManager.createBannerFromJson(
                new JSONObject("{\"type\":\"priority\",\"ad\":[{\"type\":\"x\"}]}"));
        empty.show(new FrameLayout(context));
        assertFalse(empty.isReady());
    }

    @Test
    public void failedInterstitialRetriesThreeTimes30sApartThenWaitsForIsReady() throws Exception {
        init("{}");
        InterstitialAd2 ad = AdManager.createInterstitialFromJson(new JSONObject(GOOGLE));
        final int[] failures = {0};
        final int[] closes = {0};
        ad.setListener(new InterstitialListener() {
            public void onAdLoaded(InterstitialAd2 a) {
            }

            public void onAdShown(InterstitialAd2 a, String type, String id) {
            }

            public void onAdFailed(InterstitialAd2 a) {
                failures[0]++;
            }

            public void onAdClicked(InterstitialAd2 a) {
            }

            public void onAdClosed(InterstitialAd2 a) {
                closes[0]++;
            }
        });
        // The first load fails at once: one failure at time 0, and no more within the next 29 s.
        idle(Duration.ZERO);
        assertEquals(1, failures[0]);
        idle(Duration.ofSeconds(29));
        assertEquals(1, failures[0]);
        // Clock totals of 59, 89 and 119 s give failures 2, 3 and 4, one retry every 30 s.
        for (int retry = 1; retry <= 3; retry++) {
            idle(Duration.ofSeconds(30));
            assertEquals(1 + retry, failures[0]);
        }
        // After three retries nothing more happens, even over five minutes.
        idle(Duration.ofMinutes(5));
        assertEquals(4, failures[0]);

        // isReady starts a new cycle.
        assertEquals(false, ad.isReady());
        idle(Duration.ZERO);
        assertEquals(5, failures[0]);

        // A close loads the next ad.
        ((InterstitialListener) ad).onAdClosed(ad);
        idle(Duration.ZERO);
        assertEquals(1, closes[0]);
        assertEquals(6, failures[0]);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
