package app.exercise.sync

import com.google.gson.annotations.SerializedName as c

/**
 * Downloaded workout row; record_id is the client key, while id is the server's and may be null.
 * Only this type carries activity_name and activity_hme_type.
 */
data class ExerciseGETDataItem(
    @c("record_id")
    val uid: String,
    @c("id")
    val serverId: String?,
    @c("title")
    val title: String?,
    @c("activity_name")
    val activityName: String?,
    @c("start_time")
    val startTime: Long,
    @c("end_time")
    val endTime: Long,
    @c("activity_platform_type")
    val exerciseType: Int,
    @c("activity_hme_type")
    val exerciseHmeType: Int?,
    @c("steps")
    val steps: Int?,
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
    @c("metadata")
    val metaData: ExerciseMetaData?,
)
