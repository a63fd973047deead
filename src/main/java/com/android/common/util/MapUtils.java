/*
 * Builds a HashMap from entries created by entryOf, whose setValue always throws.
 */
package com.android.common.util;

import java.util.HashMap;
import java.util.Map;

public abstract class MapUtils {
    public static <K, V> Map<K, V> mapOf(Map.Entry<K, V> ...entries) {
        Map<K, V> map = new HashMap<>();
        // With duplicate keys, later entries overwrite earlier ones.
        for (Map.Entry<K, V> entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static <K, V> Map.Entry<K, V> entryOf(final K key, final V value) {
        // The anonymous entry does not override equals or hashCode, so two entries compare by
        // identity.
        return new Map.Entry<K, V>() {
            @Override
            public K getKey() {
                return key;
            }

            @Override
            public V getValue() {
                return value;
            }

            @Override
            public V setValue(V value) {
                throw new UnsupportedOperationException("not support");
            }
        };
    }
}
