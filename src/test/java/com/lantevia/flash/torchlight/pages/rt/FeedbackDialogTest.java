/*
 * Tests of the feedback dialog's buttons. The FAQ button opens the FAQ with "feedback" as its
 * entry point. The send button either starts a mail composer with the address, subject and device
 * details, or, when no app resolves a mailto intent, shows a thanks toast instead; either way the
 * dialog finishes.
 */
package com.lantevia.flash.torchlight.pages.rt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.TestProcess;
import com.lantevia.flash.torchlight.pages.faq.FaqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class FeedbackDialogTest {
    private final Application app = TestProcess.start(false);
    /**
     * This field initializer runs after the one above, so the process exists before the dialog is
     * built.
     */
    private final FeedbackDialog dialog = Robolectric.buildActivity(FeedbackDialog.class).setup().get();

    private void click(int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void faqButtonOpensTheFaqFromFeedback() {
        click(R.id.fl_faq);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FaqActivity.class.getName(), next.getComponent().getClassName());
        // This extra is what makes the FAQ's close button open settings afterwards.
        assertEquals("feedback", next.getStringExtra("enter"));
    }

    @Test
    public void sendMailsTheFeedbackAddressTheDeviceDetails() {
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "Compose";
        // Registering a resolver for a SENDTO mailto intent gives the dialog a mail app to start.
        // Without it, the no-mail path is taken.
        shadowOf(app.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);

        click(R.id.tv_positive);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.common_feedback_email_title), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only a part of the body is checked: it must include the device model line.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Model: " + Build.MODEL));
        // When a mail app takes the message, no thanks toast is shown.
        assertNull(ShadowToast.getLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutMailAppSendThanksInAToast() {
        // Nothing resolves mailto in this test, so no activity starts and the thanks toast appears
        // instead.
        click(R.id.tv_positive);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.dialog_rating_success), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
