/*
 * Decides whether to show a rating dialog at app launch. It goes by persisted launch counters, the
 * default locale's country and language, a country filter, the time since first launch and the
 * time of day. The first run only stamps the first-launch time; later runs bump counters and,
 * unless the rted flag is set, pass the count to maybeShowRateDialog. That method picks one of
 * four region codes and opens RtDialog in plain or remove-ad mode at chosen counts, setting
 * dialogShowing first. One process-wide instance is shared through getInstance and peekInstance.
 */
package com.lantevia.flash.torchlight.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.lantevia.flash.torchlight.ad.CountryFilter;
import com.lantevia.flash.torchlight.pages.rt.RtDialog;

import java.util.Calendar;
import java.util.Locale;

public class RateController {
    /**
     * peekInstance returns null until getInstance has run once.
     */
    private static RateController instance;
    private boolean dialogShowing;
    private boolean adDismissed;
    private SharedPreferences prefs;


    public String appName;
    public String rateTitle;
    public String rateCancel;
    public String rateMessage;
    public String rateFeedback;
    public String removeAdMessage;
    public String noGooglePlayAppText;
    public String noSendingEmailsAppText;
    public String feedbackEmail;

    public RateController(Context context) {
        prefs = context.getSharedPreferences("key_filtre_rt",
                Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the instance; later calls ignore their context argument.
     */
    public static RateController getInstance(Context context) {
        if (instance == null) {
            instance = new RateController(context);
        }
        return instance;
    }

    public static RateController peekInstance() {
        return instance;
    }

    public int getLaunchCount() {
        return prefs.getInt("real_launch_count", 0);
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }

    public boolean isAdDismissed() {
        return adDismissed;
    }

    public void setAdDismissed(boolean adDismissed) {
        this.adDismissed = adDismissed;
    }

    /**
     * Only the start of the lowercased country code is checked, so a country of US becomes us and
     * matches at index 0.
     */
    private boolean isChinaOrUs() {
        String country = Locale.getDefault().getCountry();
        country = country.toLowerCase();
        return country.indexOf("cn") == 0 || country.indexOf("us") == 0;
    }

    private boolean isSpanish() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        language = language.toLowerCase();

        if (language.indexOf("es") == 0) {
            return true;
        }
        return false;
    }

    private boolean isRuHiPt() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        language = language.toLowerCase();
        // Also true whenever CountryFilter.isListedCountry() reports true, whatever the language.
        return (language.indexOf("ru") == 0 || language.indexOf("hi") == 0 || language.indexOf("pt") == 0) || CountryFilter.isListedCountry();
    }

    private boolean shouldHideAds() {
        return !CountryFilter.isUnlistedCountry();
    }

    /**
     * If firstin was never written it reads 0, so the gap is the whole current epoch time and this
     * returns true; the half-hour check behaves the same.
     */
    public boolean isFirstLaunchOverHour() {
        long firstIn = prefs.getLong("firstin", 0);
        return System.currentTimeMillis() - firstIn > DateUtils.HOUR_IN_MILLIS;
    }

    public boolean isFirstLaunchOverHalfHour() {
        long firstIn = prefs.getLong("firstin", 0);
        return System.currentTimeMillis() - firstIn > 30 * DateUtils.MINUTE_IN_MILLIS;
    }

    /**
     * Rebuilds a 0 to 23 hour from the 12-hour field: 3 PM reads 3 and becomes 15, which falls in
     * the 8 to 19 window counted as daytime.
     */
    public boolean isDaytime() {
        Calendar rightNow = Calendar.getInstance();
        int currentHour = rightNow.get(Calendar.HOUR);
        if (rightNow.get(Calendar.AM_PM) == Calendar.PM) {
            currentHour = currentHour + 12;
        }
        if ((8 <= currentHour) && (currentHour < 20)) {
            return true;
        } else {
            return false;
        }
    }

    public void incrementLaunchCount() {
        int count = prefs.getInt("real_launch_count", 0);
        prefs.edit().putInt("real_launch_count", count + 1).apply();
    }

    /**
     * real_launch_count grows on every launch after the first, while launchcnt grows only while
     * rted is false.
     */
    public void onLaunch(Activity activity) {
        SharedPreferences.Editor edit = prefs.edit();
        if (0 == prefs.getLong("firstin", 0)) {
            edit.putLong("firstin", System.currentTimeMillis()).apply();
        } else {
            incrementLaunchCount();

            if (!prefs.getBoolean("rted", false)) {

                // launchcnt defaults to 1 and the value before this increment is passed on, so the
                // second app launch passes 1 and the fourth passes 3.
                int launch_count = prefs.getInt("launchcnt", 1);
                edit.putInt("launchcnt", launch_count + 1).apply();

                //根据不同的区域显示不同的Dialog
                maybeShowRateDialog(activity, launch_count);

            }
        }
    }

    void maybeShowRateDialog(Activity activity, int launch_count) {
        if (isSpanish()) {
        }
        // Later checks override earlier ones, so China/US (1) wins over hidden-ads countries (4),
        // which win over ru/hi/pt or listed countries (3); anything else stays 2. For example, a
        // Russian-language locale with country US ends as 1.
        int code = 2;

        if (isRuHiPt()) {
            code = 3;
        }

        // shouldHideAds is true whenever CountryFilter.isUnlistedCountry() is false.
        if (shouldHideAds()) {
            code = 4;
        }

        if (isChinaOrUs()) {
            code = 1;
        }

        // China/US only ever gets the plain variant, at counts 3, 5 and 9.
        if (code == 1) {//中国和美国

            switch (launch_count) {
                case 3:
                case 5:
                case 9:
                    showRateDialog(activity);
                    break;
                default:
                    break;
            }
        } else if (code == 2) {
            // The remove-ad variant needs an hour since first launch by day, or half an hour by
            // night. Otherwise the plain variant is used.
            switch (launch_count) {
                case 3:
                case 5:
                case 9:
                    if (isDaytime()) {
                        if (isFirstLaunchOverHour()) {
                            showRemoveAdRateDialog(activity);
                        } else {
                            showRateDialog(activity);
                        }
                    } else {
                        if (isFirstLaunchOverHalfHour()) {
                            showRemoveAdRateDialog(activity);
                        } else {
                            showRateDialog(activity);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Code 3 shows the remove-ad variant at counts 3, 5 and 9, with no time condition.
            if (code == 3) {
                switch (launch_count) {
                    case 3:
                    case 5:
                    case 9:
                        showRemoveAdRateDialog(activity);
                        break;
                    default:
                        break;
                }
            }

            // Count 1 gets the plain variant; counts 3, 5, 7 and 11 get the remove-ad variant.
            if (code == 4) {
                if (launch_count == 1) {
                    showRateDialog(activity);
                } else if (launch_count == 3 || launch_count == 5 || launch_count == 7 || launch_count == 11) {
                    showRemoveAdRateDialog(activity);
                }
            }
        }
    }

    /**
     * Reads a flag stored under adblk2 in the same preferences; this class never writes it.
     */
    public boolean isAdBlocked() {
        return prefs.getBoolean("adblk2", false);
    }

    /**
     * dialogShowing is set before RtDialog starts; true selects the remove-ad mode here, and false
     * selects the plain mode in showRateDialog.
     */
    private void showRemoveAdRateDialog(Activity activity) {
        setDialogShowing(true);
        RtDialog.start(activity, true);
    }

    private void showRateDialog(Activity activity) {
        setDialogShowing(true);
        RtDialog.start(activity, false);
    }


}
