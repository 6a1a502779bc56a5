/*
 * The fragment edits one workout reminder that is stored as JSON. It reads that JSON, turns the
 * stored minute value into a Calendar and shows the label, the switch and the time. Taps on the
 * label and the time, and switch toggles, all change the switch, whose listener applies the
 * enabled state to the views, while the time picker writes selectedHour and selectedMinute. On
 * save, buildReminderSettingData copies the switch and the picked time back into reminder,
 * recomputes remindAt and persists the notification, before ReminderHelper saves it or cancels
 * reminders. The call order matters: restoreSavedTime must fill reminder and the time fields
 * before any save.
 */
package com.obvivio.basic.reminder.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.databinding.FragmentWorkoutReminderBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.obvivio.basic.reminder.data.model.Reminder
import com.obvivio.basic.reminder.data.model.ReminderNotification
import com.obvivio.basic.reminder.data.model.ReminderSettingEventData
import com.obvivio.basic.reminder.data.utils.ReminderTimeCalculator
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.helper.ReminderHelper
import java.util.Calendar
import kotlin.math.roundToInt

@StabilityInferred(parameters = 0)
class WorkoutReminderFragment : ReminderBaseFragment<FragmentWorkoutReminderBinding>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    companion object {
        fun createFragment(): WorkoutReminderFragment {
            return WorkoutReminderFragment()
        }
    }

    /**
     * The hour (0–23) and minute of the reminder time: set from the stored reminder or the current
     * time, overwritten by the picker and read when saving.
     */
    private var selectedHour = 0
    private var selectedMinute = 0
    /**
     * Null when no reminder JSON is stored, and then buildReminderSettingData returns null and
     * saveReminder receives null.
     */
    private var reminderNotification: ReminderNotification? = null
    private var reminder: Reminder? = null

    override fun initViews() {
        BaseClevertapUtils.sendEventWithExtra("reminder", "advanced_settings", "activity")

        binding.layoutHeader.tvTitle.text = getString(R.string.workout_reminder_title)
        binding.layoutHeader.tvSubtitle.text = getString(R.string.workout_reminder_subtitle)

        // restoreSavedTime runs before bindListeners, so setting the switch during the restore
        // does not fire onCheckedChanged.
        restoreSavedTime()
        bindListeners()
    }

    override fun getBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWorkoutReminderBinding {
        return FragmentWorkoutReminderBinding.inflate(inflater, container, false)
    }

    override fun applyEnabledState(isChecked: Boolean) {
        applyCheckedState(isChecked)
    }

    override fun saveSettings() {
        val reminderSettingEventDataList = mutableListOf<ReminderSettingEventData>()
        // This is built before saving because buildReminderSettingData mutates and persists
        // reminderNotification, so saveReminder gets the updated time and enabled flag.
        val settingData = buildReminderSettingData()
        val helper = ReminderHelper.getInstance(requireContext())

        if (isWorkoutChecked()) {
            ReminderNotificationEvent.setNotificationState(
                4, true
            )
            helper.saveReminder(reminderNotification, true)
        } else {
            ReminderNotificationEvent.setNotificationState(
                4, false
            )
            ReminderHelper.cancelReminders()
        }

        ReminderUtils.addSettingData(reminderSettingEventDataList, settingData)
        // settingData is null when there is no stored reminder or it has no options, and events
        // are sent only if the list ends up non-empty.
        if (!reminderSettingEventDataList.isNullOrEmpty()) {
            ReminderUtils.sendReminderEvents(
                reminderSettingEventDataList,
                "workout_checked",
                "workout_unchecked",
                "workout_date_time_change"
            )
        }
    }

    private fun restoreSavedTime() {
        val reminderJson = ReminderUtils.getReminderJson(activity)
        val calendar = if (reminderJson != null) {
            val gson = Gson()
            reminderNotification = gson.fromJson(reminderJson, ReminderNotification::class.java)
            reminder = reminderNotification?.reminders?.reminder
            try {
                // Without a stored value the current time is kept
                val value = reminder?.options?.value
                // options.value may be a String, a Double (Gson maps untyped JSON numbers to
                // Double) or an Int, and each is converted to a whole minute count.
                if (value != null) {
                    BaseCalendarUtils.convertTotalMinuteToCalendar(
                        try {
                            // A Double is rounded, so 570.0 becomes 570. Any other type is cast to
                            // Int, and a failed parse or cast is logged and falls back to 570
                            // minutes, which is 9:30.
                            when (value) {
                                is String -> value.toInt()
                                is Double -> value.roundToInt()
                                else -> value as Int
                            }
                        } catch (e: Exception) {
                            ErrorLogger.log(e)
                            9 * 60 + 30
                        }
                    )
                } else {
                    BaseCalendarUtils.getCalendar()
                }
            } catch (_: Exception) {
                BaseCalendarUtils.getCalendar()
            }
        } else {
            // With no stored JSON, reminder stays null, so updateTimeViews only records the hour
            // and minute and this line sets the time text itself.
            val calendarVal = BaseCalendarUtils.getCalendar()
            binding.layoutReminder.tvReminderTime.setText(BaseCalendarUtils.getTimeFormattedStringAMPM(calendarVal))
            calendarVal
        }
        updateTimeViews(calendar)
    }

    private fun bindListeners() {
        with(binding.layoutReminder) {
            switchReminder.setOnCheckedChangeListener(this@WorkoutReminderFragment)
            tvReminderLabel.setOnClickListener(this@WorkoutReminderFragment)
            tvReminderTime.setOnClickListener(this@WorkoutReminderFragment)
        }
    }

    /**
     * The hour and minute are always stored, but the views change only when options.type equals
     * "time" ignoring case. A null type compares as not equal.
     */
    fun updateTimeViews(calendar: Calendar) {
        storeTimeFromCalendar(calendar)
        if (reminder?.options?.type.equals("time", true)) {
            binding.layoutReminder.tvReminderLabel.setText(reminder?.options?.timeText)
            applyCheckedState(reminder?.isEnabled ?: false)
            // This runs after applyCheckedState has used reminder.isEnabled, so the options flag
            // decides the final setActivityEnabled state, while the switch keeps the reminder
            // flag.
            setActivityEnabled(reminder?.options?.isEnabled ?: false)
            binding.layoutReminder.tvReminderTime.setText(
                BaseCalendarUtils.getTimeFormattedStringAMPM(
                    calendar
                )
            )
        }
    }

    private fun storeTimeFromCalendar(calendar: Calendar) {
        selectedHour = calendar[Calendar.HOUR_OF_DAY]
        selectedMinute = calendar[Calendar.MINUTE]
    }

    /**
     * The switch is set while its listener may be attached. When the value changes,
     * onCheckedChanged re-enters here and notifyReminderState runs again.
     */
    private fun applyCheckedState(isChecked: Boolean) {
        setActivityEnabled(isChecked)
        binding.layoutReminder.switchReminder.isChecked = isChecked
        with(binding.layoutReminder) {
            if (isChecked) {
                ReminderUtils.enableTimeViews(activity, tvReminderLabel, tvReminderTime)
            } else {
                ReminderUtils.disableTimeViews(activity, switchReminder, tvReminderLabel, tvReminderTime)
            }
        }
        notifyReminderState(isChecked, "activity")
    }

    private fun isWorkoutChecked(): Boolean {
        return binding.layoutReminder.switchReminder.isChecked
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            binding.layoutReminder.tvReminderLabel.id -> {
                // Flipping the switch fires onCheckedChanged, which applies the new state to the
                // views.
                binding.layoutReminder.switchReminder.isChecked = !binding.layoutReminder.switchReminder.isChecked
            }

            binding.layoutReminder.tvReminderTime.id -> {
                // Opening the picker checks the switch, which enables the time views through the
                // listener if it was unchecked.
                binding.layoutReminder.switchReminder.isChecked = true
                val textView = binding.layoutReminder.tvReminderTime
                showTimePicker(textView)
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            binding.layoutReminder.switchReminder.id -> {
                applyCheckedState(isChecked)
            }
        }
    }

    private fun showTimePicker(textView: TextView) {
        val calendar = buildCalendar(selectedHour, selectedMinute)
        object : TimePickerHelper(activity) {
            // The picked time is only held in memory until saveSettings builds and persists the
            // reminder.
            override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
                selectedHour = hourOfDay
                selectedMinute = minute
            }
        }.show(textView, calendar)
    }

    private fun buildCalendar(hourOfDay: Int, minute: Int): Calendar {
        return BaseCalendarUtils.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, hourOfDay)
            set(Calendar.MINUTE, minute)
        }
    }

    /**
     * Returns null when reminder or its options are missing. Otherwise it writes the switch state
     * and the picked time into options and reminder, recomputes remindAt and persists the
     * notification. The returned data records only the fields that changed.
     */
    fun buildReminderSettingData(): ReminderSettingEventData?{
        return reminder?.let { mReminder ->
            val mOption = mReminder.options ?: return null
            ReminderSettingEventData().apply {
                val isChecked = if (isWorkoutChecked()) 1 else 0
                // The enabled change is recorded only when the switch differs from the stored
                // option flag.
                if (isChecked != (if (mOption.isEnabled) 1 else 0)) {
                    setEnabledState(isChecked)
                }
                mOption.isEnabled = (isChecked != 0)
                // The stored value is normalised to a string so it can be compared with the new
                // time: a Double 570.0 becomes "570". A value of another type is logged and
                // becomes null, which always counts as a change.
                val value = try {
                    if (mOption.value is Int) mOption.value?.toString()
                    else if (mOption.value is Double) (mOption.value as Double).roundToInt().toString()
                    else mOption.value as String?
                } catch (th: Throwable) {
                    ErrorLogger.log(th)
                    null
                }

                val time: String = BaseCalendarUtils.getTotalMinutes(selectedHour, selectedMinute)
                mOption.setTime(time)

                if (!value.equals(time, true)) {
                    setTimeValue(time)
                }
                reminder?.options = (mOption)
                // Every build sets reminderType to "remind_once".
                reminderType = ("remind_once")
                reminder?.isEnabled = (isChecked != 0)
                // remindAt is calculated after the enabled flag and the time are written, because
                // the calculator receives the updated reminder.
                reminder?.remindAt = ReminderTimeCalculator.calculate(requireContext(), reminder)
                reminderNotification?.reminders?.reminder = (reminder)
                reminderNotification?.let {
                    ReminderUtils.persistReminderNotification(it)
                }
            }
        }
    }
}
