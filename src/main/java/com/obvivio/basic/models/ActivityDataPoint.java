/*
 * Holds one sample as a start time, an end time and a string field map; only the map is exposed,
 * and it is the same instance passed to the constructor.
 */
package com.obvivio.basic.models;

import java.util.Map;

public class ActivityDataPoint {
    long startTime;
    long endTime;
    Map<String, String> fieldMap;

    public ActivityDataPoint(long startTime, long endTime, Map<String, String> fieldMap) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.fieldMap = fieldMap;

    }

    public Map<String, String> getFields() {
        return fieldMap;
    }
}
