package app.exercise.sync

import com.google.gson.annotations.SerializedName as c

/**
 * One aggregated row keyed by record_id; unlike raw rows, steps is a Double and there is no server
 * id or activity type.
 */
data class AggregatedExercisePOSTDataItem(
    @c("record_id")
    val uid: String,
    @c("start_time")
    val startTime: Long,
    @c("end_time")
    val endTime: Long,
    @c("steps")
    val steps: Double?,
    @c("distance")
    val distance: Double?,
    @c("total_calories")
    val totalCalories: Double?,
    @c("active_calories")
    val activeCalories: Double?,
    @c("bmr_calories")
    val bmrCalories: Double?,
    @c("measure_source")
    val source: Int,
    @c("platform_source")
    val platformSource: Int,
    @c("is_deleted")
    val isDeleted: Boolean,
)
