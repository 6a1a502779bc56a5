/*
 * Holds one process-wide CalendarProvider set through setCalendarWrapper. getCalendar throws
 * IllegalStateException until a provider is set, while setCalendar silently does nothing before
 * then.
 */
package com.obvivio.base.utils

import app.support.CalendarProvider
import java.util.Calendar

object SingletonCalendarHolder{
    private var calendarWrapper: CalendarProvider? = null

    @Throws(IllegalStateException::class)
    fun getCalendar(): Calendar {
        return calendarWrapper?.getCalendar2()
            ?: throw IllegalStateException("SingletonCalendarWrapper is not initialized")
    }
    fun setCalendarWrapper(singletonCalendarWrapper: CalendarProvider) {
        calendarWrapper = singletonCalendarWrapper
    }

    fun setCalendar(calendar: Calendar) {
        calendarWrapper?.setCalendar(calendar)
    }
}
