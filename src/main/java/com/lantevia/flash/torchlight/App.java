/*
 * Process-wide setup. onCreate installs the app as the default crash handler, then initializes
 * settings, foreground tracking, the flashlight plugin controller, rating texts, ad mediation,
 * Flurry and MobileAds, and finally mutes ads by hour. The order matters: the plugins
 * PluginManager builds read FlashSettings, and InterstitialAd2.init reads the RateController that
 * populateStrings fills. On a crash, uncaughtException reports to Flurry, reopens MainActivity and
 * passes the throwable to the handler that was installed before.
 */
package com.lantevia.flash.torchlight;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import butterknife.ButterKnife;

import com.zendezo.ZendeZo;
import com.ads.admob.AdmobAdFactory;
import com.zendezo.ad.facebook.FacebookAdAdapter;
import com.ads.factory.PriorityAdFactory;
import com.core.flashlight.util.FlashSupport;
import com.core.flashlight.util.ForegroundApp;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.android.gms.ads.MobileAds;
import com.lantevia.flash.torchlight.ad.AdConfigBuilder;
import com.lantevia.flash.torchlight.ad.InterstitialAd2;
import com.lantevia.flash.torchlight.data.RateController;
import com.lantevia.flash.torchlight.data.analytics.AnalyticsEvents;
import com.lantevia.flash.torchlight.data.settings.FlashSettings;
import com.lantevia.flash.torchlight.pages.flashlight.MainActivity;
import com.lantevia.flash.torchlight.plugin.PluginManager;

import java.util.Arrays;
import java.util.Calendar;

public class App extends Application implements FlurryAgentListener, Thread.UncaughtExceptionHandler {
    /**
     * The handler in place before onCreate replaced it; it can be null, which uncaughtException
     * checks.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is read before this object is set as the default, otherwise delegating would call
        // back into this same handler.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        ButterKnife.setDebug(false);
        // Must come before PluginManager.getController, because the plugins it creates call
        // FlashSettings.getInstance in their field initializers.
        FlashSettings.init(getApplicationContext());
        ForegroundApp.init(this);
        // The returned controller is discarded; the call only makes sure the controller and its
        // listeners are built once.
        PluginManager.getController(this);
        // Runs before initAds so the RateController exists when InterstitialAd2.init calls
        // peekInstance.
        populateStrings(RateController.getInstance(getApplicationContext()), getApplicationContext());
        initAds();

        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withListener(this)
                .build(this, "YOUR_FLURRY_API_KEY");
        // The mute state below is computed once per process start and does not change as the hours
        // pass.
        MobileAds.initialize(this);

        // ads are muted outside daytime hours
        MobileAds.setAppMuted(isOutsideDaytime());
    }

    /**
     * Converts the 12-hour fields to 0–23: 9:15 PM gives HOUR 9 + 12 = 21 and returns true, 12:30
     * PM gives 0 + 12 = 12 and returns false, and 12:30 AM gives 0 and returns true.
     */
    private boolean isOutsideDaytime() {
        Calendar now = Calendar.getInstance();
        //0-11
        int hour = now.get(Calendar.HOUR);
        //0 :am   1 :pm
        if (now.get(Calendar.AM_PM) == Calendar.PM) {
            hour += 12;
        }
        //08:00 - 20:59 is daytime
        return !(8 <= hour && hour < 21);
    }

    private void initAds() {
        // InterstitialAd2.init runs only after ZendeZo has been initialised and given the
        // application context.
        ZendeZo.getInstance().init(this, "flashvendor.example",
                AdConfigBuilder.buildAdConfigJson(),
                Arrays.asList(
                        new PriorityAdFactory(),
                        new AdmobAdFactory(),
                        new FacebookAdAdapter()
                        ));
        ZendeZo.getInstance().attachContext(getApplicationContext());
        InterstitialAd2.init();
    }

    /**
     * Fills RateController's public text fields from string resources and sets its feedback
     * address.
     */
    void populateStrings(RateController rateController, Context appContext) {
        rateController.appName = appContext.getString(R.string.app_name);
        rateController.rateTitle = appContext.getString(R.string.rt_rt);
        rateController.rateCancel = appContext.getString(R.string.rt_cancel);
        rateController.rateMessage = appContext.getString(R.string.rt_message);
        rateController.rateFeedback = appContext.getString(R.string.rt_fb);
        rateController.removeAdMessage = appContext.getString(R.string.rt_message2);

        rateController.noGooglePlayAppText = appContext.getString(R.string.no_google_play_app);
        rateController.noSendingEmailsAppText = appContext.getString(R.string.no_sending_emails_app);

        rateController.feedbackEmail = "feedback@flashvendor.example";
    }

    @Override
    public void onTerminate() {
        FlurryAgent.onEndSession(getApplicationContext());
        super.onTerminate();
    }

    // implements FlurryAgentListener
    @Override
    public void onSessionStarted() {
        if (!FlashSupport.hasFlash(getApplicationContext()))
            AnalyticsEvents.logNoFlashSupport();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Reports the crash, relaunches MainActivity, then lets the platform's handler end the
        // process. NEW_TASK is required because an Application context cannot start an activity
        // without it.
        FlurryAgent.onError(e.toString(), e.getMessage(), e);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
