/*
 * A team record in which every field is a String, including the id, the member limit, the deletion
 * flag and the times. Only getters exist, so each value stays null until something outside fills
 * the field. Callers must parse numbers or flags themselves, for example max_members "5" into an
 * int.
 */
package com.obvivio.basic.models;

public class TeamResponseData {

    private String id;
    private String name;
    private String max_members;
    private String resource_uri;
    private String deleted_time;
    private String is_deleted;
    private String completed_time;
    private String errorMessage;
    private String errorCode;

    public String getCompleted_time() {
        return completed_time;
    }

    public String getDeleted_time() {
        return deleted_time;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getId() {
        return id;
    }

    public String getIs_deleted() {
        return is_deleted;
    }

    public String getMax_members() {
        return max_members;
    }

    public String getName() {
        return name;
    }

    public String getResource_uri() {
        return resource_uri;
    }
}
