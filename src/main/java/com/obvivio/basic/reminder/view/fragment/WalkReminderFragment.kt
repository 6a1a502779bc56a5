/*
 * Edits the walk (steps) reminder. It loads the stored reminder settings from JSON with Gson,
 * shows whether the reminder is on and at what time, and lets the user toggle it or pick a new
 * time. reminderNotification and reminder hold the parsed settings and are changed in place. hour
 * and minute hold the chosen time, set first by storeTime and then by the time picker.
 * saveSettings calls buildEventData, which writes the state into the options, saves the
 * notification and reports what changed; saveSettings then schedules or cancels reminders and
 * sends the change events.
 */
package com.obvivio.basic.reminder.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import com.google.gson.Gson
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.databinding.MealRowBinding
import com.obvivio.basic.databinding.WalkReminderBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.obvivio.basic.reminder.data.model.Reminder
import com.obvivio.basic.reminder.data.model.ReminderNotification
import com.obvivio.basic.reminder.data.model.ReminderSettingEventData
import com.obvivio.basic.reminder.data.utils.ReminderTimeCalculator
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.helper.ReminderHelper
import java.util.Calendar
import kotlin.math.roundToInt

class WalkReminderFragment : ReminderBaseFragment<WalkReminderBinding>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Parsed from the stored JSON, or a fresh instance when nothing is stored. buildEventData
     * writes the edited reminder back into it before saving.
     */
    private var reminderNotification: ReminderNotification? = null
    private var reminder: Reminder? = null
    /**
     * The chosen hour of day and minute. They become the stored minute total only when
     * buildEventData runs.
     */
    private var hour: Int = 0
    private var minute: Int = 0

    override fun onArgumentsReceived(extras: Bundle) {}

    override fun createBinding(
        inflater: LayoutInflater,
        root: ViewGroup?
    ): WalkReminderBinding {
        return WalkReminderBinding.inflate(inflater, root, false)
    }

    override fun initViews() {
        BaseClevertapUtils.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "steps"
        )
        binding.defaultReminder.txtMealName.text = getString(R.string.walk_reminder_header)
        binding.defaultReminder.txtDescription.text = getString(R.string.walk_reminder_description)
        loadReminderState()
        bindCheckboxListeners()
    }

    private fun loadReminderState() {
        val reminderJson = ReminderUtils.getReminderJson(activity)
        if (reminderJson != null) {
            reminderNotification = Gson().fromJson(
                reminderJson,
                ReminderNotification::class.java
            )
            reminder = reminderNotification?.reminders?.walkReminder
            // A missing reminder or a null isEnabled counts as off.
            applyCheckedState(reminder?.isEnabled == true)
            reminder?.let { reminder ->
                val value = reminder.options
                // Default reminder time as minutes of the day (19:00)
                val defaultMinutes = 1140
                // For example, the string "1140" gives 1140, the Double 1139.6 rounds to 1140, and
                // an Int is used as is. A non-numeric string, a NaN double or any other type
                // throws, is logged and falls back to the default. A null value also gives the
                // default.
                val totalMinutes = value?.value?.let {
                    try {
                        when (it) {
                            is String -> {
                                it.toInt()
                            }

                            is Double -> {
                                it.roundToInt()
                            }

                            else -> {
                                it as Int
                            }
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                        defaultMinutes
                    }
                } ?: defaultMinutes
                val calendar =
                    BaseCalendarUtils.convertTotalMinuteToCalendar(totalMinutes)
                bindTimeRow(binding.checkbox, calendar)
            }
        } else {
            // The row text is set here directly, because bindTimeRow fills it only when the
            // options type is time.
            reminderNotification = ReminderNotification()
            reminder = Reminder()
            val calendar = BaseCalendarUtils.getCalendar()
            bindTimeRow(binding.checkbox, calendar)
            binding.checkbox.txtStatusReminder.text =
                BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
        }
    }

    override fun applyEnabledState(isChecked: Boolean) {
        applyCheckedState(isChecked)
    }

    private fun bindCheckboxListeners() {
        binding.checkbox.checkbox.setOnCheckedChangeListener(this)
        binding.checkbox.imgIcon.setOnClickListener(this)
        binding.checkbox.txtStatusReminder.setOnClickListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == binding.checkbox.checkbox.id) {
            applyCheckedState(isChecked)
        }
    }

    override fun onClick(view: View?) {
        if (null == view) {
            return
        }
        // Tapping the time also turns the reminder on before the picker opens. Tapping the icon
        // toggles the box, which calls back through onCheckedChanged.
        if (view.id == binding.checkbox.txtStatusReminder.id) {
            binding.checkbox.checkbox.isChecked = true
            showTimePicker(binding.checkbox.txtStatusReminder)
        } else if (view.id == binding.checkbox.imgIcon.id) {
            binding.checkbox.checkbox.isChecked = !binding.checkbox.checkbox.isChecked
        }
    }

    /**
     * Setting isChecked to the value it already holds does not notify the listener, so the call
     * that comes from onCheckedChanged does not loop.
     */
    fun applyCheckedState(isChecked: Boolean) {
        setActivityEnabled(isChecked)
        binding.checkbox.checkbox.isChecked = isChecked

        if (isChecked) {
            ReminderUtils.showReminderViews(
                activity,
                binding.checkbox.imgIcon,
                binding.checkbox.txtStatusReminder
            )
        } else {
            ReminderUtils.hideReminderViews(
                activity, binding.checkbox.checkbox,
                binding.checkbox.imgIcon,
                binding.checkbox.txtStatusReminder
            )
        }
        notifyReminderState(isChecked, "steps")
    }

    /**
     * Always records the time into hour and minute. It fills and wires the row only when the
     * options type equals time, ignoring case; any other or missing type leaves the row as laid
     * out.
     */
    fun bindTimeRow(mealReminder: MealRowBinding, calendar: Calendar) {
        storeTime(calendar)
        if (reminder?.options?.type
                ?.equals("time", ignoreCase = true) == true
        ) {
            mealReminder.imgIcon.text = reminder?.options?.text
            mealReminder.imgIcon.setOnClickListener(this)
            mealReminder.checkbox.isChecked = reminder?.options?.checked == true
            mealReminder.checkbox.setOnCheckedChangeListener(this)
            mealReminder.txtStatusReminder.text =
                BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
            mealReminder.txtStatusReminder.setOnClickListener(this)
        }
    }

    /**
     * Takes the current date from getCalendar and replaces only the hour and minute.
     */
    fun buildCalendar(hour: Int, minute: Int): Calendar {
        return BaseCalendarUtils.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
    }

    fun isReminderChecked(): Boolean {
        return binding.checkbox.checkbox.isChecked
    }

    fun storeTime(calendar: Calendar) {
        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }

    /**
     * The picker opens at the last stored time. A chosen time updates only hour and minute, which
     * take effect the next time buildEventData runs.
     */
    fun showTimePicker(txtVwStatus: TextView) {
        val calendar = buildCalendar(hour, minute)
        object : TimePickerHelper(activity) {
            override fun onTimeSet(view: TimePicker, selectedHour: Int, selectedMinute: Int) {
                hour = selectedHour
                minute = selectedMinute
            }
        }.show(txtVwStatus, calendar)
    }

    /**
     * buildEventData must run first: it saves the edited reminder into reminderNotification, which
     * is then passed to scheduleReminder.
     */
    override fun saveSettings() {
        val reminderEventData = buildEventData()
        val reminderHelper: ReminderHelper = ReminderHelper.getInstance(requireContext())

        if (isReminderChecked()) {
            ReminderNotificationEvent.updateStatus(3, true)
            reminderHelper.scheduleReminder(reminderNotification, true)
        } else {
            ReminderNotificationEvent.updateStatus(3, false)
            reminderHelper.cancelReminders()
        }

        val list = ArrayList<ReminderSettingEventData>(1)
        ReminderUtils.addSettingEvent(list, reminderEventData)

        // Events are sent only if addSettingEvent put an entry into the list.
        if (!list.isEmpty()) {
            ReminderUtils.sendSettingEvents(
                list,
                "walk_checked",
                "walk_unchecked",
                "walk_date_time_change"
            )
        }
    }

    /**
     * Returns null and saves nothing when the reminder or its options are missing. Otherwise it
     * marks in the result only what differs from the stored options, then overwrites those
     * options, so a second call in a row reports no change.
     */
    fun buildEventData(): ReminderSettingEventData? {
        val reminderEventData =
            reminder?.options
                ?: return null

        val data = ReminderSettingEventData()

        val isChecked = isReminderChecked()
        // checkedState keeps its default unless the box differs from the stored flag. For example,
        // stored false with the box ticked gives 1.
        if (isChecked != reminderEventData.checked) {
            data.checkedState = if (isChecked) 1 else 0
        }
        reminderEventData.checked = isChecked

        val previousVal: String? = try {
            when (val originalValue = reminderEventData.value) {
                is Int -> {
                    originalValue.toString()
                }

                is Double -> {
                    originalValue.roundToInt().toString()
                }

                else -> {
                    originalValue as String?
                }
            }
        } catch (tb: Throwable) {
            ErrorLogger.logException(tb)
            null
        }

        // Built from the current hour and minute, so a time picked since loading is included here.
        val newTotalMins = BaseCalendarUtils.getTotalMinutes(hour, minute)
        reminderEventData.totalMinutes = newTotalMins

        // The old value is compared as text, with a Double first rounded to whole minutes; a null
        // old value counts as a change.
        if (!previousVal.equals(newTotalMins, ignoreCase = true)) {
            data.minutes = newTotalMins
        }
        reminder?.options = reminderEventData

        data.reminderType = "remind_once"
        reminder?.isEnabled = isChecked
        // Computed after options and isEnabled are set, so the next time reflects the values just
        // chosen.
        reminder?.text =
            ReminderTimeCalculator.getNextReminderTime(requireContext(), reminder)

        // If the notification has no reminders container, the edited reminder is not attached, but
        // the notification is still saved.
        reminderNotification?.reminders?.run {
            walkReminder = reminder
        }
        reminderNotification?.let {
            ReminderUtils.saveReminderNotification(it)
        }

        return data
    }

    companion object {
        fun createInstance(): WalkReminderFragment {
            return WalkReminderFragment()
        }
    }
}
