/*
 * Keeps a reference timestamp, an English "dd MMM" date format and one reusable Date for a chart
 * ValueFormatter subclass.
 */
package assistant.followup

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.github.mikephil.charting.formatter.ValueFormatter

class DateLabelFormatter(private val referenceTimestamp: Long) : ValueFormatter() {
    private val dateFormat: DateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
    private val date = Date()
}
