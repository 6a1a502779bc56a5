package app.weight.response

import com.obvivio.basic.weight_tracker.data.WeightLogTimelineData
import com.google.gson.annotations.SerializedName as c

/**
 * Declared var so the timeline list can be replaced after parsing; nextDate stays a raw string.
 */
data class WeightLogTimelineResponse(
    @c("data") var weightLogTimelineResponse: List<WeightLogTimelineData>? = null,
    @c("next_date") val nextDate: String? = null,
    @c("garberio_override_url") val overrideUrl: String? = null,
)
