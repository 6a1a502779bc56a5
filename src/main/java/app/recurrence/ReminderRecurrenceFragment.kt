/*
 * Lets the user set a reminder either for one date and time or for chosen weekdays at a time, and
 * turns that choice back into a RecurrenceDetails. Incoming details come from the argument bundle
 * through readArguments and are shown by populateFromDetails during setupViews. After that, clicks
 * change the day list, the date and the hour and minute through pickers and a day dialog. The hour
 * and minute are kept apart from the date and written onto it only in formatDateTime, which
 * isRecurring and recurrenceDetails both call. One-time mode means radioTwo is checked; repeating
 * mode means radioOne is.
 */
package app.recurrence

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.compose.runtime.internal.StabilityInferred
import app.binding3.RadioOptionsBinding2 as RadioOptionsBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.basic.R
import com.obvivio.basic.reminder_v2.getDateTimeFormat
import com.obvivio.basic.reminder_v2.getTimeFormat
import com.obvivio.basic.reminder_v2.ReminderRecurrence
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.base.utils.DatePickerHelper
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.obvivio.basic.reminder_v2.dialog.DayPickerDialogFragment as DaySelectionDialog
import java.text.ParseException
import java.util.Calendar

@StabilityInferred(parameters = 0)
class ReminderRecurrenceFragment : BaseBindingFragment<RadioOptionsBinding>(), View.OnClickListener, DaySelectionDialog.DaysSelectedListener,
    ReminderRecurrence {

    companion object {
        /**
         * Bundle key shared by newInstance and readArguments; both must use the same string or the
         * details are lost.
         */
        private const val ARGS_RECURRENCE_DETAIL = "recurrence_detail"

        // Values passed to selectRecurrenceType
        private const val TYPE_ONE_TIME_ONLY = 1
        private const val TYPE_RECURRING = 2

        /**
         * Null details are stored as a null parcelable, which sends populateFromDetails to the
         * one-time default of 9:00.
         */
        fun newInstance(recurrenceDetails: RecurrenceDetails?): ReminderRecurrenceFragment {
            return ReminderRecurrenceFragment().apply {
                arguments = Bundle().apply { putParcelable(ARGS_RECURRENCE_DETAIL, recurrenceDetails) }
            }
        }
    }

    /**
     * Shown in labelOne until the day dialog or non-empty incoming days replace it; with these
     * defaults the label reads "MON, WED".
     */
    private var selectedDays: MutableList<String> = mutableListOf("MON", "WED")
    /**
     * Set from incoming details and the time picker; recurrenceDetails builds its output from
     * selectedHour and selectedMinute instead.
     */
    private var selectedTime: String = "09:00:00"
    /**
     * Holds the chosen date; formatDateTime overwrites its hour and minute, so a date picked later
     * keeps the picked time.
     */
    private var selectedCalendar: Calendar? = null
    /**
     * Uses HOUR_OF_DAY, 0 to 23; set by extractTime, the 9:00 default or the time picker.
     */
    private var selectedHour: Int = 0
    private var selectedMinute: Int = 0
    /**
     * Filled by readArguments; populateFromDetails treats null like a one-time reminder with no
     * date.
     */
    private var argRecurrenceDetails: RecurrenceDetails? = null


    /**
     * All seven views go to onClick, which tells them apart by view id.
     */
    private fun bindClickListeners() {
        binding.row3.setOnClickListener(this)
        binding.row2.setOnClickListener(this)
        binding.row1.setOnClickListener(this)
        binding.radioOne.setOnClickListener(this)
        binding.labelOne.setOnClickListener(this)
        binding.labelTwo.setOnClickListener(this)
        binding.radioTwo.setOnClickListener(this)
    }

    /**
     * populateFromDetails needs argRecurrenceDetails already read; if it is still null, the
     * one-time defaults are shown.
     */
    override fun setupViews() {
        bindClickListeners()
        populateFromDetails()
        ViewUtils.setTextViewDrawableColor(binding.labelOne, R.color.drawableTintColor)
        ViewUtils.setTextViewDrawableColor(binding.labelTwo, R.color.drawableTintColor)
    }

    /**
     * Only the two radios change; any other type value leaves them as they are.
     */
    private fun selectRecurrenceType(type: Int) {
        when (type) {
            TYPE_ONE_TIME_ONLY -> {
                binding.radioTwo.isChecked = true
                binding.radioOne.isChecked = false
            }
            TYPE_RECURRING -> {
                binding.radioTwo.isChecked = false
                binding.radioOne.isChecked = true
            }
        }
    }

    private fun populateFromDetails() {
        // Only the exact reminderType "repeat_days" selects repeating mode; any other value, or
        // null details, takes the one-time branch.
        if (argRecurrenceDetails?.reminderType == "repeat_days") {
            selectRecurrenceType(TYPE_RECURRING)

            // get time
            argRecurrenceDetails?.repeatOn?.firstOrNull()?.let {
                selectedTime = it
                // A string the time format can't parse falls back to DateUtils.getCalendar()
                // instead of failing.
                val calendar = try {
                    DateUtils.getCalendar(getTimeFormat().parse(selectedTime))
                } catch (e: ParseException) {
                    DateUtils.getCalendar()
                }
                extractTime(calendar)
                // The date label comes from a fresh DateUtils.getCalendar(), not the parsed value,
                // which supplies only hour and minute.
                selectedCalendar = DateUtils.getCalendar()
                updateDateLabel()
                binding.labelThree.text = DateUtils.getTimeFormattedStringAMPM(calendar)
            }
        } else {
            // One time only
            selectRecurrenceType(TYPE_ONE_TIME_ONLY)
            // Only the first remindOn entry is used; the full date-time format means both date and
            // time come from it.
            argRecurrenceDetails?.remindOn?.firstOrNull()?.let {
                selectedTime = it
                val calendar = try {
                    DateUtils.getCalendar(getDateTimeFormat().parse(selectedTime))
                } catch (e: ParseException) {
                    DateUtils.getCalendar()
                }
                selectedCalendar = calendar
                updateDateLabel()
                extractTime(calendar)
                binding.labelThree.text = DateUtils.getTimeFormattedStringAMPM(calendar)
            }
            // Runs when remindOn is null or empty, including when the details themselves are null.
            if(argRecurrenceDetails?.remindOn?.firstOrNull() == null) {
                // didn't get anything from the arguments, so setting the current day and 9:00AM as default
                selectedCalendar = DateUtils.getCalendar()?.apply {
                    set(Calendar.HOUR_OF_DAY, 9)
                    set(Calendar.MINUTE, 0)
                    // Kept equal to the 9:00 written into the calendar, because formatDateTime
                    // later writes these fields back onto it.
                    selectedHour = 9
                    selectedMinute = 0
                }

                binding.labelThree.text = DateUtils.getTimeFormattedStringAMPM(selectedCalendar)
                updateDateLabel()
            }
        }

        // Empty incoming days keep the current list, MON and WED by default; otherwise the list is
        // cleared and refilled in place.
        argRecurrenceDetails?.takeIf { it.days.isNotEmpty() }?.let {
            selectedDays.clear()
            selectedDays.addAll(it.days)
        }

        binding.labelOne.text = selectedDays.joinToString()
    }

    /**
     * Reads 24-hour fields, so 3:15 PM gives selectedHour 15 and selectedMinute 15.
     */
    private fun extractTime(calendar: Calendar) {
        selectedHour = calendar[Calendar.HOUR_OF_DAY]
        selectedMinute = calendar[Calendar.MINUTE]
    }

    /**
     * Any date other than today or tomorrow is shown in the English date format.
     */
    private fun updateDateLabel() {
        binding.labelTwo.text = when {
            DateUtils.isToday(this.selectedCalendar) -> getString(R.string.today)
            DateUtils.isTomorrow(this.selectedCalendar) -> getString(R.string.tomorrow)
            else -> DateUtils.getDateInEnglishFormat(this.selectedCalendar)
        }
    }

    /**
     * Always true in repeating mode. In one-time mode the chosen time is first applied to the
     * date; if DateUtils.isDatePassed reports that moment as passed, a toast is shown and false is
     * returned.
     */
    override fun isRecurring(): Boolean {
        if (binding.radioTwo.isChecked) {
            formatDateTime()
            if (DateUtils.isDatePassed(selectedCalendar?.time)) {
                ToastUtils.showMessage(R.string.datePassed)
                return false
            }
        }

        return true
    }


    /**
     * Copied into a new mutable list so the field does not share the dialog's list; the parameter
     * shadows the field, hence this.
     */
    override fun onDaysSelected(selectedDays: List<String>) {
        this.selectedDays = selectedDays.toMutableList()
        binding.labelOne.text = selectedDays.joinToString()
    }


    /**
     * Changes selectedCalendar itself: a date at 09:00 with selectedHour 14 and selectedMinute 30
     * becomes 14:30 on that date before formatting. With no date selected, orEmpty returns an
     * empty string.
     */
    private fun formatDateTime(): String {
        return selectedCalendar?.let {
            it[Calendar.HOUR_OF_DAY] = selectedHour
            it[Calendar.MINUTE] = selectedMinute
            getDateTimeFormat().format(it.time)
        }.orEmpty()
    }


    override fun readArguments(extras: Bundle) {
        // API 33 and later use the typed getParcelable; older versions use the untyped overload.
        argRecurrenceDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(
                ARGS_RECURRENCE_DETAIL,
                RecurrenceDetails::class.java
            )
        } else {
            extras.getParcelable(ARGS_RECURRENCE_DETAIL)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RadioOptionsBinding {
        return RadioOptionsBinding.inflate(inflater, container, false)
    }


    /**
     * Views are matched by id, so row2 and radioTwo share a case, as do row1 and radioOne.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.row3.id -> {
                // selectedTime gets unpadded numbers, e.g. 9 and 5 give "9:5:00"; later output
                // uses the hour and minute fields.
                object : TimePickerHelper(activity) {
                    override fun onTimeChanged(
                        timePicker: TimePicker,
                        hourOfDay: Int,
                        minute: Int
                    ) {
                        selectedTime = "$hourOfDay:$minute:00"
                        selectedHour = hourOfDay
                        selectedMinute = minute
                    }
                }.showTimePickerForView(binding.labelThree, DateUtils.getCalendar())
            }
            binding.row2.id, binding.radioTwo.id -> {
                selectRecurrenceType(TYPE_ONE_TIME_ONLY)
            }
            binding.row1.id, binding.radioOne.id -> {
                selectRecurrenceType(TYPE_RECURRING)
            }

            binding.labelOne.id -> {
                // No dialog opens when fragmentManager is null; the dialog gets the current days
                // and answers through onDaysSelected.
                fragmentManager?.let {
                    DaySelectionDialog()
                        .show(it, selectedDays, this)
                }
            }
            binding.labelTwo.id -> {
                // The picked date replaces selectedCalendar; the next formatDateTime call puts
                // back its hour and minute.
                object : DatePickerHelper(requireActivity()) {
                    override fun onDateSet(
                        datePicker: DatePicker,
                        year: Int,
                        month: Int,
                        day: Int
                    ) {
                        selectedCalendar = DateUtils.getCalendar(year, month, day)
                        updateDateLabel()
                    }
                }.showDatePickerWithMinDate(
                    R.style.DatePickerDialogTheme,
                    DateUtils.getCalendar(),
                    Calendar.getInstance()
                )
            }
        }
    }

    /**
     * Rebuilt on each read, and dates is always empty. One-time: type "once", remindOn holds the
     * single formatDateTime result, and repeatOn and days are empty. Repeating: remindOn is empty,
     * repeatOn holds one time string made from selectedHour and selectedMinute by a round trip
     * through total minutes, and days is a copy of selectedDays. Reading it in one-time mode also
     * rewrites selectedCalendar's time.
     */
    override val recurrenceDetails: RecurrenceDetails get() {
        return RecurrenceDetails(
            reminderType = if (binding.radioTwo.isChecked) "once" else "repeat_days",
            remindOn = if (binding.radioTwo.isChecked) listOf(formatDateTime()) else emptyList(),
            repeatOn = if (binding.radioTwo.isChecked) emptyList() else listOf(
                getTimeFormat().format(
                    DateUtils.convertTotalMinuteToCalendar(
                        DateUtils.getTotalMinutesInInteger(selectedHour, selectedMinute)
                    ).time
                )
            ),
            dates = emptyList(),
            days = if (binding.radioTwo.isChecked) emptyList() else selectedDays.toList()
        )
    }
}
