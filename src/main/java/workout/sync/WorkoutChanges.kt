/*
 * Gson model of changed exercise definitions plus an integer deletions list readable only inside
 * the class.
 */
package workout.sync

import com.google.gson.annotations.SerializedName

class WorkoutChanges {
    @SerializedName("changes")
    var changes: List<ExerciseDefinition>? = null
        private set
    
    @SerializedName("deletions")
    private var deletions: List<Int>? = null
}
