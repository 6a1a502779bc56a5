/*
 * Shows and edits a weight-logging reminder with two mutually exclusive rows: a weekly day and a
 * monthly date. initViews attaches the row listeners and then loads the stored reminder JSON
 * through Gson into reminderNotification and reminder. Their options are copied into the toggles,
 * texts, weekIndex and monthDateIndex, and the pickers and toggles then change those fields in
 * memory only. saveSettings calls collectSettingEventData, which writes the UI state back into the
 * options, recalculates the time and persists the notification. It then saves the reminder or
 * cancels reminders and tracks which settings changed. The initialized flag keeps
 * applyEnabledState from reloading the stored reminder until initViews has finished its first
 * load.
 */
package com.obvivio.basic.reminder.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.google.gson.Gson
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.ReminderFragmentBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.obvivio.basic.reminder.data.model.Reminder
import com.obvivio.basic.reminder.data.model.ReminderNotification
import com.obvivio.basic.reminder.data.model.ReminderSettingEventData
import com.obvivio.basic.reminder.data.utils.ReminderTimeCalculator
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.helper.ReminderHelper
import com.obvivio.basic.utils.SingleNumberPickerDialog
import kotlin.math.roundToInt

class WeightReminderFragment : ReminderBaseFragment<ReminderFragmentBinding>() {

    companion object {
        fun create() = WeightReminderFragment()
    }

