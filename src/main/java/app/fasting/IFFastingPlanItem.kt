/*
 * Gson-mapped fasting plan with eating and fasting hour counts, fasting start and end values and
 * an id. Its start date is required, while its end date may be null.
 */
package app.fasting

import com.google.gson.annotations.SerializedName
import java.util.Date

data class IFFastingPlanItem(
    @SerializedName("eating_hours") val eatingHours: Int,
    @SerializedName("fasting_ends_at") val fastingEndsAt: Int,
    @SerializedName("fasting_hours") val fastingHours: Int,
    @SerializedName("fasting_starts_at") val fastingStartsAt: Int,
    @SerializedName("id") val id: Long,
    @SerializedName("plan_end_date") val planEndDate: Date?,
    @SerializedName("plan_start_date") val planStartDate: Date
)
