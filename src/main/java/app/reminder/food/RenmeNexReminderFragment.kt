/*
 * Lets the user choose between a weekly reminder (a day of the week, in `leadRowSecondary`) and a
 * monthly reminder (a date, in `leadRowItem`) for the health log, backed by a reminder config
 * stored as JSON. `setupViews` binds listeners and then calls `loadReminder`, which parses the
 * stored config and either shows defaults or calls `populateViews` to fill both rows and the
 * picker indices `weekDayIndex` and `monthDayIndex`. Tapping a row's value opens a picker that
 * updates its index and label. Checking either radio button unchecks the other. `saveReminder`
 * calls `buildReminders` to write radio states and indices back into the config and save it, then
 * schedules or cancels the alarms.
 */
package app.reminder.food

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.binding3.HeaderDetailPairBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.google.gson.Gson
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderOption as OptionData
import com.obvivio.basic.reminder.data.model.ReminderDisplayData
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.data.utils.ReminderUtils.getWeekdayNumber
import com.obvivio.basic.utils.SingleNumberPickerDialog
import kotlin.math.roundToInt
import reminders.ReminderScheduler

/**
 * Reminder settings for the weekly and monthly health log reminders.
 */
class RenmeNexReminderFragment : BaseReminderFragment<HeaderDetailPairBinding>() {
    /**
     * Parsed config wrapper. When nothing usable is stored, `loadReminder` replaces it with an
     * empty `ReminderWrapper`, so after loading it is non-null and `buildReminders` does not
     * return early.
     */
    private var reminder: ReminderWrapper? = null
    private var reminderSetting: ReminderSettingsData? = null
    /**
     * Becomes true only after the first `loadReminder`. `onReminderToggled` is called during
     * loading, and this flag keeps its default-reload branch from running then.
     */
    private var isLoaded = false
    /**
     * Zero-based position in the weekday picker. It is reset to 0 in `setupViews`, so the fallback
     * path starts at the picker's first entry.
     */
    private var weekDayIndex = 0
    /**
     * Zero-based position in the month-date picker, equal to the date minus one; for example, date
     * 25 gives 24.
     */
    private var monthDayIndex = 0

