/*
 * Checks AboutActivity's header and its three links. installAppFor registers a fake activity for
 * an intent with the shadow package manager, and click reads the intent the app then started. The
 * second test installs nothing, so no link finds a handler and nothing is started. The field
 * initialiser starts App without a flash, once for each test object.
 */
package com.lantevia.flash.torchlight.pages.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AboutActivityTest {

  private final Application app = TestProcess.start(false);
  /**
   * Each expected intent is compared with filterEquals, which checks action, data, type, class and
   * categories, but not extras or flags.
   */
  private final Intent store = new Intent(Intent.ACTION_VIEW,
      Uri.parse("market://details?id=com.lantevia.flash.torchlight"));
  private final Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
  private final Intent privacy = new Intent(Intent.ACTION_VIEW,
      Uri.parse("https://flashvendor.example/privacy"));

  /** Installs an app that takes the intent. */
  private void installAppFor(Intent intent, String packageName) {
    // A ResolveInfo whose activityInfo and applicationInfo name the package is what the shadow
    // package manager returns when the intent is resolved.
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = packageName;
    info.activityInfo.name = packageName + ".Main";
    info.activityInfo.applicationInfo = new ApplicationInfo();
    info.activityInfo.applicationInfo.packageName = packageName;
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
  }

  private Intent click(AboutActivity activity, int id) {
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // null when the click started nothing.
    return shadowOf(app).getNextStartedActivity();
  }

  @Test
  public void showsIconNameVersionAndStartsStoreMailAndBrowser() {
    installAppFor(store, "store.app");
    installAppFor(mail, "mail.app");
    installAppFor(privacy, "browser.app");
    AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

    assertNotNull(activity.ivIcon.getDrawable());
    assertEquals(app.getString(R.string.app_name), activity.tvName.getText().toString());
    // Relies on the build's version name being 1.0.
    assertEquals(app.getString(R.string.common_version, "1.0"), activity.tvVersion.getText().toString());

    Intent rate = click(activity, R.id.tv_rate);
    assertTrue(rate.filterEquals(store));
    assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

    Intent feedback = click(activity, R.id.tv_feedback);
    assertTrue(feedback.filterEquals(mail));
    // The feedback intent carries its recipient as a one-element array in EXTRA_EMAIL.
    assertArrayEquals(new String[] {"feedback@flashvendor.example"},
        feedback.getStringArrayExtra(Intent.EXTRA_EMAIL));

    assertTrue(click(activity, R.id.tv_privacy_policy).filterEquals(privacy));
  }

  @Test
  public void withoutStoreOrMailAppNothingIsStarted() {
    AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

    // With no app to take them, the links start nothing, and the test expects no exception. The
    // privacy link shows the same for the browser intent.
    assertNull(click(activity, R.id.tv_rate));
    assertNull(click(activity, R.id.tv_feedback));
    assertNull(click(activity, R.id.tv_privacy_policy));
  }
}
