package tracking

import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference

/**
 * The workout set categories the app keeps for the user (the cached home and list categories).
 * [clear] stops treating the cached ones as current, so the next load of the workout sets fetches
 * them again, as after a logged workout set: the workout sets home calls it once the questionnaire
 * is filled, when the user's preferences change which sets are offered.
 */
object WorkoutSetTracker {

    fun clear() {
        WorkoutSetPreference().setRefreshWorkoutSetCategories(true)
    }
}
