/*
 * Turns a calendar date into a display label: today, yesterday, or the date_label string wrapping
 * the day and a short month name. formatDateLabel supplies the current time, while the relative
 * variant takes now as an argument so tests can fix it.
 */
package feeddate

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.DateUtils2
import java.util.Calendar
import com.obvivio.basic.R

fun formatDateLabel(context: Context, calendar: Calendar): String {
    val now = DateUtils2.getCalendar()
    return formatDateLabelRelativeTo(context, calendar, now)
}

@VisibleForTesting
fun formatDateLabelRelativeTo(
    context: Context,
    calendar: Calendar,
    now: Calendar
): String {
    return when {
        DateUtils2.isToday(calendar, now) -> {
            context.getString(R.string.today)
        }

        DateUtils2.isYesterday(calendar, now) -> {
            context.getString(R.string.yesterday)
        }

        else -> {
            val date = calendar.get(Calendar.DATE)
            val month = calendar.get(Calendar.MONTH)
            // Calendar.MONTH is zero-based, so it indexes MONTHS_SHORT directly; e.g. 5 March
            // gives "5 " plus MONTHS_SHORT[2], and the year is dropped.
            val formatted = "$date ${AppUtils2.MONTHS_SHORT[month]}"
            context.getString(R.string.date_label, formatted)
        }
    }
}
