package app.cgm.data

import com.google.gson.annotations.SerializedName as c

/**
 * Every interpretation is nullable, so the screen must handle an empty payload.
 */
data class GraphInterpretations(
    @c("icon_url") val iconUrl: String? = null,
    @c("minute_wise_interpretation") val minuteWiseInterpretation: String? = null,
    @c("day_wise_interpretation") val dayWiseInterpretation: String? = null,
)
