/*
 * Top-level Gson model of a workout sync reply, grouping calorie-burn, workout-name and exercise
 * changes with a new sync token and count.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class WorkoutSyncResponse {

    /**
     * Each change group is nullable and stays null when its key is missing.
     */
    @SerializedName("calorie_burn_maps")
    var calorieBurnMaps: CalorieBurnMaps? = null
        private set

    @SerializedName("new_sync_token")
    var newSyncToken: String = ""
        private set

    @SerializedName("remaining_count")
    var remainingCount: Int = 0
        private set

    @SerializedName("workout_names")
    var workoutNames: WorkoutNameChanges? = null
        private set

    @SerializedName("workouts")
    var workouts: WorkoutChanges? = null
        private set

}
