/*
 * Gson-mapped row for the aggregated upload, carried in AggregatedExercisePOSTData.Data.rows; the
 * SerializedName keys, not the Kotlin property names, define the JSON.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

/**
 * Nullable measurements can be sent as null; uid travels as record_id, and steps is a Double here,
 * unlike the raw workout rows.
 */
data class AggregatedExercisePOSTDataItem(
    @SerializedName("record_id")
    val uid: String,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("steps")
    val steps: Double?,
    @SerializedName("distance")
    val distance: Double?,
    @SerializedName("total_calories")
    val totalCalories: Double?,
    @SerializedName("active_calories")
    val activeCalories: Double?,
    @SerializedName("bmr_calories")
    val bmrCalories: Double?,
    @SerializedName("measure_source")
    val source: Int,
    @SerializedName("platform_source")
    val platformSource: Int,
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
)
