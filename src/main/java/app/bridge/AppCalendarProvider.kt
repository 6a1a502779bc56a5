/*
 * Reads and writes the diary date kept in the shared CalendarSingleton, so every user of this
 * provider sees the same Calendar.
 */
package app.bridge

import app.support.CalendarProvider
import com.obvivio.base.singleton.Singletons
import java.util.Calendar

class AppCalendarProvider : CalendarProvider {
    override fun getCalendar2(): Calendar = Singletons.CalendarSingleton.INSTANCE.getDiaryDate()

    override fun setCalendar(calendar: Calendar) {
        Singletons.CalendarSingleton.INSTANCE.setDiaryDate(calendar)
    }
}
