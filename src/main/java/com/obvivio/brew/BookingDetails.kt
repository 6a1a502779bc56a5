/*
 * Keeps the calendar's "today" and selected day as Compose state, which screens read through
 * read-only State views while only this class writes them. Every write path rejects dates after
 * the current system date. Only a day click fires onDateChanged. The companion converts between
 * java.util.Calendar and LocalDate.
 */
package com.obvivio.brew

import androidx.compose.runtime.State
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.SingletonCalendarHolder
import com.kizitonwose.calendar.core.CalendarDay
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

@Stable
class BookingDetails(
    visible: Boolean,
    private val onDateChanged: () -> Unit
) {
    private val today = mutableStateOf(LocalDate.now())
    private val selectedDate = mutableStateOf(LocalDate.now())
    val selectedDateState: State<LocalDate> = selectedDate
    private val visible = mutableStateOf(visible)
    val visibleState : State<Boolean> get() = visible

    fun onDayClick(calendarDay: CalendarDay) {
        // A future day returns before the callback, so listeners hear only accepted changes.
        if (calendarDay.date.isAfter(LocalDate.now())) {
            return
        }
        selectedDate.value = calendarDay.date
        onDateChanged()
    }

    fun updateToday(today: LocalDate) {
        if (today.isAfter(LocalDate.now())) {
            // GUARD: Future dates are ignored.
            return
        }
        this.today.value = today
        // Resetting today also moves the selection to it, dropping any earlier pick.
        selectedDate.value = today
    }

    fun getToday(): State<LocalDate> = today

    private fun selectDate(date: LocalDate) {
        if (date.isAfter(LocalDate.now())) {
            // GUARD: Future dates are ignored.
            return
        }
        selectedDate.value = date
    }

    fun onCalendarSelected(calendar: Calendar) {
        val date = calendar.toLocalDate()
        selectDate(date)
    }

    companion object CalendarConverter {
        fun Calendar.toLocalDate(): LocalDate {
            // Calendar months run 0 to 11, hence the +1: MONTH 0 becomes January (1). The time of
            // day is dropped.
            return LocalDate.of(
                this.get(Calendar.YEAR),
                this.get(Calendar.MONTH) + 1,
                this.get(Calendar.DAY_OF_MONTH)
            )
        }

        private fun LocalDate.toCalendar(): Calendar {
            val calendar = DateUtils2.getCalendar()
            // Uses the start of day in the system zone, so the Calendar holds local midnight.
            calendar.time = Date.from(atStartOfDay(ZoneId.systemDefault()).toInstant())
            return calendar
        }

        fun LocalDate.toCalendarNormalized(): Calendar {
            val calendar = this.toCalendar()
            SingletonCalendarHolder.setCalendar(calendar)

            return calendar
        }
    }
}
