package app.date

import com.obvivio.base.utils.DateUtils2
import java.util.Calendar
import java.util.Locale

/**
 * Incorporates Date format logic.
 */
object DateFormatter {

    /**
     * Formats the date with the English display date format.
     *
     * @param calender     the calendar for which the string has to be returned.
     * @return formatted Date String.
     */
    fun format3(calender: Calendar): String {
        // English is passed whatever the device locale is.
        return DateUtils2.getDisplayDateFormat(Locale.ENGLISH).format(calender.time)
    }
}
