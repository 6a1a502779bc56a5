/*
 * Maps a timeline page: the entry list under "data", a next_date string and an override URL, each
 * null when missing.
 */
package app.weight.response

import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.google.gson.annotations.SerializedName

data class WeightLogTimelineResponse(
    @SerializedName("data") var weightLogTimelineResponse: List<WeightLogTimelineData>? = null,
    @SerializedName("next_date") val nextDate: String? = null,
    @SerializedName("garberio_override_url") val overrideUrl: String? = null,
)
