/*
 * Holds a weight-log reply parsed by Gson. Only the objects list and the sync token can be read;
 * success and status are parsed but have no getter.
 */
package com.obvivio.basic.weight_tracker.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WeightLogResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("sync_token")
    @Expose
    private double syncToken;
    /**
     * Stays null unless the JSON carries an objects array.
     */
    @SerializedName("objects")
    @Expose
    private List<WeightLog> objects = null;

    public List<WeightLog> getObjects() {
        return objects;
    }

    public double getSyncToken() {
        return syncToken;
    }

}
