/*
 * Shared chart time formats, plus conversions between epoch milliseconds and fractional minutes
 * counted from a start time.
 */
package app.chart

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object ChartTimeFormats {
    val hourFormat: DateFormat = SimpleDateFormat("hh a", Locale.US)
    val dateHourFormat: SimpleDateFormat = SimpleDateFormat("dd MMM, hh a", Locale.US)

    /**
     * For example, a 90,000 ms gap gives 1.5; addMinutes reverses this, truncating to whole
     * milliseconds.
     */
    fun minutesBetween(startDate: Long, date: Long): Float {
        return (date - startDate).toFloat() / TimeUnit.MINUTES.toMillis(1)
    }

    fun addMinutes(startDate: Long, value: Float): Long {
        return startDate + (value * TimeUnit.MINUTES.toMillis(1)).toLong()
    }
}
