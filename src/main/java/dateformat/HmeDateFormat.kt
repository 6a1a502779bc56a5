package dateformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The app's named date formats (each formats in the device's locale and time zone). */
enum class HmeDateFormat(private val pattern: String) {
    /** Clock time with AM/PM, e.g. "09:30 AM". */
    TIME_HH_MM_A("hh:mm a");

    fun format(date: Date): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
