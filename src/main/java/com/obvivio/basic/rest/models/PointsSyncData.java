/*
 * Pairs a sync token with a list of points entries, set once in the constructor and read through
 * getters that return the same list.
 */
package com.obvivio.basic.rest.models;

import java.util.List;

public class PointsSyncData {
    public List<Point> getLogs() {
        return logs;
    }

    public long getSync_token() {
        return sync_token;
    }

    long sync_token;
    List<Point> logs;

    public PointsSyncData(long sync_token, List<Point> logs) {
        this.sync_token = sync_token;
        this.logs = logs;
    }

}
