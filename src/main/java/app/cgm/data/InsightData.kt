package app.cgm.data

import com.google.gson.annotations.SerializedName as c
import com.obvivio.basic.cgm.data.model.RiaInsight
import app.cgm.data.TimelineData as TimelineData2

/**
 * A missing timestamp defaults to -1, but an explicit null still gives null.
 */
data class InsightData(
    @c("ria_insights") val riaInsights: List<RiaInsight>? = null,
    @c("timeline_insights") val timelineData: List<TimelineData2>? = null,
    @c("last_timeline_event_timestamp") val timeStamp: Long? = -1,
)
