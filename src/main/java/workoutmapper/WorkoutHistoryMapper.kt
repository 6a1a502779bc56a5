package workoutmapper

import android.content.Context
import android.text.format.DateFormat
import app.coach.ui.UpcomingSession
import workoutmodel.WorkoutHistoryItem
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns the upcoming live sessions of the free-trial page into cards. Entries of any other type
 * are skipped.
 */
object WorkoutHistoryMapper {

    private const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

    fun toHistoryItems(context: Context, models: List<Any>): List<WorkoutHistoryItem> {
        return models.filterIsInstance<UpcomingSession>().map { session ->
            WorkoutHistoryItem(
                title = session.title,
                startTime = formatStartTime(context, session.startsAt),
                hostImageUrl = session.studioHost?.profilePicUrl
            )
        }
    }

    /**
     * The start time is shown in the device's time format (12 or 24 hour). Text that is not in
     * the server format is shown as it came.
     */
    private fun formatStartTime(context: Context, startsAt: String?): String? {
        if (startsAt.isNullOrEmpty()) return startsAt
        return try {
            val date = SimpleDateFormat(SERVER_FORMAT, Locale.ENGLISH).parse(startsAt)
            if (date == null) startsAt else DateFormat.getTimeFormat(context).format(date)
        } catch (e: ParseException) {
            startsAt
        }
    }
}
