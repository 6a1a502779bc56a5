/*
 * Gson model of one workout name record, keyed by its own id and workoutId.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class WorkoutNameChange {
    @SerializedName("id")
    var id: Int = 0
        private set
    
    /**
     * Empty string, not null, when the key is absent.
     */
    @SerializedName("name")
    var name: String = ""
        private set
    
    @SerializedName("workout_id")
    var workoutId: Int = 0
        private set
    
    @SerializedName("is_deleted")
    var isDeleted: Boolean = false
        private set
}
