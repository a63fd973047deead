/*
 * Checks when RateController starts the RtDialog rating activity, and with which remove_ad flag,
 * by seeding its preferences and reading back the activities the app started. start sets the
 * locale before App is created and writes firstin and launchcnt. nextRtDialog drains started
 * intents up to the first RtDialog. The first test goes through MainActivity's light toggle; the
 * others call onLaunch directly on an activity that is built but never set up.
 */
package com.lantevia.flash.torchlight.data;

import static com.core.flashlight.controller.FlashlightControllerTest.await;
import static com.lantevia.flash.torchlight.TestProcess.torch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lantevia.flash.torchlight.App;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;
import com.lantevia.flash.torchlight.pages.rt.RtDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RatePromptTest {
    private App app;
    private SharedPreferences prefs;

    @After
    public void end() {
        TestProcess.end();
    }

    /** A process whose first start was long ago and whose next launch count is given. */
    private void start(Locale locale, int launchCount) {
        Locale.setDefault(locale);
        app = TestProcess.start(true);
        prefs = app.getSharedPreferences("key_filtre_rt", Context.MODE_PRIVATE);
        // A firstin of 1 ms after the epoch puts the first start long in the past.
        prefs.edit().putLong("firstin", 1).putInt("launchcnt", launchCount).apply();
    }

    /** The remove-ad flag of the rating dialog started next, or null when none starts. */
    private Boolean nextRtDialog() {
        Intent intent;
        // Intents started before the first RtDialog are consumed and dropped, so each call sees
        // only dialogs started since the previous call. A missing extra reads as false.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(RtDialog.class.getName())) {
                return intent.getBooleanExtra("remove_ad", false);
            }
        }
        return null;
    }

    private void toggle(Activity activity) {
        activity.findViewById(R.id.bigToggleIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLightOnOfAProcessCountsTheLaunchAndPrompts() {
        start(Locale.US, 3);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        toggle(activity);
        await(TestProcess::torch);
        assertEquals(Boolean.FALSE, nextRtDialog());
        // The first switch-on of the process raises launchcnt from 3 to 4 and real_launch_count
        // from 0 to 1.
        assertEquals(1, prefs.getInt("real_launch_count", 0));
        assertEquals(4, prefs.getInt("launchcnt", 0));

        toggle(activity);
        await(() -> !torch());
        toggle(activity);
        await(TestProcess::torch);
        // A second switch-on in the same process neither prompts nor counts.
        assertNull(nextRtDialog());
        assertEquals(4, prefs.getInt("launchcnt", 0));
    }

    @Test
    public void variantsFollowTheLocaleAndCount() {
        // locale, launch count, expected remove-ad flag (null: no dialog)
        Object[][] cases = {
                {Locale.US, 5, false}, {Locale.US, 4, null}, {Locale.CHINA, 9, false},
                {new Locale("ru", "RU"), 3, true}, {new Locale("pt", "BR"), 4, null},
                {Locale.GERMANY, 5, true},
                {new Locale("en", "BD"), 1, false}, {new Locale("en", "BD"), 7, true},
                {new Locale("en", "BD"), 9, null},
        };
        // One process serves all cases: each case sets the default locale and launchcnt, then
        // calls onLaunch directly instead of going through the light toggle.
        start(Locale.US, 1);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        for (Object[] c : cases) {
            Locale.setDefault((Locale) c[0]);
            prefs.edit().putInt("launchcnt", (Integer) c[1]).apply();
            RateController.getInstance(app).onLaunch(activity);
            // The assertion message names the locale and count of a failing case.
            assertEquals(c[0] + " " + c[1], c[2], nextRtDialog());
        }
    }

    @Test
    public void theFirstStartAndARatedAppAreNotCounted() {
        start(Locale.US, 3);
        // Without firstin, the launch prompts nothing and real_launch_count stays 0.
        prefs.edit().remove("firstin").apply();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RateController.getInstance(app).onLaunch(activity);
        assertNull(nextRtDialog());
        assertEquals(0, prefs.getInt("real_launch_count", 0));

        // With rted set, the launch is counted in real_launch_count, but launchcnt stays at 3 and
        // no prompt starts.
        prefs.edit().putBoolean("rted", true).apply();
        RateController.getInstance(app).onLaunch(activity);
        assertNull(nextRtDialog());
        assertEquals(1, prefs.getInt("real_launch_count", 0));
        assertEquals(3, prefs.getInt("launchcnt", 0));
    }
}
