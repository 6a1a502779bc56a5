/*
 * Gson response shape for workout downloads; data is nullable, and rows sit under the
 * RawWorkoutLog key.
 */
package app.exercise.sync

import com.google.gson.annotations.SerializedName

data class ExerciseGETData(
    @SerializedName("data")
    val data: List<Data>?
) {
    data class Data(
        @SerializedName("RawWorkoutLog")
        val rows: List<ExerciseGETDataItem>
    )
}
