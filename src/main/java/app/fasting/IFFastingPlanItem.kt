package app.fasting

import com.google.gson.annotations.SerializedName as c
import java.util.Date

/**
 * Only planEndDate is nullable; the other fields, including planStartDate, are required.
 */
data class IFFastingPlanItem(
    @c("eating_hours") val eatingHours: Int,
    @c("fasting_ends_at") val fastingEndsAt: Int,
    @c("fasting_hours") val fastingHours: Int,
    @c("fasting_starts_at") val fastingStartsAt: Int,
    @c("id") val id: Long,
    @c("plan_end_date") val planEndDate: Date?,
    @c("plan_start_date") val planStartDate: Date
)
