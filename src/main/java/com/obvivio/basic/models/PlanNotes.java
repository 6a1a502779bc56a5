package com.obvivio.basic.models;

import com.google.gson.annotations.SerializedName;

/**
 * A coach's note on the user's diet or workout plan, with the server time it was last updated.
 */
public class PlanNotes {

    @SerializedName("note")
    private String note;

    @SerializedName("updated_at")
    private String updatedAt;

    public String getNote() {
        return note;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
