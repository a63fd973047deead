/*
 * LiveData mirroring one SharedPreferences key, falling back to a default when the key is absent.
 * forKey caches one instance per preferences-and-key pair, so all observers of a key share it. The
 * value is loaded synchronously at construction, re-read on activation and refreshed by change
 * notifications while active.
 */
package com.android.common.util;

import android.arch.lifecycle.LiveData;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefLiveData<T> extends LiveData<T> {
    /**
     * Static, so every instance stays cached for the lifetime of the process.
     */
    private static final Map<SharedPreferences, Map<String, SharedPrefLiveData>> instances
            = new HashMap<>();

    private final SharedPreferences preferences;
    private final String key;
    private final T defaultValue;

    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener
            = (sharedPreferences, key) -> onKeyChanged(key);

    SharedPrefLiveData(SharedPreferences preferences, String key, T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
        loadValue();
    }

    public static <T> SharedPrefLiveData<T> forKey(
            SharedPreferences preferences, String key, T defaultValue) {
        synchronized (instances) {
            Map<String, SharedPrefLiveData> current = instances.get(preferences);
            if (current == null) {
                current = new HashMap<>();
                instances.put(preferences, current);
            }

            // A later call for the same key returns the cached instance, keeping the first call's
            // default value and type.
            SharedPrefLiveData<T> instance = current.get(key);
            if (instance == null) {
                instance = new SharedPrefLiveData<>(preferences, key, defaultValue);
                current.put(key, instance);
            }

            return instance;
        }
    }

    @Override
    protected void onActive() {
        // Re-reading on activation picks up changes made while inactive, when no listener was
        // registered.
        onKeyChanged(key);
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    protected void onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @SuppressWarnings("unchecked")
    private void loadValue() {
        // getAll returns values of any stored type; with the unchecked cast, a mismatched T fails
        // only where an observer uses the value.
        Object value = preferences.getAll().get(key);
        setValue(value != null ? (T) value : defaultValue);
    }

    @SuppressWarnings("unchecked")
    private void onKeyChanged(String keyChanged) {
        // A null key means the file was cleared.
        if (keyChanged == null || keyChanged.equals(key)) {
            Object value = preferences.getAll().get(key);
            // postValue delivers asynchronously on the main thread, so this path works from any
            // calling thread.
            postValue(value != null ? (T) value : defaultValue);
        }
    }
}
