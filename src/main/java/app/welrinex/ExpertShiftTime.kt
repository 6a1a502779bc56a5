/*
 * Holds start and end times as unparsed strings read from JSON.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class ExpertShiftTime(
    @SerializedName("end_time") val endTime: String?,
    @SerializedName("start_time") val startTime: String?
)
