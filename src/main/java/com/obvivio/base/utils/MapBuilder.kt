package com.obvivio.base.utils

import java.util.Collections

/**
 * Builder object to build Map objects.
 *
 * @param <K> key class type
 * @param <V> value class type
 */
class MapBuilder<K, V> private constructor(size: Int) {
    private val map: MutableMap<K, V> = HashMapFactory.newMap(size)

    /**
     * Map objects created from this builder must not be mutated.
     *
     * @return The unmodifiable map.
     */
    fun build(): Map<K, V> {
        // An empty builder returns the shared empty map, so the built map is the same instance for
        // every empty build.
        if (map.isEmpty()) {
            return Collections.emptyMap()
        }

        // This is a read-only view over the builder's own map: further put calls on the builder
        // after build still show up in the returned map.
        return Collections.unmodifiableMap(map)
    }

    /**
     * Puts the key and value to the map
     *
     * @param key   Key for the value
     * @param value value against key
     * @return MapBuilder
     */
    fun put(key: K, value: V): MapBuilder<K, V> {
        map[key] = value
        return this
    }

    /**
     * Copy all values from provided map to the new builder.
     *
     * @param anotherMap to copy the values from
     * @return MapBuilder
     */
    fun putAll(anotherMap: Map<K, V>): MapBuilder<K, V> {
        map.putAll(anotherMap)
        return this
    }

    companion object {
        /**
         * Get the builder object of an event's attributes: names to values of any kind (the form
         * the callers use without type arguments).
         *
         * @param size for initial HashMap capacity
         * @return Builder object to create maps.
         */
        @JvmStatic
        fun create(size: Int): MapBuilder<String, Any?> = MapBuilder(size)

        /**
         * Get the builder object
         *
         * @param size for initial HashMap capacity
         * @param <K>  key type
         * @param <V>  value type
         * @return Builder object to create maps.
         */
        @JvmStatic
        @JvmName("createTyped")
        fun <K, V> create(size: Int): MapBuilder<K, V> = MapBuilder(size)
    }
}
