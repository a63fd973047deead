/*
 * Builds a view intent for the store page and a send-to intent for a mail draft. Both go through
 * start, which first checks that some activity can handle the intent and only then launches it, so
 * callers get false instead of an exception.
 */
package com.android.common.rate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store and mail links; each answers false when no activity takes its intent.
 */
public class RateUtils {

    public static boolean rateInMarket(Context context) {
        // The URI carries this app's own package name, so the link always points at the running
        // app's listing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The caller may be the application, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    public static boolean sendMail(Context context, String to, String subject, String text) {
        // The bare mailto URI makes only apps that handle mailto links match; the recipient,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    private static boolean start(Context context, Intent intent) {
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
