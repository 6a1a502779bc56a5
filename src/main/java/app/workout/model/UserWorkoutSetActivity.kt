/*
 * Room entity that is also a Gson-serialized analytics event, recording a user's activity on a
 * workout set.
 */
package app.workout.model

import analytics.AnalyticsEvent
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName

/**
 * The composite key lets one workout set hold one row per distinct activity code.
 */
@Entity(primaryKeys = ["workout_set_id", "activity"], tableName = "UserWorkoutSetActivity")
class UserWorkoutSetActivity(
    @field:SerializedName("activity") @field:ColumnInfo(name = "activity") val activity: Int,
    @field:SerializedName("deleted") @field:ColumnInfo(name = "deleted") val deleted: Boolean,
    @field:SerializedName("updated_at") @field:ColumnInfo(name = "updated_at") val updatedAt: Long,
    @field:SerializedName("workout_set_id") @field:ColumnInfo(name = "workout_set_id") val workoutSetId: Int
) : AnalyticsEvent() {

    @SerializedName("track_data")
    @Ignore
    var trackData: List<WorkoutSetTimeRecord?>? = null
}
