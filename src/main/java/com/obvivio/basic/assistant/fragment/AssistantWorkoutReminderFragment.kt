/*
 * Edits a workout reminder as either a single date and time or a weekly set of days at one time of
 * day, and turns that choice back into RecurrenceDetails. Incoming details come from the fragment
 * arguments and seed the fields hour, minute, calendar and selectedDays. Pickers opened from
 * onClick then change those fields. calendar holds only the chosen date for a one-time reminder,
 * and formatReminderTime copies hour and minute onto it just before formatting. validate and
 * buildRecurrenceDetails read which radio is checked to decide which fields count.
 */
package com.obvivio.basic.assistant.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.DatePickerHelper
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.databinding.AssistantWorkoutReminderBinding
import com.obvivio.basic.reminder_v2.ReminderDateFormat
import com.obvivio.basic.reminder_v2.ReminderDetailsProvider
import com.obvivio.basic.reminder_v2.dialog.DayPickerDialogFragment
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.ToastUtils
import java.text.ParseException
import java.util.Calendar

class AssistantWorkoutReminderFragment : BaseViewBindingFragment<AssistantWorkoutReminderBinding>(),
    View.OnClickListener, DayPickerDialogFragment.OnDaysSelectedListener, ReminderDetailsProvider {
    /**
     * Default weekly days, kept when the incoming details carry an empty or missing day list.
     */
    private var selectedDays: MutableList<String> = mutableListOf("MON", "WED")
    private var hour = 0
    private var minute = 0
    /**
     * The date of a one-time reminder. When it is null, formatReminderTime returns an empty
     * string.
     */
    private var calendar: Calendar? = null
    private var reminderTime = "09:00:00"
    private var recurrenceDetails: RecurrenceDetails? = null

    companion object {
        private const val BUNDLE_RECURRENCE_DETAIL = "recurrence_detail"
        private const val REMINDER_ONCE = "once"
        private const val REMINDER_REPEAT_DAYS = "repeat_days"

        // Selection modes for the once / repeat toggles
        private const val REMINDER_TYPE_ONCE = 1
        private const val REMINDER_TYPE_DAYS = 2

        fun newInstance(recurrenceDetails: RecurrenceDetails?): AssistantWorkoutReminderFragment {
            val fragment = AssistantWorkoutReminderFragment()
            val args = Bundle().apply {
                putParcelable(BUNDLE_RECURRENCE_DETAIL, recurrenceDetails)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AssistantWorkoutReminderBinding {
        return AssistantWorkoutReminderBinding.inflate(inflater, container, false)
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // From API 33 the typed getParcelable overload is used. Older releases fall back to the
        // untyped call.
        recurrenceDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(BUNDLE_RECURRENCE_DETAIL, RecurrenceDetails::class.java)
        } else {
            extras.getParcelable(BUNDLE_RECURRENCE_DETAIL)
        }
    }


    override fun initViews() {
        setClickListeners()
        applyRecurrenceDetails()
        BaseUiUtils.setTextViewDrawableColor(binding.daysText, R.color.iconTint)
        BaseUiUtils.setTextViewDrawableColor(binding.dateText, R.color.iconTint)
    }

    private fun setClickListeners() {
        binding.timeContainer.setOnClickListener(this)
        binding.onceContainer.setOnClickListener(this)
        binding.onceRadio.setOnClickListener(this)
        binding.repeatContainer.setOnClickListener(this)
        binding.repeatRadio.setOnClickListener(this)
        binding.daysText.setOnClickListener(this)
        binding.dateText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            binding.timeContainer.id -> {
                // The time picker updates only hour and minute. The calendar's own time is applied
                // later by formatReminderTime.
                object : TimePickerHelper(activity) {
                    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
                        reminderTime = "$hourOfDay:$minute:00"
                        this@AssistantWorkoutReminderFragment.hour = hourOfDay
                        this@AssistantWorkoutReminderFragment.minute = minute
                    }
                }.show(binding.timeText, BaseCalendarUtils.getCalendar())
            }

            binding.onceContainer.id, binding.onceRadio.id -> {
                setReminderType(REMINDER_TYPE_ONCE)
            }

            binding.repeatContainer.id, binding.repeatRadio.id -> {
                setReminderType(REMINDER_TYPE_DAYS)
            }

            binding.daysText.id -> {
                // If fragmentManager is null the click does nothing and no day picker appears.
                fragmentManager?.let {
                    DayPickerDialogFragment().showPicker(it, selectedDays, this)
                }
            }

            binding.dateText.id -> {
                // The current instant is passed as the lower bound, so a past date cannot be
                // picked from this dialog.
                DatePickerCallback(this, requireActivity()).showDatePickerWithMinDate(
                    R.style.DatePickerDialogTheme,
                    BaseCalendarUtils.getCalendar(),
                    Calendar.getInstance()
                )
            }
        }
    }

    /**
     * The two radios are kept mutually exclusive by hand. Any other value leaves both unchanged.
     */
    private fun setReminderType(reminderType: Int) {
        when (reminderType) {
            REMINDER_TYPE_ONCE -> {
                binding.onceRadio.isChecked = true
                binding.repeatRadio.isChecked = false
            }

            REMINDER_TYPE_DAYS -> {
                binding.onceRadio.isChecked = false
                binding.repeatRadio.isChecked = true
            }
        }
    }

    /**
     * Replaces the day list with a mutable copy, so later clear and addAll calls never touch the
     * caller's list.
     */
    override fun onDaysSelected(days: List<String>) {
        selectedDays = days.toMutableList()
        binding.daysText.text = days.joinToString()
    }

    private fun setTimeFromCalendar(calendar: Calendar) {
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }

    /**
     * For a one-time reminder this yields ("once", [date-time], [], [], []). For weekly it yields
     * ("repeat_days", [], [time], selectedDays, []). The dates list is always empty.
     */
    override fun buildRecurrenceDetails(): RecurrenceDetails {
        val isOnce = binding.onceRadio.isChecked
        val reminderType = if (isOnce) REMINDER_ONCE else REMINDER_REPEAT_DAYS
        val remindOn = if (isOnce) listOf(formatReminderTime()) else emptyList()      // once
        val repeatOn = if (isOnce) emptyList() else formatTimeList()                 // weekly
        val dates = emptyList<String>()
        val days = if (binding.onceRadio.isChecked) emptyList() else selectedDays.toList() // weekly only

        return RecurrenceDetails(
            reminderType,
            remindOn,
            repeatOn,
            days,
            dates,
        )
    }

    /**
     * Writes hour and minute into calendar in place, so a date picked later, which replaces
     * calendar, still gets the chosen time. The call has this side effect even when its result is
     * ignored.
     */
    private fun formatReminderTime(): String {
        return calendar?.let { cal ->
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)
            ReminderDateFormat.dateTimeFormat().format(cal.time)
        } ?: ""
    }

    /**
     * Builds a calendar holding only the time of day from hour and minute, then formats it with
     * the time-only pattern for the weekly list.
     */
    private fun formatTimeList(): List<String> {
        val calendar = BaseCalendarUtils.convertTotalMinuteToCalendar(
            BaseCalendarUtils.getTotalMinutesInInteger(hour, minute)
        )
        return listOf(ReminderDateFormat.timeFormat().format(calendar.time))
    }

    /**
     * Only one-time reminders are checked. formatReminderTime is called first so the past-date
     * test sees the chosen hour and minute, not just the date.
     */
    override fun validate(): Boolean {
        if (binding.onceRadio.isChecked) {
            formatReminderTime()
            if (BaseCalendarUtils.isDatePassed(calendar?.time)) {
                ToastUtils.showMessage(R.string.reminderDatePassed)
                return false
            }
        }
        return true
    }

    private fun applyRecurrenceDetails() {
        // Any reminderType other than "repeat_days", including null details, is treated as a
        // one-time reminder.
        if (recurrenceDetails?.reminderType == REMINDER_REPEAT_DAYS) {
            setReminderType(REMINDER_TYPE_DAYS)
            // If repeatOn is empty or null, the time and date labels are not set here.
            recurrenceDetails?.repeatOn?.firstOrNull()?.let { time ->
                reminderTime = time

                val parsedCalendar = try {
                    BaseCalendarUtils.getCalendar(ReminderDateFormat.timeFormat().parse(reminderTime))
                } catch (_: ParseException) {
                    BaseCalendarUtils.getCalendar()
                }
                setTimeFromCalendar(parsedCalendar)
                // For weekly reminders the date field is reset through getCalendar() and is not
                // taken from the stored time.
                calendar = BaseCalendarUtils.getCalendar()
                updateDateText()
                binding.timeText.text = BaseCalendarUtils.getTimeFormattedStringAMPM(parsedCalendar)
            }
        } else {
            setReminderType(REMINDER_TYPE_ONCE)
            // usedRemindOn is true whenever remindOn has a first element, because let returns
            // Unit, which is non-null, once the block runs.
            val usedRemindOn = recurrenceDetails?.remindOn?.firstOrNull()?.let { time ->
                reminderTime = time
                val parsedCalendar = try {
                    BaseCalendarUtils.getCalendar(ReminderDateFormat.dateTimeFormat().parse(reminderTime))
                } catch (_: ParseException) {
                    BaseCalendarUtils.getCalendar()
                }
                calendar = parsedCalendar
                updateDateText()
                setTimeFromCalendar(parsedCalendar)
                binding.timeText.text = BaseCalendarUtils.getTimeFormattedStringAMPM(parsedCalendar)
            } != null

            // With no stored one-time value, the default is 09:00 on the date from getCalendar(),
            // matching reminderTime's initial value.
            if (!usedRemindOn) {
                val defaultCalendar: Calendar? = BaseCalendarUtils.getCalendar()
                calendar = defaultCalendar

                defaultCalendar?.let {
                    it.set(Calendar.HOUR_OF_DAY, 9)
                    it.set(Calendar.MINUTE, 0)
                    hour = 9
                    minute = 0
                }
                binding.timeText.text = BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
                updateDateText()
            }
        }

        // An empty stored day list keeps the MON and WED defaults rather than leaving no days.
        recurrenceDetails?.days?.takeIf { it.isNotEmpty() }?.let { days ->
            selectedDays.clear()
            selectedDays.addAll(days)
        }

        binding.daysText.text = selectedDays.joinToString()
    }

    /**
     * Shows "today" or "tomorrow" when calendar matches either, otherwise an English-formatted
     * date.
     */
    private fun updateDateText() {
        binding.dateText.text = when {
            BaseCalendarUtils.isToday(calendar) -> getString(R.string.today)
            BaseCalendarUtils.isTomorrow(calendar) -> getString(R.string.tomorrow)
            else -> BaseCalendarUtils.getDateInEnglishFormat(calendar)
        }
    }

    /**
     * Nested inside the fragment so it can set the private calendar field and call updateDateText
     * directly.
     */
    internal class DatePickerCallback(
        private val fragment: AssistantWorkoutReminderFragment,
        activity: FragmentActivity
    ) : DatePickerHelper(activity) {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // Replaces calendar with the picked date. The stored hour and minute are applied to it
            // later by formatReminderTime.
            fragment.calendar =
                BaseCalendarUtils.getCalendar(
                    year, month, dayOfMonth
                )
            fragment.updateDateText()
        }
    }

}
