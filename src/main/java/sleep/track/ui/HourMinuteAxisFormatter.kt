package sleep.track.ui

import android.content.Context
import com.obvivio.basic.R
import com.github.mikephil.charting.formatter.ValueFormatter
import com.obvivio.base.utils.DateUtils2

/**
 * A [ValueFormatter] implementation that displays the value as hours and minutes.
 */
class HourMinuteAxisFormatter(
    private val context: Context
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // Any fraction is dropped by toInt before the value is split into hours and minutes.
        val hourAndMinutes = DateUtils2.getHourAndMinutes(value.toInt())
        val hours = hourAndMinutes.first
        val minutes = hourAndMinutes.second
        return if (hours == 0 && minutes == 0) {
            // No label for a zero duration
            ""
        } else {
            // The hours come first and the minutes second in the format arguments.
            context.getString(R.string.hoursMinutesFormat, hours, minutes)
        }
    }
}
