/*
 * A plain class that pairs an icon URL with an optional ExpertShiftTime range.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

class ShiftTimingsInfo(
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("shift_timings") val shiftTimings: ExpertShiftTime?
)
