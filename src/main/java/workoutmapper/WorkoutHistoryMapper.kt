package workoutmapper

import android.content.Context
import app.coach.ui.UpcomingSession
import workoutmodel.WorkoutHistoryItem

/**
 * Turns the live workouts loaded for the free-trial page into list items. Entries of any other
 * type are skipped.
 */
object WorkoutHistoryMapper {

    @JvmStatic
    fun toHistoryItems(context: Context, models: List<Any>): List<WorkoutHistoryItem> {
        return models.filterIsInstance<UpcomingSession>().map { session ->
            WorkoutHistoryItem(
                title = session.title,
                startsAt = session.startsAt,
                hostImageUrl = session.studioHost?.profilePicUrl
            )
        }
    }
}
