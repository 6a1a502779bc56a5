/*
 * Turns chart x values into clock-time labels by adding that many minutes to startDate and
 * formatting the result with DateFormats.timeFormat.
 */
package cgm.graph.ui

import java.util.Date
import java.util.concurrent.TimeUnit
import dates.DateFormats
import charts.AxisLabelFormatter

// Axis values are minutes elapsed since startDate.
class TimeAxisFormatter(private val startDate: Long) : AxisLabelFormatter() {

    private fun Float.toTimestamp(startDate: Long): Long {
        // For example, 90.5 becomes 5,430,000 ms after startDate; the product is truncated to
        // whole milliseconds.
        return startDate + TimeUnit.MINUTES.toMillis(1).times(this).toLong()
    }

    override fun getFormattedValue(value: Float): String {
        return Date(value.toTimestamp(startDate)).let(DateFormats.timeFormat::format)
    }
}
