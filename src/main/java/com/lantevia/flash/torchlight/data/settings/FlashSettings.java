/*
 * Holds the flashlight's user settings in a private preferences file named setting. Keep-open,
 * battery control and launch-open are also exposed as LiveData that follow their stored keys. init
 * must run before getInstance, which returns null until then, and each init call replaces the
 * instance. Writes use apply, so they reach disk asynchronously while later reads see them at
 * once.
 */
package com.lantevia.flash.torchlight.data.settings;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.android.common.util.SharedPrefLiveData;

public class FlashSettings {

    private static FlashSettings instance;
    /**
     * screenLightColor only copies the last value set; getScreenLightColor always reads
     * preferences instead.
     */
    int screenLightColor;
    int onOffTextStatusCount;
    private final String batteryEnableKey = "batteryControlEnable";
    private final String batteryValueKey = "batteryControlValue";
    private final String keepOpenKey = "keepOpen";
    private final String launchOpenKey = "launchOpen";
    private SharedPreferences prefs;


    private FlashSettings(Context context) {
        prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static FlashSettings init(Context context) {
        instance = new FlashSettings(context);
        return instance;
    }

    public static FlashSettings getInstance() {
        return instance;
    }

    public int getScreenLightColor() {
        return prefs.getInt("screenLightColor", Color.WHITE);
    }

    public void setScreenLightColor(int color) {
        prefs.edit().putInt("screenLightColor", color).apply();
        screenLightColor = color;
    }

    /**
     * The on/off text shows while the stored count is below 3: counts 0, 1 and 2 return true, and
     * 3 returns false.
     */
    public boolean shouldShowOnOffText() {
        return getOnOffTextStatusCount() < 3;
    }

    public int getOnOffTextStatusCount() {
        onOffTextStatusCount = prefs.getInt("onOffTextStatusCount", 0);
        return onOffTextStatusCount;
    }

    public void setOnOffTextStatusCount(int onOffTextStatusCount) {
        this.onOffTextStatusCount = onOffTextStatusCount;
        prefs.edit().putInt("onOffTextStatusCount", onOffTextStatusCount).apply();
    }

    /**
     * Adds one to the cached field, which holds the last value read or set rather than necessarily
     * the stored one; calling getOnOffTextStatusCount first syncs it. On a fresh instance never
     * read, the field is 0, so this writes 1.
     */
    public void incrementOnOffTextStatusCount() {
        setOnOffTextStatusCount(onOffTextStatusCount + 1);
    }

    public void setKeepOpen(boolean keepOpen) {
        prefs.edit().putBoolean(keepOpenKey, keepOpen).apply();
    }

    public boolean isKeepOpen() {
        return prefs.getBoolean(keepOpenKey, true);//默认open true
    }


    /**
     * The default true matches isKeepOpen, so observers and direct reads agree while the key is
     * unset.
     */
    public LiveData<Boolean> keepOpenLiveData() {
        return SharedPrefLiveData.forKey(prefs, keepOpenKey, true);
    }


    public boolean isBatteryControlEnabled() {
        return prefs.getBoolean(batteryEnableKey, false);
    }

    public void setBatteryControlEnabled(boolean enabled) {
        prefs.edit().putBoolean(batteryEnableKey, enabled).apply();
    }

    public LiveData<Boolean> batteryControlEnabledLiveData() {
        return SharedPrefLiveData.forKey(prefs, batteryEnableKey, false);

    }


    /**
     * The default of 10 when unset matches batteryControlValueLiveData, keeping direct reads and
     * observers consistent.
     */
    public int getBatteryControlValue() {
        return prefs.getInt(batteryValueKey, 10);
    }

    public void setBatteryControlValue(int value) {
        prefs.edit().putInt(batteryValueKey, value).apply();
    }

    public LiveData<Integer> batteryControlValueLiveData() {
        return SharedPrefLiveData.forKey(prefs, batteryValueKey, 10);
    }

    public void setLaunchOpen(boolean launchOpen) {
        prefs.edit().putBoolean(launchOpenKey, launchOpen).apply();
    }

    public boolean isLaunchOpen() {
        return prefs.getBoolean(launchOpenKey, true);//默认open true
    }

    public LiveData<Boolean> launchOpenLiveData() {
        return SharedPrefLiveData.forKey(prefs, launchOpenKey, true);
    }


}
