/*
 * Gson wrapper for workout name records; null when "changes" is absent.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class WorkoutNameChanges {
    @SerializedName("changes")
    var changes: List<WorkoutNameChange>? = null
        private set
}
