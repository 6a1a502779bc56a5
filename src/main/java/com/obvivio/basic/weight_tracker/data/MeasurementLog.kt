/*
 * Gson-mapped record for one dated log entry, pairing summary measurement entries and weight info
 * with a milestone block of the type nested in WeightLogTimelineData; every field defaults to null
 * when its JSON key is absent.
 */
package com.obvivio.basic.weight_tracker.data

import app.weight.response.MeasuresSummaryInfo as MeasureSummaryInfo
import app.weight.response.WeightInfo as WeightInfo2
import com.google.gson.annotations.SerializedName

data class MeasurementLog(
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("measures_info")
    val measuresSummaryInfo: List<MeasureSummaryInfo>? = null,
    @SerializedName("weight_info")
    val weightInfo: WeightInfo2? = null,
    @SerializedName("milestone_info")
    var milestoneInfo: WeightLogTimelineData.MilestoneInfo? = null
)
