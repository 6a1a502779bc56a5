/*
 * Holds one workout entry as an immutable data class whose Gson annotations map each property to
 * its JSON key, such as server_id, workout_type and device_log_time.
 */
package app.cgm.tracking

import com.google.gson.annotations.SerializedName

/**
 * serverId and deviceName are the only nullable properties; every other field is declared
 * non-null.
 */
data class WorkoutLog(

    @SerializedName("server_id")
    val serverId: Long?,

    @SerializedName("activity")
    val activity: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("date")
    val date: String,

    @SerializedName("time")
    val time: Int,

    @SerializedName("level")
    val level: String,

    @SerializedName("met")
    val met: Double,

    @SerializedName("category")
    val category: String,

    @SerializedName("distance")
    val distance: Double,

    @SerializedName("reps")
    val reps: Int,

    @SerializedName("calories")
    val calories: Double,

    @SerializedName("workout_type")
    val workoutType: Int,

    @SerializedName("isdeleted")
    val isDeleted: Boolean,

    @SerializedName("steps")
    val steps: Int,

    @SerializedName("device_name")
    val deviceName: String?,

    @SerializedName("device_log_time")
    val deviceLogTime: Long,
)
