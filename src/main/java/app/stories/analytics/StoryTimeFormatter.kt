/*
 * Formats story timing. A published-at string in the yyyy-MM-dd HH:mm:ssZ pattern becomes a
 * localized text saying how long ago it was, and a story list becomes per-story durations in
 * milliseconds. Empty input, a failed parse or a thrown exception gives null; exceptions are also
 * passed to CrashReporter.
 */
package app.stories.analytics

import android.content.Context
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.stories.data.model.StoriesItem
import java.util.Date
import com.obvivio.basic.R

internal object StoryTimeFormatter {

    internal fun formatPublishedAt(context: Context, publishedAt: String?): String? {
        if (publishedAt.isNullOrEmpty()) return null
        return try {
            val calendar = DateUtils2.getCalendarFromDateTimeString(
                publishedAt,
                "yyyy-MM-dd HH:mm:ssZ"
            )
            if (calendar != null) {
                calendar.time?.let { formatElapsed(context, it) }
            } else {
                null
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            null
        }
    }

    internal fun getDurationsMillis(stories: List<StoriesItem>?): List<Int> {
        return if (!stories.isNullOrEmpty()) {
            // A missing duration defaults to 10 seconds, so durations [5, null] become [5000,
            // 10000].
            stories.map { (it.durationInSec ?: 10) * 1000 }
        } else emptyList()
    }

    private fun formatElapsed(context: Context, date: Date): String {
        val now = Date()
        val diff = now.time - date.time
        // Each unit is derived from the previous one by integer division, which truncates. For
        // example, a diff of 7,500,000 ms gives 7500 s, then 125 min, then 2 h and 0 days, so
        // hoursAgo is used with 2.
        val seconds = (diff / 1000).toInt()
        val minutes = (seconds / 60)
        val hours = minutes / 60
        val days = hours / 24

        // Uses the largest unit that is above zero and the singular string when that unit equals
        // 1. Seconds of zero or less also reach the else branch.
        return when {
            days > 0 -> if (days == 1) context.getString(R.string.oneDayAgo)
            else context.getString(R.string.daysAgo, days)

            hours > 0 -> if (hours == 1) context.getString(R.string.oneHourAgo)
            else context.getString(R.string.hoursAgo, hours)

            minutes > 0 -> if (minutes == 1) context.getString(R.string.oneMinuteAgo)
            else context.getString(R.string.minutesAgo, minutes)

            seconds == 1 -> context.getString(R.string.oneSecondAgo)
            else -> context.getString(R.string.secondsAgo, seconds)
        }
    }
}
