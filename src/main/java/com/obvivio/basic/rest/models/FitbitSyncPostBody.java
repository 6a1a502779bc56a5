/*
 * Request body carrying one date string under the key "date", fixed at construction because the
 * field is final.
 */
package com.obvivio.basic.rest.models;

import com.google.gson.annotations.SerializedName;

public class FitbitSyncPostBody {

    public FitbitSyncPostBody(String date) {
        this.date = date;
    }

    @SerializedName("date")
    private final String date;

}
