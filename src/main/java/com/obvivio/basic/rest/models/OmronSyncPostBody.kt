/*
 * Gson request body that sends a sync date range and what triggered the sync, under snake_case
 * JSON keys.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

class OmronSyncPostBody(
    @SerializedName("start_date") private val startDate: String,
    @SerializedName("end_date") private val endDate: String,
    @SerializedName("trigger_source") private val triggerSource: String
) {
    companion object {
        /**
         * The two trigger values defined here; the constructor accepts any string.
         */
        const val TRIGGER_SOURCE_MANUAL = "manual"
        const val TRIGGER_SOURCE_BACKGROUND = "background"
    }
}
