package com.obvivio.basic.rosh_bot.model;

import java.util.HashMap;

/**
 * CaseInsensitiveMap for values of any type: keys are stored lowercased, so get matches any
 * casing. A null key throws.
 */
public class CaseInsensitiveAnyMap extends HashMap<String, Object> {
    @Override
    public Object get(Object key) {
        return super.get(((String) key).toLowerCase());
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key.toLowerCase(), value);
    }
}
