/*
 * Health-log reminder settings with a weekly row (day of week) and a monthly row (day of month),
 * where checking one row's switch unchecks the other. The saved reminder JSON is parsed into
 * reminderNotification, and its weekly option and first general option are bound to the rows.
 * weekIndex and monthIndex hold the chosen days while the switch listeners and picker dialogs edit
 * them. When the base class calls saveSettings in onStop, buildEventData writes switch states and
 * days back into that notification, recomputes its time and saves it. The reminder is then
 * scheduled or cancelled, and any changes are tracked.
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

class RenmeNexReminderFragment : ReminderBaseFragment<ReminderFragmentBinding>() {
    /**
     * Zero-based monthly day: the stored day is monthIndex + 1, so a stored 25 becomes 24 here and
     * is written back as "25".
     */
    private var monthIndex = 0
    /**
     * 0 for Sunday to 6 for Saturday, from parseWeekDay, turned back into a code by
     * ReminderUtils.getWeekDayCode on save.
     */
    private var weekIndex = 0
    /**
     * Stays false until loadReminder has run in initViews, so the applyEnabledState call made
     * while loading cannot take its reload branch.
     */
    private var viewsInitialized = false

    private var reminderNotification: ReminderNotification? = null
    private var reminder: Reminder? = null
    private val weekClickListener = View.OnClickListener {
        onWeekClick(this, it)
    }
    private val monthClickListener = View.OnClickListener {
        onMonthClick(this, it)
    }

    private val weekCheckListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        onWeekToggleChanged(this, compoundButton, isChecked)
    }

    private val monthCheckListener = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
        onMonthToggleChanged(this, compoundButton, isChecked)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ReminderFragmentBinding = ReminderFragmentBinding.inflate(inflater, container, false)

    /**
     * Indices are reset first, so with no saved reminder the save writes week index 0 and month
     * day 1. Listeners are attached before loadReminder, so switch changes made while loading also
     * run the toggle handlers.
     */
    override fun initViews() {
        weekIndex = 0
        monthIndex = 0
        binding.layoutHeader.tvHeader.text = getString(R.string.health_log_reminder_heading)
        binding.layoutHeader.tvDesc2.text = getString(R.string.reminder_health_log_footer)
        setListeners()
        loadReminder()
        viewsInitialized = true
        BaseClevertapUtils.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "health_log"
        )
    }

    /**
     * Reads the reminder field, not reminderNotification, and sets weekIndex and monthIndex as
     * side effects; each switch assignment here also fires that row's toggle handler.
     */
    private fun bindReminderOptions() {
        val options = reminder?.getOptions()
        val weekOpts = reminder?.getWeekOptions()

        binding.layoutWeekReminder.swReminder.isChecked = weekOpts?.isEnabled() ?: false
        binding.layoutWeekReminder.tvReminder.text = weekOpts?.getTitle()
        binding.layoutWeekReminder.tvDay.text =
            ReminderUtils.getWeekDayName(optionValueAsString(weekOpts?.getValue()))

        // A missing or unreadable weekly value is parsed as "SUN", giving index 0.
        weekIndex =
            parseWeekDay(optionValueAsString(weekOpts?.getValue()) ?: "SUN")

        val weekEnabled = weekOpts?.isEnabled() ?: false
        val monthOpt = options?.get(0)
        val monthEnabled = monthOpt?.isEnabled() ?: false

        if (weekEnabled) {
            binding.layoutWeekReminder.swReminder.isChecked = true
            binding.layoutMonthReminder.swReminder.isChecked = false
            ReminderUtils.enableRow(activity, binding.layoutWeekReminder.tvReminder, binding.layoutWeekReminder.tvDay)
            ReminderUtils.disableRow(activity, binding.layoutMonthReminder.tvReminder, binding.layoutMonthReminder.tvDay)
        }

        binding.layoutMonthReminder.tvReminder.text = monthOpt?.getTitle()
        binding.layoutMonthReminder.tvDay.text =
            ReminderUtils.formatMonthDay(activity, optionValueAsInt(monthOpt?.getValue()))

        // Runs after the weekly block, so when both options are stored as enabled the monthly row
        // ends up checked and the weekly row disabled.
        if (monthEnabled) {
            binding.layoutMonthReminder.swReminder.isChecked = true
            ReminderUtils.enableRow(activity, binding.layoutMonthReminder.tvReminder, binding.layoutMonthReminder.tvDay)
            ReminderUtils.disableRow(activity, binding.layoutWeekReminder.tvReminder, binding.layoutWeekReminder.tvDay)
            binding.layoutWeekReminder.swReminder.isChecked = false
        }

        val monthValue = monthOpt?.getValue()
        // A missing value gives 25 - 1 = 24; a stored 3.0 gives 3 - 1 = 2.
        monthIndex = optionValueAsInt(monthValue) - 1
    }

    // Stored option values may be an Int, a Double or a String.
    private fun optionValueAsString(value: Any?): String? = try {
        // 7 gives "7", 7.6 rounds to "8" and "MON" passes through; any other type fails the cast,
        // is logged and yields null.
        when (value) {
            is Int -> value.toString()
            is Double -> value.roundToInt().toString()
            else -> value as String?
        }
    } catch (e: Throwable) {
        ErrorLogger.log(e)
        null
    }

    // Falls back to day 25 when the stored day is missing or unreadable.
    private fun optionValueAsInt(value: Any?): Int {
        if (value == null) return 25
        // "12" gives 12 and 12.4 rounds to 12, while "abc" throws NumberFormatException, which is
        // logged and turned into 25.
        return try {
            when (value) {
                is String -> value.toInt()
                is Double -> value.roundToInt()
                else -> value as Int
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
            25
        }
    }

    private fun setListeners() {
        binding.layoutWeekReminder.swReminder.setOnCheckedChangeListener(weekCheckListener)
        binding.layoutWeekReminder.tvReminder.setOnClickListener(weekClickListener)
        binding.layoutWeekReminder.tvDay.setOnClickListener(weekClickListener)

        binding.layoutMonthReminder.swReminder.setOnCheckedChangeListener(monthCheckListener)
        binding.layoutMonthReminder.tvReminder.setOnClickListener(monthClickListener)
        binding.layoutMonthReminder.tvDay.setOnClickListener(monthClickListener)
    }

    private fun loadReminder() {
        reminderNotification = Gson().fromJson(
                ReminderUtils.getSavedReminderJson(activity),
                ReminderNotification::class.java
            )
        reminder = reminderNotification?.getReminders()?.getReminder()

        if (reminderNotification != null && reminder != null) {
            val isEnable = reminder?.isEnabled() == true
            setActivityEnabled(isEnable)
            // viewsInitialized is still false, so applyEnabledState cannot reload here;
            // bindReminderOptions then sets the switches from the stored options.
            applyEnabledState(isEnable)
            bindReminderOptions()
        } else {
            // The blank notification lets buildEventData and saveSettings continue without a saved
            // reminder. The week switch is checked last: if it was off, its handler enables the
            // host and the week row and disables the month row.
            reminderNotification = ReminderNotification()
            binding.layoutWeekReminder.tvDay.text = getString(R.string.day_selector)
            binding.layoutMonthReminder.tvDay.text = getString(R.string.date_selector)
            ReminderUtils.disableRow(activity, binding.layoutWeekReminder.tvReminder, binding.layoutWeekReminder.tvDay)
            ReminderUtils.disableRow(activity, binding.layoutMonthReminder.tvReminder, binding.layoutMonthReminder.tvDay)
            binding.layoutMonthReminder.swReminder.isChecked = false
            binding.layoutWeekReminder.swReminder.isChecked = true
        }
    }

    /**
     * buildEventData runs first because it writes the switch states into reminderNotification and
     * saves it before the helper uses it. Either switch checked updates the reminder; neither
     * checked calls ReminderHelper.cancelReminders.
     */
    override fun saveSettings() {
        val eventDataArray = buildEventData()
        val reminderHelper = ReminderHelper.getInstance(requireContext())
        val isRemEnabled =
            binding.layoutWeekReminder.swReminder.isChecked || binding.layoutMonthReminder.swReminder.isChecked

        if (isRemEnabled) {
            ReminderNotificationEvent.sendEvent(6, true)
            reminderHelper.updateReminder(reminderNotification, true, false)
        } else {
            ReminderNotificationEvent.sendEvent(6, false)
            ReminderHelper.cancelReminders()
        }

        if (eventDataArray?.isNotEmpty() != true) return

        ReminderUtils.trackReminderChanges(
            eventDataArray,
            "health_log_checked",
            "health_log_unchecked",
            "health_log_date_time_change"
        )
    }

    /**
     * Returns null only when there is no notification. A row's event data gets a state only when
     * its switch differs from the stored enabled flag, or when no option is stored. It gets a
     * value only when the chosen day differs from the stored one.
     */
    private fun buildEventData(): List<ReminderSettingEventData?>? {
        if (reminderNotification == null) return null
        val dataList = ArrayList<ReminderSettingEventData?>(2)
        val weekEventData = ReminderSettingEventData()

        val rem = reminderNotification?.getReminders()?.getReminder()
        val weekOpt = rem?.getWeekOptions()
        val monthOpt = rem?.getOptions()?.get(0)

        val weeklyOn = if (binding.layoutWeekReminder.swReminder.isChecked) 1 else 0
        val monthlyOn = if (binding.layoutMonthReminder.swReminder.isChecked) 1 else 0

        // With no stored weekly option the state is always recorded; a stored enabled flag with
        // the switch off records 0.
        if (null == weekOpt || weeklyOn != if (weekOpt.isEnabled()) 1 else 0) {
            weekEventData.setState(weeklyOn)
        }
        weekOpt?.setEnabled(weeklyOn != 0)
        val prevWeekVal = weekOpt?.getValue() as String?
        val newWeekVal = ReminderUtils.getWeekDayCode(weekIndex)
        weekOpt?.setValue(newWeekVal)
        if (!prevWeekVal.equals(newWeekVal, ignoreCase = true)) {
            weekEventData.setValue(newWeekVal)
        }
        weekEventData.setEventName("remind_once_day")
        ReminderUtils.addEventData(dataList, weekEventData)

        val monthEventData = ReminderSettingEventData()
        if (null == monthOpt || monthlyOn != if (monthOpt.isEnabled()) 1 else 0) {
            monthEventData.setState(monthlyOn)
        }
        monthOpt?.setEnabled(monthlyOn != 0)
        // A stored 25.0 is normalised to "25", so with monthIndex 24 the new "25" matches and no
        // value is recorded.
        val previousVal = optionValueAsString(monthOpt?.getValue())

        val newVal = (monthIndex + 1).toString()
        monthOpt?.setValue(newVal)

        if (!previousVal.equals(newVal, ignoreCase = true)) {
            monthEventData.setValue(newVal)
        }

        monthEventData.setEventName("remind_date")
        // The reminder is enabled when either row is on, and its time is recalculated only after
        // both options hold their new values.
        rem?.setEnabled(weeklyOn != 0 || monthlyOn != 0)
        ReminderUtils.addEventData(dataList, monthEventData)
        if (rem != null) {
            rem.setTime(
                ReminderTimeCalculator.calculateTime(requireContext(), rem)
            )
        }
        reminderNotification?.getReminders()?.setReminder(rem)

        reminderNotification?.let { ReminderUtils.saveReminder(it) }

        return dataList
    }

    /**
     * Keeps the zero-based picked position; buildEventData later saves newIndex 2 as day "3".
     */
    private class MonthDatesDialog(private val fragment: RenmeNexReminderFragment) : SingleNumberPickerDialog() {
        override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
            fragment.binding.layoutMonthReminder.tvDay.text = array[newIndex]
            fragment.monthIndex = newIndex
        }
    }

    private class WeekDialog(private val fragment: RenmeNexReminderFragment) : SingleNumberPickerDialog() {
        override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
            fragment.binding.layoutWeekReminder.tvDay.text = array[newIndex]
            fragment.weekIndex = newIndex
        }
    }

    companion object {
        fun newInstance(): RenmeNexReminderFragment = RenmeNexReminderFragment()

        /**
         * Matches the tapped view by id. Both the title and the day first pass the row switch to
         * ReminderUtils.setSwitchChecked, and only the day opens the picker, seeded with
         * weekIndex.
         */
        private fun onWeekClick(fragment: RenmeNexReminderFragment, view: View) {
            when (view.id) {
                fragment.binding.layoutWeekReminder.tvReminder.id -> {
                    ReminderUtils.setSwitchChecked(fragment.binding.layoutWeekReminder.swReminder, false)
                }

                fragment.binding.layoutWeekReminder.tvDay.id -> {
                    ReminderUtils.setSwitchChecked(fragment.binding.layoutWeekReminder.swReminder, false)
                    WeekDialog(fragment).showWeekDialog(
                        fragment.activity,
                        fragment.weekIndex,
                        fragment.resources.getString(R.string.week_reminder_dialog_header)
                    )
                }
            }
        }

        private fun onWeekToggleChanged(
            fragment: RenmeNexReminderFragment,
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            // Checking either switch re-enables the host. Unchecking changes nothing else, so both
            // rows can end up off, which saveSettings treats as cancel.
            if (isChecked) {
                fragment.setActivityEnabled(true)
            }
            if (compoundButton.id == fragment.binding.layoutWeekReminder.swReminder.id && isChecked) {
                ReminderUtils.enableRow(
                    fragment.activity,
                    fragment.binding.layoutWeekReminder.tvReminder,
                    fragment.binding.layoutWeekReminder.tvDay
                )
                ReminderUtils.disableRow(
                    fragment.activity,
                    fragment.binding.layoutMonthReminder.tvReminder,
                    fragment.binding.layoutMonthReminder.tvDay
                )
                // The monthly handler runs with false here and returns without action, so the two
                // handlers do not loop.
                fragment.binding.layoutMonthReminder.swReminder.isChecked = false
            }
        }

        private fun onMonthClick(fragment: RenmeNexReminderFragment, view: View) {
            when (view.id) {
                fragment.binding.layoutMonthReminder.tvReminder.id -> {
                    ReminderUtils.setSwitchChecked(fragment.binding.layoutMonthReminder.swReminder, false)
                }

                fragment.binding.layoutMonthReminder.tvDay.id -> {
                    ReminderUtils.setSwitchChecked(fragment.binding.layoutMonthReminder.swReminder, false)
                    MonthDatesDialog(fragment).showMonthDatesDialog(
                        fragment.activity,
                        fragment.monthIndex,
                        fragment.resources.getString(R.string.month_reminder_dialog_header)
                    )
                }
            }
        }

        private fun onMonthToggleChanged(
            fragment: RenmeNexReminderFragment,
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            if (isChecked) {
                fragment.setActivityEnabled(true)
            }
            if (compoundButton.id == fragment.binding.layoutMonthReminder.swReminder.id && isChecked) {
                ReminderUtils.enableRow(
                    fragment.activity,
                    fragment.binding.layoutMonthReminder.tvReminder,
                    fragment.binding.layoutMonthReminder.tvDay
                )
                ReminderUtils.disableRow(
                    fragment.activity,
                    fragment.binding.layoutWeekReminder.tvReminder,
                    fragment.binding.layoutWeekReminder.tvDay
                )
                fragment.binding.layoutWeekReminder.swReminder.isChecked = false
            }
        }
    }

    override fun applyEnabledState(isEnabled: Boolean) {

        // Unchecking both switches runs their handlers with false, which do nothing.
        if (!isEnabled) {
            ReminderUtils.disableRow(
                activity,
                binding.layoutWeekReminder.tvReminder,
                binding.layoutWeekReminder.tvDay
            )

            ReminderUtils.disableRow(
                activity,
                binding.layoutMonthReminder.tvReminder,
                binding.layoutMonthReminder.tvDay
            )

            binding.layoutMonthReminder.swReminder.isChecked = false
            binding.layoutWeekReminder.swReminder.isChecked = false

        } else {
            // Reloads only after initViews and only when neither switch is on, so a row already
            // checked is kept. The reloaded reminder goes into the reminder field for display,
            // while buildEventData still writes into reminderNotification.
            if (viewsInitialized &&
                !binding.layoutMonthReminder.swReminder.isChecked &&
                !binding.layoutWeekReminder.swReminder.isChecked
            ) {

                val notification = ReminderUtils.getSavedReminder(activity)
                reminder = notification?.getReminders()?.getReminder()
                // Takes the id of the current notification's backup reminder, or null when there
                // is none.
                reminder?.setId(reminderNotification?.getReminders()?.getBackupReminder()?.getId())
                bindReminderOptions()
            }
        }
        notifyReminderState(isEnabled, "health_log")
    }
}
