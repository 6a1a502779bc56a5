/*
 * Lowercases keys on put and on get(String), so those lookups ignore case; null keys throw.
 */
package com.obvivio.basic.rosh_bot.model;

import java.util.HashMap;

public class CaseInsensitiveMap extends HashMap<String, String> {
    public String get(String key) {
        return super.get(key.toLowerCase());
    }

    @Override
    public String put(String key, String value) {
        return super.put(key.toLowerCase(), value);
    }
}
