package com.obvivio.base.utils;

import java.util.Collections;
import java.util.Map;

/**
 * Builder object to build Map objects.
 *
 * @param <K> key class type
 * @param <V> value class type
 */
public final class MapBuilder<K, V> {
    private final Map<K, V> map;

    private MapBuilder(int size) {
        this.map = HashMapFactory.newMap(size);
    }

    /**
     * Get the builder object
     *
     * @param size for initial HashMap capacity
     * @param <K>  key type
     * @param <V>  value type
     * @return Builder object to create maps.
     */
    public static <K, V> MapBuilder<K, V> create(int size) {
        return new MapBuilder<>(size);
    }

    /**
     * Map objects created from this builder must not be mutated.
     *
     * @return The unmodifiable map.
     */
    public Map<K, V> build() {
        // An empty builder returns the shared empty map, so the built map is the same instance for
        // every empty build.
        if (map.isEmpty()) {
            return Collections.emptyMap();
        }

        // This is a read-only view over the builder's own map: further put calls on the builder
        // after build still show up in the returned map.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Puts the key and value to the map
     *
     * @param key   Key for the value
     * @param value value against key
     * @return MapBuilder
     */
    public MapBuilder<K, V> put(K key, V value) {
        map.put(key, value);
        return this;
    }

    /**
     * Copy all values from provided map to the new builder.
     *
     * @param anotherMap to copy the values from
     * @return MapBuilder
     */
    public MapBuilder<K, V> putAll(Map<K, V> anotherMap) {
        map.putAll(anotherMap);
        return this;
    }
}
