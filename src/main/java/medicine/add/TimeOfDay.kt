/*
 * Holds a 24-hour clock time and formats it as 12-hour text; for example 13:05 gives "1:05"
 * followed by the pm label.
 */
package medicine.add

data class TimeOfDay(val hour: Int, val minute: Int) {
    fun format12Hour(amLabel: String, pmLabel: String): String {
        val hour = hour % 12
        val displayHour = if (hour == 0) 12 else hour
        // this.hour reads the 24-hour property, because the local hour above shadows it.
        val symbol = if (this.hour >= 12) pmLabel else amLabel
        return if (minute != 0) {
            "$displayHour:${minute.toString().padStart(2, '0')} $symbol"
        } else {
            "$displayHour $symbol"
        }
    }
}
