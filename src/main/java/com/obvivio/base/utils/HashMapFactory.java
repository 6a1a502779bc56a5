package com.obvivio.base.utils;

import java.util.HashMap;
import java.util.Map;

/** Makes hash maps sized so that the expected number of entries fits without a rehash. */
final class HashMapFactory {

    private static final float LOAD_FACTOR = 0.75f;

    private HashMapFactory() {
    }

    static <K, V> Map<K, V> newMap(int expectedSize) {
        int capacity = expectedSize <= 0 ? 16 : (int) (expectedSize / LOAD_FACTOR) + 1;
        return new HashMap<>(capacity, LOAD_FACTOR);
    }
}
