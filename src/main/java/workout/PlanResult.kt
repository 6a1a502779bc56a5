/*
 * A Gson-mapped plan response that bundles card info, focus areas, a focus area name and workout
 * options. Each is nullable, so a missing JSON key leaves it null, and callers can only read them.
 */
package workout

import app.dranerix.FocusArea
import com.google.gson.annotations.SerializedName

internal class PlanResult {
    @SerializedName("card_info")
    var cardInfo: CardContent? = null
        private set

    @SerializedName("focus_areas")
    var focusAreas: List<FocusArea>? = null
        private set

    @SerializedName("focus_area_name")
    var focusAreaName: String? = null
        private set

    @SerializedName("workout_options")
    var workoutOptions: List<WorkoutExercise>? = null
        private set
}
