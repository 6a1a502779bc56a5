/*
 * Groups RIA insight cards, timeline insights and the timestamp of the last timeline event; that
 * timestamp defaults to -1 instead of null.
 */
package com.obvivio.basic.cgm.data.model

import com.google.gson.annotations.SerializedName

data class InsightData(
    @SerializedName("ria_insights")
    val riaInsights: List<RiaInsight>? = null,
    @SerializedName("timeline_insights")
    val timelineData: List<TimelineData>? = null,
    @SerializedName("last_timeline_event_timestamp")
    val timeStamp: Long? = -1,
)
