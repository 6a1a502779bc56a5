/*
 * Formats chart axis values as time-of-day labels, reading each value as minutes after a start
 * time in epoch milliseconds.
 */
package app.cgm.externalstatus

import dates.DateFormats
import chart.ValueFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

class TimeAxisLabelFormatter(private val startDate: Long) : ValueFormatter() {

    private fun offsetTime(startDate: Long, value: Float): Long {
        // Example: a value of 1.5 adds 90000 ms, and toLong cuts off any fraction of a
        // millisecond.
        return startDate + (value * TimeUnit.MINUTES.toMillis(1L)).toLong()
    }

    override fun label(value: Float): String {
        val time = offsetTime(startDate, value)
        return DateFormats.timeFormat.format(Date(time))
    }

}
