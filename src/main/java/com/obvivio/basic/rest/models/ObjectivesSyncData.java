/*
 * Bundles a sync token, a target date string and the objective logs to upload; it has no getters,
 * so its fields are read only by package code or reflection.
 */
package com.obvivio.basic.rest.models;

import java.util.List;

public class ObjectivesSyncData {
    long sync_token;
    String fetch_for_date;
    List<ObjectiveLogPostData> objective_logs;

    public ObjectivesSyncData(long syncToken, String fetchForDate, List<ObjectiveLogPostData> objectiveLogs) {
        this.sync_token = syncToken;
        this.fetch_for_date = fetchForDate;
        this.objective_logs = objectiveLogs;
    }
}
