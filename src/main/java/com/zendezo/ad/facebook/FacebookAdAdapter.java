/*
 * Factory that turns ad-config JSON of type "facebook" into com.facebook.ads banner and
 * interstitial wrappers. Any other type, or a missing type or id, returns null so that AdManager
 * moves on to the next factory.
 */
package com.zendezo.ad.facebook;

import com.zendezo.ad.AdManager;
import com.ads.banner.BannerAd;
import com.ads.factory.AdFactory;
import com.ads.interstitial.InterstitialAd2;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAdAdapter extends AdFactory {
    @Override
    public BannerAd createBanner(JSONObject config) {
        try {
            String type = config.getString("type");
            if("facebook".equals(type)) {
                String id = config.getString("id");
                // optInt gives 0 when "valid" is absent or not a number; the value is passed as
                // the banner's refresh interval.
                int refresh = config.optInt("valid");
                return new FacebookBanner(AdManager.getAppContext(), id, refresh);
            }
        } catch(JSONException e) {
        }

        return null;
    }

    @Override
    public InterstitialAd2 createInterstitial(JSONObject config) {
        try {
            String type = config.getString("type");
            if("facebook".equals(type)) {
                String id = config.getString("id");
                return new FacebookInterstitial(AdManager.getAppContext(), id);
            }
        } catch(JSONException e) {

        }

        return null;
    }
}
