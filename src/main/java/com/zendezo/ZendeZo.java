/*
 * Process-wide singleton holding the ad configuration. init builds the ConfigCenter from the host
 * and JSON data and hands it, with the ad factories, to AdManager. attachContext asks that config
 * for an update, so init must run first, since config is assigned only there.
 */
package com.zendezo;

import android.content.Context;

import com.zendezo.ad.AdManager;
import com.ads.factory.AdFactory;
import com.config.center.ConfigCenter;

import java.util.List;

public class ZendeZo {
    
    private boolean enabled;

    private ConfigCenter config;

    private static ZendeZo instance;

    private ZendeZo() {
    }

    public static ZendeZo getInstance() {
        if(instance == null) {
            instance = new ZendeZo();
        }
        return instance;
    }

    public void attachContext(Context context) {
        this.config.requestUpdate(context);
    }

    public void init(Context context, String host, String jsonData, List<AdFactory> adFactories) {
        this.config = new ConfigCenter(context, jsonData, host);
        AdManager.init(context, this.config, adFactories);
    }

    public boolean getEnabled() {
        return enabled;
    }
}
