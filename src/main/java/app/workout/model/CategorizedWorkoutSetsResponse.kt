/*
 * Gson model for a response whose workout_sets_categorized_data field parses into a list of
 * two-level nested maps ending in WorkoutSetCategory values.
 */
package app.workout.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.workoutset.data.model.WorkoutSetCategory

class CategorizedWorkoutSetsResponse {

    @SerializedName("workout_sets_categorized_data")
    val categorizedData: List<HashMap<String, HashMap<String, WorkoutSetCategory>>>? = null
}
