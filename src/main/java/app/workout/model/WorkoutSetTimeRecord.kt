/*
 * Gson payload pairing a workout id with per-set time spent, in milliseconds as the key name
 * states.
 */
package app.workout.model

import com.google.gson.annotations.SerializedName

class WorkoutSetTimeRecord(
    @field:SerializedName("workout_id") private val workoutId: Int,
    @field:SerializedName("time_spent_per_set_ms") private val timeSpentPerSetMs: LongArray
)
