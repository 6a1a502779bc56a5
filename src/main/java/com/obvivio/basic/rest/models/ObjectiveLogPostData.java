/*
 * Pairs an objective log id with its completion time string for upload.
 */
package com.obvivio.basic.rest.models;

public class ObjectiveLogPostData {
    long id;
    String completed_at;

    public ObjectiveLogPostData(long id, String completedAt) {
        this.id = id;
        this.completed_at = completedAt;
    }
}
