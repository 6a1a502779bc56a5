/*
 * Bundles two insight lists with a last-event timestamp that reads -1 when the key is missing, but
 * null if sent as null.
 */
package app.cgm.data

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.cgm.data.model.RiaInsight

data class InsightData(
    @SerializedName("ria_insights") val riaInsights: List<RiaInsight>? = null,
    @SerializedName("timeline_insights") val timelineData: List<TimelineData>? = null,
    @SerializedName("last_timeline_event_timestamp") val timeStamp: Long? = -1,
)
