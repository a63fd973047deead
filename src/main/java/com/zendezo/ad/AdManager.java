/*
 * Static registry that builds and caches ads per unit id from JSON config and forwards activity
 * lifecycle events to them. init must run first: it stores the application context, copies the
 * factory list and reads the remote and fallback "ad" sections from the ConfigCenter. Creation
 * looks up the unit id in the remote section, then in the fallback section, and asks each factory
 * in order until one returns an ad. That ad is cached, so repeat calls get the same object.
 * onActivityDestroy destroys every cached ad and empties both caches.
 */
package com.zendezo.ad;

import android.app.Activity;
import android.content.Context;

import com.zendezo.AdLog;
import com.ads.banner.BannerAd;
import com.ads.factory.AdFactory;
import com.ads.interstitial.InterstitialAd2;
import com.ads.reward.AdLifecycleListener;
import com.config.center.ConfigCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager {

    /**
     * Optional extra lifecycle receiver, notified after the ads on pause, resume and destroy, and
     * cleared on destroy.
     */
    private static AdLifecycleListener extraListener;

    /**
     * Banner size mode read by FacebookBanner: 1 picks the size by screen height, 3 forces the
     * tall size, and any other value gives the small size.
     */
    private static int adMode = 1;


    /**
     * Throws NullPointerException if init has not run.
     */
    public static synchronized Context getAppContext() {
        checkInit();
        return appContext;
    }

    public static ArrayList<String> testDevices;

    public static int bannerCount;
    public static int interstitialCount;

    private static Context appContext;

    private static HashMap<String, BannerAd> bannerAds;

    private static HashMap<String, InterstitialAd2> interstitialAds;

    private static JSONObject remoteConfig;//远程配置广告
    private static JSONObject fallbackConfig;//备用的广告

    private static List<AdFactory> adapters;


    /**
     * A cached ad wins; otherwise the remote config is tried first and the fallback second. Only a
     * non-null ad is cached, so a unit id that fails is tried again on the next call.
     */
    public static synchronized BannerAd createBanner(String unitId) {
        checkInit();
        BannerAd ad;

        if (bannerAds.containsKey(unitId)) {
            ad = bannerAds.get(unitId);
        } else {
            AdLog.log("create adview: " + unitId);

            ad = null;

            //搜索远程广告
            JSONObject adConfig = findRemoteAd(unitId);
            if (adConfig != null) {
                ad = createBannerFromJson(adConfig);
            }

            //搜索备用广告
            if (ad == null) {
                adConfig = findFallbackAd(unitId);
                ad = createBannerFromJson(adConfig);
            }


            if (ad != null) {
                bannerAds.put(unitId, ad);
            }

        }

        return ad;
    }

    /**
     * The first factory to return a non-null ad wins, so the list order given to init sets
     * priority. With no factories, this logs and returns null.
     */
    public static synchronized BannerAd createBannerFromJson(JSONObject adConfig) {
        checkInit();

        for (AdFactory factory : adapters) {
            BannerAd ad = factory.createBanner(adConfig);
            if (ad != null) {
                return ad;
            }
        }

        AdLog.log("Unknow Adview define: " + adConfig);
        return null;
    }

    /**
     * Forwards creation to the factories, then to the cached banners.
     */
    public static void onActivityCreate(Activity activity) {
        for (AdFactory factory : adapters) {
            factory.onCreate(activity);
        }
        for (BannerAd ad : bannerAds.values()) {
            ad.onCreate(activity);
        }
    }

    /**
     * A null or empty factory list becomes an immutable empty list, so every later creation
     * returns null. The list is copied, so later changes to the caller's list have no effect. New
     * caches replace old ones, so calling init again discards any previously cached ads.
     */
    public static synchronized void init(Context context, ConfigCenter configCenter, List<AdFactory> factories) {
        appContext = context.getApplicationContext();
        if (factories != null && factories.isEmpty() == false) {
            adapters = new ArrayList<AdFactory>(factories);
        } else {
            adapters = Collections.emptyList();
        }
        bannerAds = new HashMap<String, BannerAd>();
        interstitialAds = new HashMap<String, InterstitialAd2>();
        fallbackConfig = configCenter.getBaseConfig("ad");
        remoteConfig = configCenter.getConfig("ad");
        testDevices = new ArrayList<String>();

    }

    public static int getAdMode() {
        return adMode;
    }


    /**
     * Same lookup as createBanner, except that it throws IllegalArgumentException when the remote
     * config yields no ad and the fallback section has no entry for the unit id.
     */
    public static synchronized InterstitialAd2 createInterstitial(String unitId) {

        checkInit();
        InterstitialAd2 ad;

        if (interstitialAds.containsKey(unitId)) {
            ad = interstitialAds.get(unitId);
        } else {
            AdLog.log("create interad: " + unitId);

            ad = null;

            //拉取远程广告
            JSONObject adConfig = findRemoteAd(unitId);
            if (adConfig != null) {
                ad = createInterstitialFromJson(adConfig);
            }
            //拉取备用广告
            if (ad == null) {
                adConfig = findFallbackAd(unitId);
                if (adConfig == null) {
                    throw new IllegalArgumentException("Illegal key: " + unitId);
                }
                ad = createInterstitialFromJson(adConfig);
            }


            if (ad != null) {
                interstitialAds.put(unitId, ad);
            }
        }


        return ad;
    }

    /**
     * Same factory-order rule as createBannerFromJson.
     */
    public static synchronized InterstitialAd2 createInterstitialFromJson(JSONObject adConfig) {
        checkInit();

        for (AdFactory factory : adapters) {
            InterstitialAd2 ad = factory.createInterstitial(adConfig);
            if (ad != null) {
                return ad;
            }
        }

        AdLog.log("Unknow Interstitial define: " + adConfig);
        return null;
    }

    /**
     * Notifies the factories, then the banners, then the interstitials, then the extra listener.
     */
    public static void onActivityPause(Activity activity) {
        for (AdFactory ad : adapters) {
            ad.onPause(activity);
        }
        for (BannerAd ad : bannerAds.values()) {
            ad.onPause(activity);
        }

        for (InterstitialAd2 ad : interstitialAds.values()) {
            ad.onPause(activity);
        }
        if (extraListener != null) {
            extraListener.onPause(activity);
        }
    }

    /**
     * Returns null when there is no remote config, or when the key is missing or not a JSON
     * object, because getJSONObject throws JSONException in those cases.
     */
    private static JSONObject findRemoteAd(String unitId) {
        JSONObject adConfig = null;
        if (remoteConfig != null) {
            try {
                adConfig = remoteConfig.getJSONObject(unitId);
            } catch (JSONException ignored) {
            }
        }
        return adConfig;
    }

    /**
     * appContext serves as the marker that init has run.
     */
    private static void checkInit() {
        if (appContext == null) {
            throw new NullPointerException("AdManager must init first");
        }
    }

    public static void onActivityResume(Activity activity) {
        for (AdFactory ad : adapters) {
            ad.onResume(activity);
        }
        for (BannerAd ad : bannerAds.values()) {
            ad.onResume(activity);
        }

        for (InterstitialAd2 ad : interstitialAds.values()) {
            ad.onResume(activity);
        }
        if (extraListener != null) {
            extraListener.onResume(activity);
        }
    }

    private static JSONObject findFallbackAd(String unitId) {
        JSONObject adConfig = null;
        try {
            adConfig = fallbackConfig.getJSONObject(unitId);
        } catch (JSONException ignored) {
        }
        return adConfig;
    }

    public static void onActivityDestroy(Activity activity) {
        for (AdFactory ad : adapters) {
            ad.onDestroy(activity);
        }
        for (BannerAd ad : bannerAds.values()) {
            ad.onDestroy(activity);
        }
        for (InterstitialAd2 ad : interstitialAds.values()) {
            ad.onDestroy(activity);
        }
        if (extraListener != null) {
            extraListener.onDestroy(activity);
        }
        // Emptying the caches makes the next create call build new ads; the factory list is kept.
        bannerAds.clear();
        interstitialAds.clear();
        extraListener = null;
    }


}
