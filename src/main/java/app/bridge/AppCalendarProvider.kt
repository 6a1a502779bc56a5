package app.bridge

import app.support.CalendarProvider
import com.obvivio.base.singleton.Singletons
import java.util.Calendar

class AppCalendarProvider : CalendarProvider {
    /**
     * Reads and writes go to one shared calendar singleton that every caller sees.
     */
    override fun getCalendar2(): Calendar = Singletons.CalendarSingleton.INSTANCE.getCalendar()

    override fun setCalendar(calendar: Calendar) {
        Singletons.CalendarSingleton.INSTANCE.setCalendar(calendar)
    }
}
