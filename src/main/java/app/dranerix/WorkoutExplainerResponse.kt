/*
 * Top-level Gson envelope whose workout_explainer key holds the WorkoutExplainer payload.
 */
package app.dranerix

import com.google.gson.annotations.SerializedName

class WorkoutExplainerResponse {

    @SerializedName("workout_explainer")
    lateinit var workoutExplainer: WorkoutExplainer
        private set
}
