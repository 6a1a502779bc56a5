/*
 * Gson-mapped raw workout row sent in ExercisePOSTData.Data.rows. It uses the same wire keys as
 * ExerciseGETDataItem but omits activity_name and activity_hme_type.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

/**
 * serverId maps to id and may be null, uid maps to record_id, and steps stays an Int as in the
 * downloaded row.
 */
data class ExercisePOSTDataItem(
    @SerializedName("record_id")
    val uid: String,
    @SerializedName("id")
    val serverId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("activity_platform_type")
    val exerciseType: Int,
    @SerializedName("steps")
    val steps: Int?,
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
    @SerializedName("metadata")
    val metaData: ExerciseMetaData?,
)
