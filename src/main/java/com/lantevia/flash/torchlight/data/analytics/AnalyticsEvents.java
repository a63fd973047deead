/*
 * Static helpers that turn app actions into named analytics events by passing fixed event names,
 * and sometimes one key-value parameter, to EventTracker.logEvent. The bracketed names embed a
 * caller-supplied name, so each distinct name becomes a separate event.
 */
package com.lantevia.flash.torchlight.data.analytics;

import java.util.Calendar;

public class AnalyticsEvents {
    //灯光开启关闭 统计
    public static void logLightOn() {
        EventTracker.logEvent("[light][on]");
    }

    public static void logLightOff() {
        EventTracker.logEvent("[light][off]");
    }

    public static void logAds(String name) {
        EventTracker.logEvent("[Ads][" + name + "]");
    }

    public static void logEarn(String name) {
        EventTracker.logEvent("[earn][" + name + "]");
    }


    //没有闪光灯统计
    public static void logNoFlashSupport() {
        EventTracker.logEvent("Device not support flash light");
    }

    //sos 统计
    public static void logSosOpened() {
        EventTracker.logEvent("open sos");
    }

    public static void logSosClosed() {
        EventTracker.logEvent("open sos");
    }

    //flashing 统计
    public static void logFlashingOpened(int speed) {
        // The speed is sent as a string parameter under the key speed; for example, speed 5 logs
        // open flashing with speed set to "5".
        EventTracker.logEvent("open flashing", "speed", speed + "");
    }

    public static void logFlashingClosed(int speed) {
        EventTracker.logEvent("close flashing", "speed", speed + "");
    }


    public static void logMorsePageOpened() {
        EventTracker.logEvent("open morse page");
    }

    public static void logCompassOpened() {
        EventTracker.logEvent("open compass");
    }

    public static void logCompassMapOpened() {
        EventTracker.logEvent("open compass map");
    }

    public static void logLightOnMapOpened() {
        EventTracker.logEvent("open light on map mode");
    }

    public static void logLightOnMapClosed() {
        EventTracker.logEvent("close light on map mode");
    }


    public static void logAppOpenTime() {
        Calendar rightNow = Calendar.getInstance();
        // Converts the 12-hour field to a 0 to 23 hour: 11 PM reads 11 and becomes 23, while noon
        // reads 0 and becomes 12.
        int currentHour = rightNow.get(Calendar.HOUR);
        if (rightNow.get(Calendar.AM_PM) == Calendar.PM) {
            currentHour = currentHour + 12;
        }
        EventTracker.logEvent("openAppTime", "hour", String.valueOf(currentHour));
    }

    public static void logBackExit() {
        EventTracker.logEvent("exitByAndroidBack");
    }

    private static long autoCloseTime = -1;

    public static void logAutoCloseTime(long delay) {
        // A single varargs value has no partner key, so buildParams forms no pairs from it and the
        // event goes out with an empty parameter map.
        EventTracker.logEvent("setAutoCloseTime", String.valueOf(delay));
    }

    public static void logStayOn(boolean stayOn, int value) {
        // When stayOn is false, the value argument is ignored and off is recorded.
        EventTracker.logEvent("flashlightStayOn", "value", stayOn ? String.valueOf(value) : "off");
    }
}
