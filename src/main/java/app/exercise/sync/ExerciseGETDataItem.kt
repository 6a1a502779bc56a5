/*
 * Gson-mapped workout row read from ExerciseGETData.Data.rows. Besides the keys that
 * ExercisePOSTDataItem also uses, it reads activity_name and activity_hme_type, which the upload
 * row lacks.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

/**
 * record_id maps to uid and id to serverId; the fields typed nullable may be absent from the
 * response, and metadata nests as an ExerciseMetaData object.
 */
data class ExerciseGETDataItem(
    @SerializedName("record_id")
    val uid: String,
    @SerializedName("id")
    val serverId: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("activity_name")
    val activityName: String?,
    @SerializedName("start_time")
    val startTime: Long,
    @SerializedName("end_time")
    val endTime: Long,
    @SerializedName("activity_platform_type")
    val exerciseType: Int,
    @SerializedName("activity_hme_type")
    val exerciseHmeType: Int?,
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
