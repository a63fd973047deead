/*
 * Forwards analytics events to FlurryAgent, turning an optional flat list of strings into a
 * parameter map when any are given.
 */
package com.lantevia.flash.torchlight.data.analytics;

import com.flurry.android.FlurryAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    /**
     * Reads params as alternating key and value. An odd trailing entry is dropped, so
     * ("a","1","b") gives {a=1}, and a repeated key keeps its last value.
     */
    public static Map<String, String> buildParams(String... params) {
        if (params == null || params.length == 0) {
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        int pairCount = params.length / 2;
        for (int i = 0; i < pairCount; i++) {
            String key = params[2 * i];
            String value = params[2 * i + 1];
            map.put(key, value);
        }
        return map;
    }

    public static void logEvent(String event, String... params) {
        if (params == null || params.length == 0) {
            FlurryAgent.logEvent(event);
        } else {
            FlurryAgent.logEvent(
                    event,
                    buildParams(params)
            );
        }
    }
}
