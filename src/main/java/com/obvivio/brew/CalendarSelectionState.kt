package com.obvivio.brew

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.kizitonwose.calendar.core.CalendarDay
import com.obvivio.base.singleton.Singletons
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar

/**
 * Drives the brew CalendarView: the day picked in it, today, and whether the calendar is open.
 * The companion converts between LocalDate and the Calendar that the trackers keep as the shared
 * diary date (Singletons.CalendarSingleton).
 */
class CalendarSelectionState(initialDate: LocalDate = LocalDate.now()) {

    private val selectedDateValue = mutableStateOf(initialDate)

    val selectedDateState: State<LocalDate>
        get() = selectedDateValue

    val today: State<LocalDate> = mutableStateOf(LocalDate.now())

    val visible: MutableState<Boolean> = mutableStateOf(false)

    fun getSelectedDate(): State<LocalDate> = selectedDateValue

    fun setSelectedDate(date: LocalDate) {
        selectedDateValue.value = date
    }

    /** A day tapped in the CalendarView becomes the selected date. */
    fun initSelectedDate(day: CalendarDay) {
        setSelectedDate(day.date)
    }

    companion object {

        /** The shared diary date as a LocalDate; setting it moves the diary date to that day. */
        var selectedDate: LocalDate
            get() = toLocalDate(Singletons.CalendarSingleton.INSTANCE.diaryDate)
            set(value) {
                updateCalendar(value)
            }

        /** The start of [date] in the device's time zone. */
        @JvmStatic
        fun toCalendar(date: LocalDate): Calendar {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            return calendar
        }

        @JvmName("localDateToCalendar")
        fun LocalDate.toCalendar(): Calendar = toCalendar(this)

        @JvmStatic
        fun toLocalDate(calendar: Calendar): LocalDate =
            LocalDate.of(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )

        /** Makes [date] the shared diary date and returns it as a Calendar. */
        @JvmStatic
        fun updateCalendar(date: LocalDate): Calendar {
            val calendar = toCalendar(date)
            Singletons.CalendarSingleton.INSTANCE.setDiaryDate(calendar)
            return calendar
        }
    }
}
