package dateformat

import android.content.Context
import android.text.format.DateUtils
import java.util.Date

/**
 * The "last seen" text of a chat user: how long ago they were active ("5 minutes ago",
 * "yesterday" ...), or an empty text when that isn't known.
 */
object LastSeenFormatter {

    @JvmStatic
    fun format(lastActive: Date?, context: Context): String {
        if (lastActive == null) return ""
        return DateUtils.getRelativeTimeSpanString(
            lastActive.time,
            System.currentTimeMillis(),
            DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }
}
