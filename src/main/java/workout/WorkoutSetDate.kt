/*
 * A Gson-mapped pairing of a workout set id with a date string, both private.
 */
package workout

import com.google.gson.annotations.SerializedName

internal class WorkoutSetDate(
    @SerializedName("workout_set_id") private val workoutSetId: Int,
    @SerializedName("workout_date") private val dateString: String,
)
