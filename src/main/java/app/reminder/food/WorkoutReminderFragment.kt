package app.reminder.food

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import app.binding3.ContainerLayoutBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.google.gson.Gson
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderDisplayData
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import reminders.ReminderScheduler
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Screen for the workout reminder: shows one time-based "remind once" setting with an on/off
 * switch and saves edits when the screen stops.
 */
class WorkoutReminderFragment : BaseReminderFragment<ContainerLayoutBinding>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Hour and minute chosen on screen; saveReminder turns these into a minute total, so they must
     * be set before the screen stops.
     */
    private var mSelectedHour = 0
    private var mSelectedMinute = 0
    private var reminderResponse: ReminderWrapper? = null
    private var mReminderItem: ReminderSettingsData? = null

    private fun setSelectedHour(selectedHour: Int) {
        mSelectedHour = selectedHour
    }

    private fun setSelectedMinute(selectedMinute: Int) {
        mSelectedMinute = selectedMinute
    }

    /**
     * Keeps the current date and seconds from DateUtils2, only hour and minute are replaced.
     */
    private fun getCalendarForTime(hourOfDay: Int, minute: Int): Calendar {
        val calendar = DateUtils2.getCalendar()
        calendar[Calendar.HOUR_OF_DAY] = hourOfDay
        calendar[Calendar.MINUTE] = minute
        return calendar
    }

    /**
     * Records the time first, so mSelectedHour/mSelectedMinute are set even when the setting is
     * not of type "time" and the views are left alone.
     */
    private fun bindReminderTime(calendarTime: Calendar) {
        storeTime(calendarTime)
        val key = mReminderItem?.remindOnce?.type
        // A null key also returns here, because null never equals "time".
        if (!key.equals("time", ignoreCase = true)) return
        binding.headerSection.titleText.text = mReminderItem?.remindOnce?.name
        setReminderEnabled(mReminderItem?.status ?: false)
        updateActivityToggle(mReminderItem?.remindOnce?.status ?: false)
        binding.headerSection.subtitleText.text =
            DateUtils2.getTimeFormattedStringAMPM(calendarTime)
    }

    private fun setUpListeners() {
        binding.headerSection.checkBox.setOnCheckedChangeListener(this)
        binding.headerSection.titleText.setOnClickListener(this)
        binding.headerSection.subtitleText.setOnClickListener(this)
    }

    /**
     * Loads workout reminder settings and binds them to views.
     */
    private fun loadReminder() {
        val json = ReminderUtils.getReminderJson(activity)
        var calendar: Calendar = DateUtils2.getCalendar()
        // With no stored JSON the current time is shown and the fields stay null, so
        // buildReminderUpdate later returns null.
        if (json != null) {
            reminderResponse = Gson().fromJson(json, ReminderWrapper::class.java)
            // Extracting the workout schedule from the reminder response
            mReminderItem = reminderResponse?.reminder?.workoutSchedule
            // Extracting the reminder time from the workout schedule settings
            mReminderItem?.let { item ->
                calendar = try {
                    val value = item.remindOnce?.value
                    if (value != null) {
                        // The stored minutes may come as a string, a double or an int
                        val totalMinutes = try {
                            // For example a stored "570", 570.4 or 570 all give 570; 570.5 as a
                            // double rounds to 571.
                            when (value) {
                                is String -> value.toInt()
                                is Double -> value.roundToInt()
                                else -> value as Int
                            }
                        } catch (e: Exception) {
                            CrashReporter.logException(e)
                            // Unreadable values fall back to 570 minutes, which is 9:30 AM.
                            570
                        }
                        DateUtils2.convertTotalMinuteToCalendar(totalMinutes)
                    } else {
                        calendar
                    }
                } catch (e: Exception) {
                    // Any failure in converting the minutes to a calendar falls back to the
                    // current time.
                    DateUtils2.getCalendar()
                }
            }
        } else {
            calendar = DateUtils2.getCalendar()
            binding.headerSection.subtitleText.text =
                DateUtils2.getTimeFormattedStringAMPM(calendar)
        }
        // Display the reminder time using a time formatter
        bindReminderTime(calendar)
    }

    /**
     * isSwitchChecked
     * Check if the switch is Checked or not
     *
     * @return true if it is checked else it will return false.
     */
    private fun isSwitchChecked(): Boolean {
        return binding.headerSection.checkBox.isChecked
    }

    /**
     * buildReminderUpdate
     * Build the updated reminder data based on the current state of workout reminder settings.
     */
    private fun buildReminderUpdate(): ReminderDisplayData? {
        // Returns null when nothing was loaded or there is no "remind once" part; then nothing is
        // saved and no change event is sent.
        val item = mReminderItem ?: return null
        val reminderObj = item.remindOnce ?: return null
        val updated = ReminderDisplayData()
        val switchStatus = isSwitchChecked()
        // Check if the switch has been modified
        if (switchStatus != reminderObj.status) {
            updated.order = if (switchStatus) 1 else 0
        }
        // The old status must be compared before this line overwrites it.
        reminderObj.status = switchStatus
        // Update the time based on the selected hour and minute
        val newTotalMinutes = DateUtils2.getTotalMinutes(mSelectedHour, mSelectedMinute).toString()
        // The old value is read as text so it can be compared with the new minute total. A double
        // is rounded to whole minutes first, as when it is loaded.
        var oldTimeString: String? = null
        try {
            val oldValue = reminderObj.value
            oldTimeString = when (oldValue) {
                is Int -> oldValue.toString()
                is Double -> oldValue.roundToInt().toString()
                else -> oldValue as String?
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
        // Overwriting happens after the old value is read; the order matters.
        reminderObj.value = newTotalMinutes
        // Check if the reminder time has been modified
        if (!oldTimeString.equals(newTotalMinutes, ignoreCase = true)) {
            updated.title = newTotalMinutes
        }
        // Save the updated reminder settings
        item.remindOnce = reminderObj
        // Always set, so a non-null result is still returned even when nothing changed.
        updated.subtitle = "remind_once"
        item.status =
            switchStatus // Update the workout status in the reminder settings
        // Store the reminder time in a user-friendly text format
        item.description =
            ReminderTextFormatter.getReminderTimeText(requireContext(), item)
        // Update the reminder response with the modified workout schedule
        reminderResponse?.reminder?.workoutSchedule = item
        // Save the reminder configuration
        reminderResponse?.let { ReminderUtils.saveReminderConfig(it) }
        // Saving happens before this return even when nothing changed, since item and
        // reminderResponse are changed in place.
        return updated
    }


    /**
     * Stores the selected time from the provided Calendar object.
     * @param calendarTime The Calendar object representing the selected time.
     */
    private fun storeTime(calendarTime: Calendar) {
        mSelectedHour = calendarTime.get(Calendar.HOUR_OF_DAY) // Store the selected hour
        mSelectedMinute = calendarTime.get(Calendar.MINUTE) // Store the selected minute
    }

    /**
     * Shows a time picker dialog for setting the workout reminder time.
     * @param textView The TextView where the selected time will be displayed.
     */
    private fun showTimePicker(textView: TextView) {
        // Opens the picker at the last stored time. Choices go only into the fields; they are used
        // by saveReminder.
        val currentTime = getCalendarForTime(mSelectedHour, mSelectedMinute)
        object : TimePickerHelper(activity) {
            override fun onTimeChanged(
                view: TimePicker,
                selectedHour: Int,
                selectedMinute: Int
            ) {
                setSelectedHour(selectedHour)
                setSelectedMinute(selectedMinute)
            }
        }.showTimePickerForView(textView, currentTime)
    }

    /**
     * Sets the enabled state of the workout reminder based on the provided value.
     * @param isChecked Boolean value indicating whether the workout reminder is enabled or not.
     */
    private fun setReminderEnabled(isChecked: Boolean) {
        // Tells the host activity first, then sets the checkbox. Setting the checkbox can call
        // onCheckedChanged, which calls this method again with the same value.
        updateActivityToggle(isChecked)
        binding.headerSection.checkBox.isChecked = isChecked
        val container = binding.headerSection
        if (isChecked) {
            ReminderUtils.applyActiveStyles(activity, container.titleText, container.subtitleText)
        } else {
            ReminderUtils.applyUncheckedStyles(
                activity,
                container.checkBox,
                container.titleText,
                container.subtitleText
            )
        }
        // Reports the change under the type "activity".
        notifyActivityChanged(isChecked, "activity")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContainerLayoutBinding {
        return ContainerLayoutBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        CleverTapUtils2.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "activity"
        )
        binding.footerSection.firstText.text = getString(R.string.reminder_footer_title)
        binding.footerSection.secondText.text = getString(R.string.reminder_footer_subtitle)
        // Loads before adding listeners, so setting the checkbox during loading does not reach
        // onCheckedChanged through this fragment.
        loadReminder()
        setUpListeners()
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == binding.headerSection.checkBox.id) {
            setReminderEnabled(isChecked)
        }
    }

    override fun onReminderToggled(isChecked: Boolean) {
        setReminderEnabled(isChecked)
    }

    override fun saveReminder() {
        // Must run before scheduling, because it writes the switch state and time into
        // reminderResponse, which the scheduler reads.
        val updated = buildReminderUpdate()
        val reminderScheduler = ReminderScheduler.getInstance(requireContext())
        if (isSwitchChecked()) {
            ReminderNotificationEvent.post(4, true)
            // When reminderResponse is null because no JSON was stored, null is passed through.
            reminderScheduler.scheduleSpecialReminder(reminderResponse, true)
        } else {
            ReminderNotificationEvent.post(4, false)
            ReminderScheduler.cancelSpecialAlarm()
        }
        // Holds at most the one update; an empty list sends no analytics event.
        val updateList = ArrayList<ReminderDisplayData>(1)
        ReminderUtils.addIfValid(updateList, updated)
        if (updateList.isNotEmpty()) {
            ReminderUtils.sendAdvancedSettingsEvent(
                updateList,
                "workout_checked",
                "workout_unchecked",
                "workout_date_time_change"
            )
        }
    }

    override fun onClick(v: View?) {
        if (v == null) return
        val id = v.id
        when {
            id == binding.headerSection.subtitleText.id -> {
                // Tapping the time turns the reminder on before the picker opens.
                binding.headerSection.checkBox.isChecked = true
                showTimePicker(binding.headerSection.subtitleText)
            }

            id == binding.headerSection.titleText.id -> {
                binding.headerSection.checkBox.isChecked = !binding.headerSection.checkBox.isChecked
            }
        }
    }

    companion object {

        /**
         * Creates a new instance of the WorkoutReminderFragment.
         * @return A new instance of WorkoutReminderFragment.
         */
        fun newInstance(): WorkoutReminderFragment {
            return WorkoutReminderFragment()
        }
    }
}
