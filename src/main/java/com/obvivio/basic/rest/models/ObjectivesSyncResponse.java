/*
 * Carries a sync reply: the objective logs, a new sync token, and the ids of updated logs. It has
 * no constructor or setters, so its fields are filled by package code or reflection.
 */
package com.obvivio.basic.rest.models;

import com.obvivio.basic.models.ObjectiveResponse;

import java.util.List;

public class ObjectivesSyncResponse {
    List<ObjectiveResponse.Objective> objective_logs;
    long sync_token;
    List<Long> updated_log_ids;

    public List<ObjectiveResponse.Objective> getObjective_logs() {
        return objective_logs;
    }

    public long getSync_token() {
        return sync_token;
    }

    public List<Long> getUpdated_log_ids() {
        return updated_log_ids;
    }
}
