/*
 * Identifies a data source by a fixed integer code, from MANUAL as 1 through HEALTH_CONNECT as 6.
 * getValue and getType return the same code.
 */
package com.obvivio.renmeNex.data.model;

import android.util.SparseArray;

import androidx.annotation.Nullable;

public enum SourceType {
    MANUAL(1),
    OMRON(2),
    COACH(3),
    SMART_SCALE_LIFETRON(4),
    APPLE_HEALTH(5),
    HEALTH_CONNECT(6),
    ;

    private final int type;
    private SourceType(int type) {
        this.type = type;
    }
    public int getValue() {
        return type;
    }

    public int getType() {
        return type;
    }
    private static final SparseArray<SourceType> map = new SparseArray<>();
    static {
        for (SourceType src: SourceType.values()) {
            map.put(src.getValue(), src);
        }
    }

    @Nullable
    public static SourceType fromType(int type) {
        // Looks the code up in the map filled by the static block; unknown codes such as 0 or 7
        // give null.
        return map.get(type);
    }
}
