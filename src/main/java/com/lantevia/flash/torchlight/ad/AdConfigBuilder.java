/*
 * Builds the ad mediation config as JSON. Both blocks are of type "priority" and list four entries
 * in a fixed order, one of type "facebook" followed by three of type "google". Only the view
 * entries carry a "valid" value.
 */
package com.lantevia.flash.torchlight.ad;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the string passed to ZendeZo.init, shaped as {"ad":{"view":{...},"interstitial":{...}}}.
 */
public class AdConfigBuilder {
    /**
     * Returns the compact string from JSONObject.toString. If any put throws JSONException, the
     * stack trace is printed and a config with an empty "ad" object is returned instead.
     */
    public static String buildAdConfigJson() {
        String config;
        try {
            // Each view entry has type, id and a "valid" of 30; the interstitial entries below
            // have only type and id.
            JSONObject facebookVideo = new JSONObject()
                    .put("type", "facebook")
                    .put("id", "YOUR_FACEBOOK_VIEW_PLACEMENT_ID")
                    .put("valid", 30);

            JSONObject googleVideo = new JSONObject()
                    .put("type", "google")
                    .put("id", "YOUR_ADMOB_VIEW_UNIT_ID_1")
                    .put("valid", 30);

            JSONObject twoPlayRotation = new JSONObject()
                    .put("type", "google")
                    .put("id", "YOUR_ADMOB_VIEW_UNIT_ID_2")
                    .put("valid", 30);

            JSONObject twoPlayPerm = new JSONObject()
                    .put("type", "google")
                    .put("id", "YOUR_ADMOB_VIEW_UNIT_ID_3")
                    .put("valid", 30);

            // A JSONArray built from a list keeps the list order, so the entries are written in
            // exactly this sequence.
            JSONArray ad = new JSONArray(Arrays.asList(
                    facebookVideo,
                    googleVideo,
                    twoPlayRotation,
                    twoPlayPerm
            ));

            // The view block pairs type "priority" with the array above; the interstitial block
            // below repeats the same shape.
            JSONObject view = new JSONObject()
                    .put("type", "priority")
                    .put("ad", ad);

            JSONObject facebookConfig = new JSONObject()
                    .put("type", "facebook")
                    .put("id", "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");

            JSONObject googleConfig = new JSONObject()
                    .put("type", "google")
                    .put("id", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_1");

            JSONObject twoPlayFlashleight = new JSONObject()
                    .put("type", "google")
                    .put("id", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_2");

            JSONObject twoPlaySelfie = new JSONObject()
                    .put("type", "google")
                    .put("id", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID_3");

            JSONArray interstitialAd = new JSONArray(Arrays.asList(
                    facebookConfig,
                    googleConfig,
                    twoPlayFlashleight,
                    twoPlaySelfie
            ));

            JSONObject interstitial = new JSONObject()
                    .put("type", "priority")
                    .put("ad", interstitialAd);

            // Both blocks nest under "ad" in root, so the first view entry sits at
            // root.ad.view.ad[0].
            JSONObject adConfig = new JSONObject()
                    .put("view", view)
                    .put("interstitial", interstitial);

            JSONObject root = new JSONObject()
                    .put("ad", adConfig);

            config = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            config = "{\"ad\":{}}";
        }
        return config;
    }
}