    // Zero-based index of the selected day of the month
    private var monthDateIndex = 0
    /**
     * Zero-based index shared by the week picker and ReminderUtils.weekDayName; it is set by the
     * picker's newIndex or by parseWeekDay when binding.
     */
    private var weekIndex = 0
    /**
     * Root object that is either parsed from stored JSON or freshly constructed.
     * collectSettingEventData returns null while it is null, and it is the object handed to
     * ReminderHelper.save.
     */
    private var reminderNotification: ReminderNotification? = null
    /**
     * Reminder read by bindReminderToViews; applyEnabledState can replace it with the stored copy,
     * while collectSettingEventData reads the reminder inside reminderNotification instead.
     */
    private var reminder: Reminder? = null
    /**
     * Stays false during loadReminderState, so the applyEnabledState call made there only disables
     * or notifies and never reloads.
     */
    private var initialized = false

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReminderFragmentBinding {
        return ReminderFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Writes the toggles and indices into the notification's options and persists it. It returns
     * up to two event entries keyed "remind_once_day" and "remind_date". Status is set only when a
     * toggle differs from the stored isChecked, and value only when the stored day or date string
     * differs. For example, a stored month value of 10.0 becomes "10", and monthDateIndex 9 also
     * gives "10", so no month value is recorded.
     */
    private fun collectSettingEventData(): List<ReminderSettingEventData>? {
        if (reminderNotification == null) {
            return null
        }

        val settings = ArrayList<ReminderSettingEventData>(2)
        val settingEventData = ReminderSettingEventData()
        val reminder =
            reminderNotification?.reminders?.reminder
        val options =
            reminder?.options
        val options1 =
            reminder?.optionsArray?.get(0)

        val isWeekEnabled = binding.weekRow.toggle.isChecked
        val isMonthEnabled = binding.monthRow.toggle.isChecked
        // Flags are compared as 0 or 1, the same form in which status is stored on the event.
        val currentCheckedStatus: Int = if (isWeekEnabled) 1 else 0
        val currentCheckValueStatus: Int = if (isMonthEnabled) 1 else 0

        // A missing options object always counts as a status change.
        if (options == null || currentCheckedStatus != if (options.isChecked) 1 else 0) {
            settingEventData.status = currentCheckedStatus
        }
        options?.isChecked = isWeekEnabled
        val currentWeekValue = options?.value
        // Normalises the stored value to a string. A value that is neither a number nor a string
        // fails the cast, is logged, and becomes null. A Double is not rounded here, so 3.0 stays
        // "3.0".
        val previousWeekValue = try {
            when {
                currentWeekValue is Int -> `currentWeekValue`.toString()
                currentWeekValue is Double -> `currentWeekValue`.toString()
                else -> currentWeekValue as String?
            }
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
            null
        }
        val weekDayName = ReminderUtils.weekDayName(weekIndex)
        options?.value = weekDayName
        // A null previous value never equals the day name, so it is reported as a change.
        if (!previousWeekValue.equals(weekDayName, ignoreCase = true)) {
            settingEventData.value = weekDayName
        }
        settingEventData.key = "remind_once_day"
        ReminderUtils.addEventData(settings, settingEventData)

        val settingEventData1 = ReminderSettingEventData()
        if (options1 == null || currentCheckValueStatus != if (options1.isChecked) 1 else 0) {
            settingEventData1.status = currentCheckValueStatus
        }
        options1?.isChecked = isMonthEnabled
        val currentMonthDate = options1?.value
        val previousMonthDate = try {
            when {
                currentMonthDate is Int -> `currentMonthDate`.toString()
                currentMonthDate is Double -> `currentMonthDate`.roundToInt().toString()
                else -> currentMonthDate as String?
            }
        } catch (throwable: Throwable) {
            ErrorLogger.log(throwable)
            null
        }
        // Converts the zero-based index to a day number, so the default index 24 is stored as
        // "25".
        val selectedMonthDate = (monthDateIndex + 1).toString()
        options1?.value = selectedMonthDate
        if (!previousMonthDate.equals(selectedMonthDate, ignoreCase = true)) {
            settingEventData1.value = selectedMonthDate
        }
        settingEventData1.key = "remind_date"
        // The reminder counts as enabled when either row is checked.
        reminder?.isEnabled = isMonthEnabled || isWeekEnabled
        ReminderUtils.addEventData(settings, settingEventData1)
        // The time is recalculated from the options just updated. requireContext throws if the
        // fragment is detached.
        if (reminder != null) {
            reminder.time =
                ReminderTimeCalculator.calculate(
                    requireContext(),
                    reminder
                )
        }
        reminderNotification?.reminders?.reminder = reminder
        // Persists before returning, so saveSettings always stores the updated options, even when
        // both toggles are off.
        reminderNotification?.let { ReminderUtils.persistNotification(it) }

        return settings
    }

    /**
     * Copies this.reminder into both rows and rederives weekIndex and monthDateIndex. The week row
     * is handled first and the month row second, so when both are stored as checked the month row
     * ends up checked and the week row unchecked. Because the listeners are attached first, each
     * toggle change here also runs the matching check listener.
     */
    private fun bindReminderToViews() {
        val optionsArray = reminder?.optionsArray
        val options = reminder?.options

        binding.weekRow.apply {
            toggle.isChecked = options?.isChecked ?: false
            label.text = options?.title
            valueView.text =
                ReminderUtils.formatWeekDay(
                    try {
                        when {
                            options?.value is Int -> options.value.toString()
                            options?.value is Double -> options.value.toString()
                            else -> options?.value as String?
                        }
                    } catch (throwable: Throwable) {
                        ErrorLogger.log(throwable)
                        null
                    }
                )
        }
        // Falls back to Sunday when no week day is stored
        weekIndex = parseWeekDay(
            try {
                when {
                    options?.value is Int -> options.value.toString()
                    options?.value is Double -> options.value.toString()
                    else -> options?.value as String?
                }
                    ?: "SUN"
            } catch (throwable: Throwable) {
                ErrorLogger.log(throwable)
                "SUN"
            }
        )

        val isWeekEnabled: Boolean = options?.isChecked ?: false
        // Uses the first optionsArray entry, the same entry collectSettingEventData writes to.
        val isMonthEnabled: Boolean = optionsArray?.get(0)?.isChecked ?: false
        if (isWeekEnabled) {
            binding.weekRow.toggle.isChecked = true
            binding.monthRow.toggle.isChecked = false
            ReminderUtils.enableViews(
                activity,
                binding.weekRow.label,
                binding.weekRow.valueView
            )
            ReminderUtils.disableViews(
                activity,
                binding.monthRow.label,
                binding.monthRow.valueView
            )
        }

        binding.monthRow.label.text = optionsArray?.get(0)?.title
        val monthHourValue = optionsArray?.get(0)?.value
        // A missing or unparsable value falls back to 25, the same fallback used for the date
        // index below.
        binding.monthRow.valueView.text =
            ReminderUtils.formatHour(
                activity,
                if (monthHourValue != null) {
                    try {
                        when (monthHourValue) {
                            is String -> monthHourValue.toInt()
                            is Double -> monthHourValue.roundToInt()
                            else -> monthHourValue as Int
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                        25
                    }
                } else 25
            )
        if (isMonthEnabled) {
            binding.monthRow.toggle.isChecked = true
            ReminderUtils.enableViews(
                activity,
                binding.monthRow.label,
                binding.monthRow.valueView
            )
            ReminderUtils.disableViews(
                activity,
                binding.weekRow.label,
                binding.weekRow.valueView
            )
            binding.weekRow.toggle.isChecked = false
        }

        val monthDateValue = optionsArray?.get(0)?.value
        // A String "10" or a Double 10.0 gives index 9. A parse failure gives 25 - 1 = 24, and
        // null gives 24 directly, which matches the default in initViews.
        monthDateIndex = if (monthDateValue != null) {
            (try {
                when (monthDateValue) {
                    is String -> monthDateValue.toInt()
                    is Double -> monthDateValue.roundToInt()
                    else -> monthDateValue as Int
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
                25
            }) - 1
        } else {
            24
        }
    }

    /**
     * Must run before loadReminderState so that toggle changes made while binding reach the check
     * listeners.
     */
    private fun bindCheckListeners() {
        with(binding) {
            weekRow.toggle.setOnCheckedChangeListener(weekCheckListener)
            weekRow.label.setOnClickListener(weekClickListener)
            weekRow.valueView.setOnClickListener(weekClickListener)
            monthRow.toggle.setOnCheckedChangeListener(monthCheckListener)
            monthRow.label.setOnClickListener(monthClickListener)
            monthRow.valueView.setOnClickListener(monthClickListener)
        }
    }

    /**
     * Saved JSON goes through setActivityEnabled and then applyEnabledState. A disabled reminder
     * unchecks both toggles there, and bindReminderToViews then restores them from the stored
     * options. Without saved JSON, the defaults are shown with the week row checked.
     */
    private fun loadReminderState() {
        val reminderJson =
            ReminderUtils.loadReminderJson(activity)
        if (reminderJson != null) {
            reminderNotification = Gson().fromJson(
                reminderJson,
                ReminderNotification::class.java
            )
            reminder =
                reminderNotification?.reminders?.reminder
            setActivityEnabled(reminder?.isEnabled ?: false)
            applyEnabledState(reminder?.isEnabled ?: false)
            bindReminderToViews()
        } else {
            reminderNotification = ReminderNotification()
            reminder =
                reminderNotification?.reminders?.reminder
            // Only the texts are set here; weekIndex and monthDateIndex keep the values initViews
            // assigned.
            binding.weekRow.valueView.text = getString(R.string.monday)
            binding.monthRow.valueView.text = getString(R.string.d_25_pm)
            ReminderUtils.disableViews(
                activity,
                binding.weekRow.label,
                binding.weekRow.valueView
            )
            ReminderUtils.disableViews(
                activity,
                binding.monthRow.label,
                binding.monthRow.valueView
            )
            binding.monthRow.toggle.isChecked = false
            // Checking the toggle runs onWeekCheckChanged through the listener attached earlier,
            // if the state actually changes.
            binding.weekRow.toggle.isChecked = true
        }
    }

    /**
     * Property initialisers run when the fragment is constructed, so this listener already exists
     * when bindCheckListeners uses it.
     */
    private val weekCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked: Boolean ->
        this.onWeekCheckChanged(
            buttonView,
            isChecked
        )
    }
    private val weekClickListener = View.OnClickListener { v -> this.onWeekClick(v) }

    /**
     * Reacts only to checking. Checking this row unchecks the month row, whose listener then
     * receives false and does nothing.
     */
    private fun onWeekCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (buttonView.id == binding.weekRow.toggle.id && isChecked) {
            ReminderUtils.enableViews(
                activity,
                binding.weekRow.label,
                binding.weekRow.valueView
            )
            ReminderUtils.disableViews(
                activity,
                binding.monthRow.label,
                binding.monthRow.valueView
            )
            binding.monthRow.toggle.isChecked = false
        }
    }

    /**
     * Tapping the label or value checks the toggle through ReminderUtils.setCheckState; only the
     * value view opens the picker.
     */
    private fun onWeekClick(v: View) {
        val id = v.id
        if (id == binding.weekRow.label.id) {
            ReminderUtils.setCheckState(binding.weekRow.toggle, true)
        } else if (id == binding.weekRow.valueView.id) {
            ReminderUtils.setCheckState(binding.weekRow.toggle, true)
            WeekPickerDialog().showWeekDialog(
                activity,
                weekIndex,
                resources.getString(R.string.d_select_a_day)
            )
        }
    }

    /**
     * Inner class, so the save callback can write the fragment's text and weekIndex; oldIndex is
     * not used.
     */
    private inner class WeekPickerDialog : SingleNumberPickerDialog() {
        public override fun onSaveClick(
            array: Array<String>,
            oldIndex: Int,
            newIndex: Int
        ) {
            binding.weekRow.valueView.text = array[newIndex]
            // Held in memory only until saveSettings runs collectSettingEventData.
            weekIndex = newIndex
        }
    }

    /**
     * Mirrors onWeekCheckChanged, with the month row as the one enabled.
     */
    private fun onMonthCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (buttonView.id == binding.monthRow.toggle.id && isChecked) {
            ReminderUtils.enableViews(
                activity,
                binding.monthRow.label, binding.monthRow.valueView
            )
            ReminderUtils.disableViews(
                activity,
                binding.weekRow.label,
                binding.weekRow.valueView
            )
            binding.weekRow.toggle.isChecked = false
        }
    }

