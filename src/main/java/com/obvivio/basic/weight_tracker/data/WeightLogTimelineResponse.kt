/*
 * Gson model for a timeline page that holds the entries under "data", a next_date and an override
 * URL, each of which may be null.
 */
package com.obvivio.basic.weight_tracker.data

import com.google.gson.annotations.SerializedName

data class WeightLogTimelineResponse(
    @SerializedName("data") var weightLogTimelineResponse: List<WeightLogTimelineData>? = null,
    @SerializedName("next_date") val nextDate: String? = null,
    @SerializedName("garberio_override_url") val overrideUrl: String? = null
)
