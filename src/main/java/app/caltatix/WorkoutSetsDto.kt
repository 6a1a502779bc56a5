/*
 * Gson target for a JSON object whose workout_sets array holds item DTOs.
 */
package app.caltatix

import com.google.gson.annotations.SerializedName

internal class WorkoutSetsDto {
    @SerializedName("workout_sets") lateinit var workoutSets: List<CaltaTixItemDto>
}