    private val monthCheckListener =
        CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            this.onMonthCheckChanged(
                buttonView,
                isChecked
            )
        }

    private val monthClickListener = View.OnClickListener { v: View -> this.onMonthClick(v) }

    private fun onMonthClick(v: View) {
        val id = v.id
        if (id == binding.monthRow.label.id) {
            ReminderUtils.setCheckState(binding.monthRow.toggle, true)
        } else if (id == binding.monthRow.valueView.id) {
            ReminderUtils.setCheckState(binding.monthRow.toggle, true)
            MonthDatesPickerDialog().showMonthDatesDialog(
                activity,
                monthDateIndex,
                resources.getString(R.string.d_select_a_date)
            )
        }
    }

    private inner class MonthDatesPickerDialog : SingleNumberPickerDialog() {
        public override fun onSaveClick(
            array: Array<String>,
            oldIndex: Int,
            newIndex: Int
        ) {
            binding.monthRow.valueView.text = array[newIndex]
            // The picker index is stored as is, and becomes the day number newIndex + 1 on save.
            monthDateIndex = newIndex
        }
    }

    /**
     * collectSettingEventData must run first, because it updates and persists reminderNotification
     * before helper.save receives it. If neither toggle is checked, reminders are cancelled
     * instead of saved. Tracking happens only when there is a non-null, non-empty list.
     */
    override fun saveSettings() {
        val reminderSettingEventDataList: List<ReminderSettingEventData>? =
            collectSettingEventData()
        val helper = ReminderHelper.getInstance(
            requireContext()
        )
        if (binding.weekRow.toggle.isChecked || (binding.monthRow.toggle.isChecked)) {
            ReminderNotificationEvent.post(
                5,
                true
            )
            helper.save(
                reminderNotification, true, false
            )
        } else {
            ReminderNotificationEvent.post(
                5,
                false
            )
            ReminderHelper.cancelReminders()
        }
        if (reminderSettingEventDataList != null && !reminderSettingEventDataList.isEmpty()) {
            ReminderUtils.trackSettingChanges(
                reminderSettingEventDataList,
                "weight_checked",
                "weight_unchecked",
                "weight_date_time_change"
            )
        }
    }

    /**
     * Called with false, it disables and unchecks both rows. Called with true after initialisation
     * while both toggles are off, it rebinds from the stored notification. In every case it ends
     * with notifyReminderState for "weight".
     */
    override fun applyEnabledState(isChecked: Boolean) {
        if (!isChecked) {
            ReminderUtils.disableViews(
                activity,
                binding.weekRow.label,
                binding.weekRow.valueView
            )
            ReminderUtils.disableViews(
                activity,
                binding.monthRow.label,
                binding.monthRow.valueView
            )
            binding.monthRow.toggle.isChecked = false
            binding.weekRow.toggle.isChecked = false
        } else {
            if (initialized && !binding.monthRow.toggle.isChecked && !binding.weekRow.toggle.isChecked) {
                // Restore the stored reminder, keeping the current reminder id
                val storedNotification =
                    ReminderUtils.loadReminderNotification(activity)
                reminder =
                    storedNotification?.reminders?.reminder
                // Keeps the id from the in-memory notification, so the reload does not swap the
                // reminder id.
                reminder?.reminderId = reminderNotification?.reminders?.reminder?.reminderId
                bindReminderToViews()
            }
        }

        notifyReminderState(isChecked, "weight")
    }

    /**
     * Order matters here. Defaults are set first (index 24 is date 25), listeners are attached
     * before the load, and initialized becomes true only after the load, so later calls to
     * applyEnabledState may rebind.
     */
    public override fun initViews() {
        weekIndex = 0
        monthDateIndex = 24
        binding.header.title.text = getString(R.string.d_weight_log_reminder)
        binding.header.description.text =
            getString(R.string.d_remember_to_log_ur_weight_daily)

        bindCheckListeners()
        loadReminderState()
        initialized = true
        BaseClevertapUtils.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "weight"
        )
    }
}