    /**
     * Each listener instance is shared by both texts of a row, so the handlers tell the views
     * apart by id.
     */
    private val weekClickListener = View.OnClickListener { v -> onWeekClick(v) }
    private val monthClickListener = View.OnClickListener { v -> onMonthClick(v) }
    private val weekCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, checked ->
      onWeekCheckedChange(buttonView, checked)
    }
    private val monthCheckedListener = CompoundButton.OnCheckedChangeListener { buttonView, checked ->
      onMonthCheckedChange(buttonView, checked)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HeaderDetailPairBinding {
        return HeaderDetailPairBinding.inflate(inflater, container, false)
    }

    /**
     * `leadRowSecondary` is the weekly row and `leadRowItem` is the monthly row; each row's radio,
     * label and value text get that row's listeners.
     */
    private fun bindListeners() {
        binding.leadRowSecondary.radioButton.setOnCheckedChangeListener(weekCheckedListener)
        binding.leadRowSecondary.firstText.setOnClickListener(weekClickListener)
        binding.leadRowSecondary.secondText.setOnClickListener(weekClickListener)
        binding.leadRowItem.radioButton.setOnCheckedChangeListener(monthCheckedListener)
        binding.leadRowItem.firstText.setOnClickListener(monthClickListener)
        binding.leadRowItem.secondText.setOnClickListener(monthClickListener)
    }

    private fun loadReminder() {
        // Load the reminder
        reminder = Gson().fromJson<ReminderWrapper>(
            ReminderUtils.getReminderJson(getActivity()),
            ReminderWrapper::class.java
        )

        // Loading continues with stored values only if both the wrapper and its resolved health
        // schedule exist.
        reminderSetting = reminder?.reminder?.resolveHealthSchedule()
        // Fallback: the weekly option is checked and default texts are shown. Because listeners
        // are already bound, these `setChecked` calls run the checked handlers.
        if (reminder == null || reminderSetting == null) {
            reminder = ReminderWrapper()
            binding.leadRowSecondary.secondText.text = getString(R.string.defaultReminderDay)
            binding.leadRowItem.secondText.text = getString(R.string.defaultReminderDate)

            ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowSecondary.firstText, binding.leadRowSecondary.secondText)
            ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowItem.firstText, binding.leadRowItem.secondText)

            binding.leadRowItem.radioButton.setChecked(false)
            binding.leadRowSecondary.radioButton.setChecked(true)
        } else {
            // This runs before `isLoaded` is set, so `onReminderToggled` can only clear or keep
            // the radios here. `populateViews` then sets them from the stored statuses.
            updateActivityToggle(reminderSetting?.status == true)
            onReminderToggled(reminderSetting?.status == true)
            populateViews()
        }
    }

    private fun populateViews() {
        val options: Array<OptionData>? = reminderSetting?.options
        val remindOnce: OptionData? = reminderSetting?.remindOnce

        // Set Week View
        binding.leadRowSecondary.radioButton.setChecked(remindOnce?.status != null && remindOnce.status == true)
        binding.leadRowSecondary.firstText.setText(remindOnce?.name)

        // The stored value is untyped. An `Int` or `Double` is turned into its string form (3.0
        // becomes "3.0"), anything else is cast to `String`, and a failing cast is logged and
        // gives null.
        val value: String? = try {
            val valueObj = remindOnce?.value
            if (valueObj is Int) {
                valueObj.toString()
            } else if (valueObj is Double) {
                valueObj.toString()
            } else {
                valueObj as String?
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }

        binding.leadRowSecondary.secondText.text = ReminderUtils.getWeekdayLabel(value)

        // Same conversion as above, used this time to find the picker index. A null result falls
        // back to "SUN".
        val weekdayValue: String? = try {
            val valueObj = remindOnce?.value
            if (valueObj is Int) {
                valueObj.toString()
            } else if (valueObj is Double) {
                valueObj.toString()
            } else {
                valueObj as String?
            }
        } catch (t: Throwable) {
            CrashReporter.logException(t)
            null
        }
        weekDayIndex = dayOfWeekIndex(weekdayValue ?: "SUN")

        // Set Month View
        val isRemindOnceChecked = remindOnce?.status ?: false
        // Only the first option is read as the monthly setting.
        val isRemindOnMonthChecked = options?.get(0)?.status ?: false

        // When both statuses are true, the monthly block further down runs later and its state
        // wins.
        if (isRemindOnceChecked) {
            binding.leadRowSecondary.radioButton.setChecked(true)
            binding.leadRowItem.radioButton.setChecked(false)
            ReminderUtils.applyActiveStyles(getActivity(), binding.leadRowSecondary.firstText, binding.leadRowSecondary.secondText)
            ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowItem.firstText, binding.leadRowItem.secondText)
        }

        binding.leadRowItem.firstText.text = options?.get(0)?.name
        val monthValue = options?.get(0)?.value
        // The date is worked out from the value: null gives 25, a `String` is parsed, a `Double`
        // is rounded (24.6 becomes 25), and anything else is cast to `Int`. Any failure is logged
        // and gives 25.
        val remindDate = try {
            when (monthValue) {
                null -> 25
                is String -> monthValue.toInt()
                is Double -> monthValue.roundToInt()
                else -> monthValue as Int
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
            25
        }
        binding.leadRowItem.secondText.text = ReminderUtils.getOptionLabel(getActivity(), remindDate)

        if (isRemindOnMonthChecked) {
            binding.leadRowItem.radioButton.setChecked(true)
            ReminderUtils.applyActiveStyles(getActivity(), binding.leadRowItem.firstText, binding.leadRowItem.secondText)
            ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowSecondary.firstText, binding.leadRowSecondary.secondText)
            binding.leadRowSecondary.radioButton.setChecked(false)
        }

        // The same conversion is repeated to set the picker index; for example, "10" gives date 10
        // and `monthDayIndex` 9.
        var date = 25
        val dateValue = options?.get(0)?.value
        try {
            if (dateValue != null) {
                date = when (dateValue) {
                    is String -> dateValue.toInt()
                    is Double -> dateValue.roundToInt()
                    else -> dateValue as Int
                }
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        monthDayIndex = date - 1
    }

    /**
     * Order matters here: indices are reset, listeners are bound, the reminder is loaded, and only
     * then is `isLoaded` set.
     */
    override fun setupViews() {
        // Reset the value
        weekDayIndex = 0
        monthDayIndex = 0
        binding.headerPrimary.firstText.setText(getString(R.string.set_weekly_date_time))
        binding.headerPrimary.secondText.setText(getString(R.string.weekly_reminder_description))

        bindListeners()
        loadReminder()
        isLoaded = true
        // Analytics event for opening this settings screen.
        CleverTapUtils2.sendEventWithExtra("reminder", "advanced_settings", "health_log")
    }

    /**
     * Checking either radio turns the activity toggle on, and unchecking does nothing. Checking
     * the weekly radio styles its row as active and unchecks the monthly radio, which fires the
     * monthly handler with false.
     */
    private fun onWeekCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }

        if (buttonView.getId() == binding.leadRowSecondary.radioButton.getId()) {
            if (isChecked) {
                ReminderUtils.applyActiveStyles(getActivity(), binding.leadRowSecondary.firstText, binding.leadRowSecondary.secondText)
                ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowItem.firstText, binding.leadRowItem.secondText)
                binding.leadRowItem.radioButton.setChecked(false)
            }
        }
    }

    /**
     * Tapping the label only touches the radio. Tapping the value also opens the weekday picker at
     * `weekDayIndex`. Saving in the picker updates the label and index in memory only; nothing is
     * stored until `saveReminder`.
     */
    private fun onWeekClick(view: View) {
        val viewId = view.getId()
        when (viewId) {
            binding.leadRowSecondary.firstText.getId() -> ReminderUtils.setCheckedInverse(binding.leadRowSecondary.radioButton, false)
            binding.leadRowSecondary.secondText.getId() -> {
                ReminderUtils.setCheckedInverse(binding.leadRowSecondary.radioButton, false)
                val numberPicker = object : SingleNumberPickerDialog() {
                    override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
                        binding.leadRowSecondary.secondText.text = array[newIndex]
                        weekDayIndex = newIndex
                    }
                }
                numberPicker.showWeekDialog(
                    getActivity(),
                    weekDayIndex,
                    resources.getString(R.string.reminder_choose_day)
                )
            }
        }
    }

    /**
     * Mirror of `onWeekCheckedChange` for the monthly row: checking it styles that row as active
     * and unchecks the weekly radio.
     */
    private fun onMonthCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }

        if (buttonView.getId() == binding.leadRowItem.radioButton.getId()) {
            if (isChecked) {
                ReminderUtils.applyActiveStyles(getActivity(), binding.leadRowItem.firstText, binding.leadRowItem.secondText)
                ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowSecondary.firstText, binding.leadRowSecondary.secondText)
                binding.leadRowSecondary.radioButton.setChecked(false)
            }
        }
    }

    /**
     * Mirror of `onWeekClick` for the monthly row, using the month-dates picker and
     * `monthDayIndex`.
     */
    private fun onMonthClick(view: View) {
        val viewId = view.getId()
        when (viewId) {
            binding.leadRowItem.firstText.getId() -> ReminderUtils.setCheckedInverse(binding.leadRowItem.radioButton, false)
            binding.leadRowItem.secondText.getId() -> {
                ReminderUtils.setCheckedInverse(binding.leadRowItem.radioButton, false)
                val numberPicker = object : SingleNumberPickerDialog() {
                    override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
                        binding.leadRowItem.secondText.text = array[newIndex]
                        monthDayIndex = newIndex
                    }
                }
                numberPicker.showMonthDatesDialog(
                    getActivity(),
                    monthDayIndex,
                    resources.getString(R.string.log_health_reminder_choose_date)
                )
            }
        }
    }

    /**
     * Used to get list of reminder data objects representing the changed reminders.
     *
     * @return the reminder data
     */
    private fun buildReminders(): MutableList<ReminderDisplayData?>? {
        // Returns null when no wrapper has been loaded yet.
        if (reminder == null) {
            return null
        }

        val list: MutableList<ReminderDisplayData?> = ArrayList<ReminderDisplayData?>(2)
        val onceData = ReminderDisplayData()
        // Settings are resolved again from the wrapper, not taken from the `reminderSetting`
        // field, so a default schedule loaded by `onReminderToggled` is not what gets edited here.
        val reminderSettings = reminder?.reminder?.resolveHealthSchedule()
        val remindOnce = reminderSettings?.remindOnce
        val remindOnMonthObj = reminderSettings?.options?.get(0)

        var oldValue: String?
        val isRemindOnceChecked = binding.leadRowSecondary.radioButton.isChecked
        val isRemindOnMonthChecked = binding.leadRowItem.radioButton.isChecked
        // Old and new statuses are compared as 0 or 1. `order` is set only when the entry is new
        // or its checked state changed.
        val oldFreqStatus = if ((remindOnce != null && remindOnce.status)) 1 else 0
        val currentFreqStatus = if (isRemindOnceChecked) 1 else 0

        if (remindOnce == null || (currentFreqStatus != oldFreqStatus)) {
            onceData.order = currentFreqStatus
        }

        // Mutates the settings object held inside `reminder` directly, so these changes are part
        // of what gets saved below.
        remindOnce?.status = isRemindOnceChecked

        // The stored weekday may come back from JSON as a number, so it is compared as a string.
        oldValue = remindOnce?.value?.toString()
        // `title` records a changed day. Kotlin's nullable `equals` is false when the old value is
        // null and the new one is not, so a missing old day counts as a change, while "mon" versus
        // "MON" does not.
        val newValue = ReminderUtils.getWeekdayCode(weekDayIndex)

        remindOnce?.value = newValue
        if (!oldValue.equals(newValue, ignoreCase = true)) {
            onceData.title = newValue
        }

        onceData.subtitle = "remind_once_day"

        ReminderUtils.addIfValid(list, onceData)

        val monthData = ReminderDisplayData()
        val oldStatusMonthObject = if ((remindOnMonthObj != null) && remindOnMonthObj.status) 1 else 0
        val currentMonthStatus = if (isRemindOnMonthChecked) 1 else 0

        if (remindOnMonthObj == null || (currentMonthStatus != oldStatusMonthObject)) {
            monthData.order = currentMonthStatus
        }

        remindOnMonthObj?.status = isRemindOnMonthChecked

        // A `Double` is rounded before comparing, so a stored 25.0 becomes "25" and matches the
        // new value without a spurious change.
        try {
            val valueObj = remindOnMonthObj?.value
            oldValue = when (valueObj) {
                is Int -> valueObj.toString()
                is Double -> valueObj.roundToInt().toString()
                else -> valueObj as String?
            }
        } catch (t: Throwable) {
            oldValue = null
            CrashReporter.logException(t)
        }
        // Turns the picker index back into a one-based date; for example, 24 becomes "25".
        val newValueMonth = (monthDayIndex + 1).toString()
        remindOnMonthObj?.value = newValueMonth
        if (!oldValue.equals(newValueMonth, ignoreCase = true)) {
            monthData.title = newValueMonth
        }

        monthData.subtitle = "remind_date"

        // The schedule stays enabled if either option is checked.
        reminderSettings?.status = isRemindOnMonthChecked || isRemindOnceChecked

        ReminderUtils.addIfValid(list, monthData)

        // The description is regenerated from the edited settings, written back into the wrapper,
        // and the whole config is saved before returning.
        reminderSettings?.let { it.description = ReminderTextFormatter.getRenmeNexReminderText(this.requireContext(), hlReminder = it) }
        reminder?.reminder?.healthSchedule = reminderSettings
        reminder?.let { ReminderUtils.saveReminderConfig(it) }

        return list
    }

    /**
     * `buildReminders` runs first so the config is saved before alarms are scheduled from
     * `reminder`. With both radios unchecked, the weekly alarms are cancelled; otherwise they are
     * scheduled from the updated wrapper. Analytics are sent only when there are change records.
     */
    override fun saveReminder() {
        val trackedList = buildReminders()

        val remindScheduler = ReminderScheduler.getInstance(requireContext())
        if (!binding.leadRowSecondary.radioButton.isChecked && !binding.leadRowItem.radioButton.isChecked) {
            ReminderNotificationEvent.post(6, false)
            ReminderScheduler.cancelWeeklyAlarms()
        } else {
            ReminderNotificationEvent.post(6, true)
            remindScheduler.scheduleWeeklyReminders(reminder, true, false)
        }
        if (!trackedList.isNullOrEmpty()) {
            ReminderUtils.sendAdvancedSettingsEvent(
                trackedList,
                "health_log_checked",
                "health_log_unchecked",
                "health_log_date_time_change"
            )
        }
    }

    /**
     * Switching off clears both rows. Switching on after loading, with neither radio checked,
     * loads the default config's health schedule and repopulates the views from it. The activity
     * is notified in both cases.
     */
    override fun onReminderToggled(isChecked: Boolean) {
        if (!isChecked) {
            ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowSecondary.firstText, binding.leadRowSecondary.secondText)
            ReminderUtils.setDefaultStyles(getActivity(), binding.leadRowItem.firstText, binding.leadRowItem.secondText)

            binding.leadRowItem.radioButton.setChecked(false)
            binding.leadRowSecondary.radioButton.setChecked(false)
        } else {
            if (isLoaded && !binding.leadRowItem.radioButton.isChecked && !binding.leadRowSecondary.radioButton.isChecked) {
                val reminderWrapper = ReminderUtils.getDefaultReminderConfig(getActivity())

                reminderSetting = reminderWrapper?.reminder?.resolveHealthSchedule()
                if (reminderSetting != null) {
                    // Keeps the stored reminder's id on the default schedule, so the replacement
                    // keeps the same identity.
                    reminderSetting?.reminderId = reminder?.reminder?.healthSchedule?.reminderId
                }

                populateViews()
            }
        }

        notifyActivityChanged(isChecked, "health_log")
    }

    /**
     * Creates the fragment without arguments. All state comes from the stored config in
     * `setupViews`.
     */
    companion object Factory {
        fun newInstance(): RenmeNexReminderFragment {
            val fragment = RenmeNexReminderFragment()

            return fragment
        }
    }
}
