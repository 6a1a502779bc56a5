/*
 * Edits the water reminder through four option rows (a daily time, a week day, a number of
 * reminders and a repeat interval) plus a start/end window, and checking either repeat row
 * unchecks the other. initViews seeds the fields and starts the water-goal load. Its callback
 * reads the saved ReminderNotification JSON and binds its water Reminder into the fields and
 * views. Picker callbacks, including TimeSetListener and WeekDayPickerDialog, write choices only
 * into the fields. saveSettings copies them into the Reminder, persists the notification,
 * schedules or cancels reminders and reports what changed. The checked-change listeners restyle
 * rows whenever a radio button changes, including during loading.
 */
package com.obvivio.basic.reminder.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.Gson
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.FragmentWaterReminderBinding
import com.obvivio.basic.databinding.OnceReminderRowBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.obvivio.basic.reminder.data.model.Reminder
import com.obvivio.basic.reminder.data.model.ReminderNotification
import com.obvivio.basic.reminder.data.model.ReminderOptions
import com.obvivio.basic.reminder.data.model.ReminderSettingEventData
import com.obvivio.basic.reminder.data.utils.AlarmClockReminderPrefs
import com.obvivio.basic.reminder.data.utils.ReminderTimeCalculator
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder.helper.ReminderHelper
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.MultipleNumberPickerDialog
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WaterLogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The fields below hold the editor state between load and save, and TimeSetListener and
 * WeekDayPickerDialog write the internal ones directly.
 */
@StabilityInferred(parameters = 0)
class WaterReminderFragment : ReminderBaseFragment<FragmentWaterReminderBinding>(),
    View.OnClickListener {
    /**
     * Window bounds as hour of day (0–23) and minute. TimeSetListener keeps start at least an hour
     * before end when the user picks, while loading takes whatever is saved.
     */
    internal var startHour: Int = 0
    internal var endHour: Int = 0
    internal var startMinute: Int = 0
    internal var endMinute: Int = 0
    /**
     * Time for the daily row. bindReminderToViews seeds it from the saved value or a default, and
     * TimeSetListener overwrites it without a range check.
     */
    internal var remindOnceHour: Int = 0
    internal var remindOnceMinute: Int = 0
    private var remindOnceIndex: Int = 0
    /**
     * Position in remind_every_minutes when remindEveryUnit is 0, or in remind_every_hours when it
     * is 1. The picker and selectRemindEveryIndex set the index together with, or after, the unit.
     */
    private var remindEveryIndex: Int = 0
    /**
     * Zero-based: the stored count is remindCount + 1, so a saved "3" loads as 2 and saves back as
     * "3".
     */
    private var remindCount: Int = 0
    /**
     * Index of the chosen week day. It is set by WeekDayPickerDialog or from the saved value on
     * load, and handed to createOnceSetting on save.
     */
    internal var weekDayIndex: Int = 0

    //0 means minute and 1 means hour
    private var remindEveryUnit: Int = 0

    /**
     * Whole saved notification parsed from JSON. reminder is its water entry, which is edited in
     * place during save and assigned back before the notification is persisted.
     */
    private var reminderNotification: ReminderNotification? = null
    private var reminder: Reminder? = null
    /**
     * Becomes true only after reloadSettingsUi finishes loading, so applyEnabledState does not
     * swap in defaults during the load's own call.
     */
    private var isLoaded: Boolean = false
    /**
     * Daily goal in glasses. It stays at 6 until the goal load succeeds, and remains 6 if that
     * load fails. It drives the 200% cutoff in saveSettings and the dialog messages.
     */
    private var glassGoal: Float = 6.0f
    /**
     * Holds the goal subscription: onStop clears it, cancelling a load still in flight, and
     * onDestroy disposes it for good.
     */
    private val disposables = CompositeDisposable()

    /**
     * A label tap clears the daily row's radio button. The time button checks it first, which runs
     * onRemindOnceCheckedChange, and then opens the picker; that picker always proceeds because
     * the flag was just set.
     */
    private val onRemindOnceClick = View.OnClickListener { view ->
        val id = view.id
        if (id == binding.remindOnceHeader.tvLabelHeader.id) {
            ReminderUtils.setCheckedSilently(binding.remindOnceHeader.rbHeader, false)
        } else if (id == binding.remindOnceHeader.btnTime.id) {
            binding.remindOnceHeader.rbHeader.isChecked = true
            showTimePicker(
                binding.remindOnceHeader.btnTime,
                binding.remindOnceHeader.rbHeader.isChecked,
                remindOnceHour,
                remindOnceMinute
            )
        }
    }

    /**
     * Same pattern as onRemindOnceClick for the count row. The picker's choice only changes
     * remindCount and the button text.
     */
    private val onRemindCountClick = View.OnClickListener { view ->
        val id = view.id
        if (id == binding.remindCountHeader.tvLabelHeader.id) {
            ReminderUtils.setCheckedSilently(binding.remindCountHeader.rbHeader, false)
        } else if (id == binding.remindCountHeader.btnTime.id) {
            binding.remindCountHeader.rbHeader.isChecked = true
            showRemindCountPicker(binding.remindCountHeader.rbHeader.isChecked)
        }
    }

    /**
     * Same pattern for the interval row. The choice lands in remindEveryIndex and remindEveryUnit.
     */
    private val onRemindEveryClick = View.OnClickListener { view ->
        val id = view.id
        if (id == binding.remindEveryHeader.tvLabelHeader.id) {
            ReminderUtils.setCheckedSilently(binding.remindEveryHeader.rbHeader, false)
        } else if (id == binding.remindEveryHeader.btnTime.id) {
            binding.remindEveryHeader.rbHeader.isChecked = true
            showRemindEveryPicker(binding.remindEveryHeader.rbHeader.isChecked)
        }
    }

    private val onWeekClick = View.OnClickListener { v ->
        val id: Int = v.id
        if (id == binding.weekHeader.tvLabelHeader.id) {
            ReminderUtils.setCheckedSilently(binding.weekHeader.rbHeader, false)
        } else if (id == binding.weekHeader.btnTime.id) {
            binding.weekHeader.rbHeader.isChecked = true
            // The dialog writes its choice back into weekDayIndex and the week button, and nothing
            // is stored until saveSettings.
            WeekDayPickerDialog(this).showWeekDialog(
                activity,
                weekDayIndex,
                resources.getString(R.string.remind_once_a_week)
            )
        }
    }

    /**
     * When checked, setRowChecked marks this row selected and disables the count and interval rows
     * and the window. deselectOtherRows then runs on the week row, and because it also restyles
     * the count and interval rows as selectable and re-enables the window, its styling is what
     * remains. When unchecked, setRowChecked hands over to deselectOtherRows for this row.
     */
    private val onRemindOnceCheckedChange =
        CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            if (isChecked) {
                setActivityEnabled(true)
            }
            if (buttonView.id == binding.remindOnceHeader.rbHeader.id) {
                setRowChecked(
                    binding.remindOnceHeader,
                    isChecked
                )
                if (isChecked) {
                    deselectOtherRows(binding.weekHeader)
                }
            }
        }
    /**
     * Mirror of onRemindOnceCheckedChange for the week row, with the daily row passed to
     * deselectOtherRows.
     */
    private val onWeekCheckedChange = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (buttonView.id == binding.weekHeader.rbHeader.id) {
            setRowChecked(binding.weekHeader, isChecked)
            if (isChecked) {
                deselectOtherRows(binding.remindOnceHeader)
            }
        }
    }

    /**
     * Acts only on check: it re-enables the window, restyles both once rows as enabled, marks the
     * count row selected and greys the interval row's text. Unchecking the interval radio then
     * fires onRemindEveryCheckedChange with false, which does nothing past its own checks, so the
     * two listeners cannot bounce.
     */
    private val onRemindCountCheckedChange = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (buttonView.id == binding.remindCountHeader.rbHeader.id && isChecked) {
            enableTimeButtons()
            ReminderUtils.setRowEnabledState(
                activity,
                binding.remindOnceHeader.rbHeader,
                binding.remindOnceHeader.tvLabelHeader,
                binding.remindOnceHeader.btnTime
            )
            ReminderUtils.setRowEnabledState(
                activity, binding.weekHeader.rbHeader, binding.weekHeader.tvLabelHeader, binding.weekHeader.btnTime
            )
            ReminderUtils.setRowSelectedState(
                activity, binding.remindCountHeader.tvLabelHeader, binding.remindCountHeader.btnTime
            )
            ReminderUtils.setRowTextDisabledState(
                activity, binding.remindEveryHeader.tvLabelHeader, binding.remindEveryHeader.btnTime
            )
            binding.remindEveryHeader.rbHeader.isChecked = false
        }
    }

    /**
     * Mirror of onRemindCountCheckedChange: the interval row becomes selected and the count row is
     * greyed and unchecked.
     */
    private val onRemindEveryCheckedChange = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (buttonView.id == binding.remindEveryHeader.rbHeader.id && isChecked) {
            enableTimeButtons()
            ReminderUtils.setRowEnabledState(
                activity,
                binding.remindOnceHeader.rbHeader,
                binding.remindOnceHeader.tvLabelHeader,
                binding.remindOnceHeader.btnTime
            )
            ReminderUtils.setRowEnabledState(
                activity,
                binding.weekHeader.rbHeader,
                binding.weekHeader.tvLabelHeader,
                binding.weekHeader.btnTime
            )
            ReminderUtils.setRowSelectedState(
                activity,
                binding.remindEveryHeader.tvLabelHeader,
                binding.remindEveryHeader.btnTime
            )
            ReminderUtils.setRowTextDisabledState(
                activity,
                binding.remindCountHeader.tvLabelHeader,
                binding.remindCountHeader.btnTime
            )
            binding.remindCountHeader.rbHeader.isChecked = false
        }
    }

    /**
     * Decides the reminder's status on save and whether saveSettings schedules or cancels; any one
     * of the four radio buttons is enough.
     */
    private fun isAnyReminderChecked(): Boolean {
        return binding.remindOnceHeader.rbHeader.isChecked || binding.weekHeader.rbHeader.isChecked ||
                binding.remindCountHeader.rbHeader.isChecked || binding.remindEveryHeader.rbHeader.isChecked
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWaterReminderBinding {
        return FragmentWaterReminderBinding.inflate(inflater, container, false)
    }

    /**
     * Off greys every row and the window. On only changes data when loading has finished and no
     * radio button is checked; the isLoaded guard keeps the call from loadReminderState off that
     * path.
     */
    override fun applyEnabledState(isChecked: Boolean) {
        if (!isChecked) {
            disableReminderRows()
        } else if (isLoaded && !binding.remindCountHeader.rbHeader.isChecked &&
            !binding.remindEveryHeader.rbHeader.isChecked && !binding.remindOnceHeader.rbHeader.isChecked &&
            !binding.weekHeader.rbHeader.isChecked
        ) {
            // Nothing selected yet: fall back to the default water reminder, keeping the saved id
            val notification = ReminderUtils.getDefaultReminderNotification(activity)
            // If the default lookup yields null, reminder becomes null and
            // bindReminderToViews(true) returns without touching the views.
            reminder = notification?.reminder?.water
            reminder?.id = reminderNotification?.reminder?.water?.id
            bindReminderToViews(true)
        }
        // Tracked on every call, so loading the screen also sends this event.
        trackReminderToggle(isChecked, "water")
    }

    /**
     * Seeds start, end and daily time to the current hour and minute, so start equals end until
     * the saved reminder is bound. The goal Single is observed on the main thread and delivers
     * after this method returns. bindListeners has therefore already run when the load sets the
     * radio buttons, and the row listeners fire during loading.
     */
    override fun initViews() {
        remindCount = 0
        remindOnceIndex = 0
        remindEveryIndex = 0
        remindEveryUnit = 0
        val calendar = BaseCalendarUtils.getCalendar()
        startHour = calendar[Calendar.HOUR_OF_DAY]
        endHour = startHour
        remindOnceHour = startHour
        startMinute = calendar[Calendar.MINUTE]
        endMinute = startMinute
        remindOnceMinute = startMinute
        binding.layoutHeader.tvTitle.text = getString(R.string.water_reminder_title)
        subscribeWaterGoal()
        setHasOptionsMenu(true)
        bindListeners()
        BaseClevertapUtils.sendEventWithExtra("reminder", "advanced_settings", "water")
    }

    /**
     * Each row wires its radio button to a checked-change listener, and both its label and its
     * button to one click listener that tells them apart by id. Start and end use this fragment's
     * onClick.
     */
    private fun bindListeners() {
        binding.remindOnceHeader.rbHeader.setOnCheckedChangeListener(onRemindOnceCheckedChange)
        binding.remindOnceHeader.tvLabelHeader.setOnClickListener(onRemindOnceClick)
        binding.remindOnceHeader.btnTime.setOnClickListener(onRemindOnceClick)

        binding.weekHeader.rbHeader.setOnCheckedChangeListener(onWeekCheckedChange)
        binding.weekHeader.tvLabelHeader.setOnClickListener(onWeekClick)
        binding.weekHeader.btnTime.setOnClickListener(onWeekClick)

        binding.remindCountHeader.rbHeader.setOnCheckedChangeListener(onRemindCountCheckedChange)
        binding.remindCountHeader.tvLabelHeader.setOnClickListener(onRemindCountClick)
        binding.remindCountHeader.btnTime.setOnClickListener(onRemindCountClick)

        binding.remindEveryHeader.rbHeader.setOnCheckedChangeListener(onRemindEveryCheckedChange)
        binding.remindEveryHeader.tvLabelHeader.setOnClickListener(onRemindEveryClick)
        binding.remindEveryHeader.btnTime.setOnClickListener(onRemindEveryClick)

        binding.tvStartTime.setOnClickListener(this)
        binding.tvEndTime.setOnClickListener(this)
    }

    /**
     * On check, the given row is marked selected, the count and interval rows are disabled and the
     * window is greyed. On uncheck, the work is done by deselectOtherRows on the same row.
     */
    private fun setRowChecked(row: OnceReminderRowBinding, isChecked: Boolean) {
        if (isChecked) {
            ReminderUtils.setRowSelectedState(activity, row.tvLabelHeader, row.btnTime)
            ReminderUtils.setRowDisabledState(
                activity,
                binding.remindCountHeader.rbHeader,
                binding.remindCountHeader.tvLabelHeader,
                binding.remindCountHeader.btnTime
            )
            ReminderUtils.setRowDisabledState(
                activity,
                binding.remindEveryHeader.rbHeader,
                binding.remindEveryHeader.tvLabelHeader,
                binding.remindEveryHeader.btnTime
            )
            disableTimeButtons()
        } else {
            deselectOtherRows(row)
        }
    }

    /**
     * Restyles the given row as enabled, makes the count and interval rows selectable and
     * re-enables the window.
     */
    private fun deselectOtherRows(row: OnceReminderRowBinding) {
        ReminderUtils.setRowEnabledState(activity, row.rbHeader, row.tvLabelHeader, row.btnTime)
        ReminderUtils.setRowSelectableState(
            activity,
            binding.remindCountHeader.rbHeader,
            binding.remindCountHeader.tvLabelHeader,
            binding.remindCountHeader.btnTime
        )
        ReminderUtils.setRowSelectableState(
            activity,
            binding.remindEveryHeader.rbHeader,
            binding.remindEveryHeader.tvLabelHeader,
            binding.remindEveryHeader.btnTime
        )
        enableTimeButtons()
    }

    /**
     * Greys all four rows and the window. It is used when the reminder is off and at the start of
     * bindReminderToViews for an inactive reminder.
     */
    private fun disableReminderRows() {
        ReminderUtils.setRowDisabledState(
            activity,
            binding.remindCountHeader.rbHeader,
            binding.remindCountHeader.tvLabelHeader,
            binding.remindCountHeader.btnTime
        )
        ReminderUtils.setRowDisabledState(
            activity,
            binding.remindEveryHeader.rbHeader,
            binding.remindEveryHeader.tvLabelHeader,
            binding.remindEveryHeader.btnTime
        )
        ReminderUtils.setRowDisabledState(
            activity,
            binding.remindOnceHeader.rbHeader,
            binding.remindOnceHeader.tvLabelHeader,
            binding.remindOnceHeader.btnTime
        )
        ReminderUtils.setRowDisabledState(
            activity,
            binding.weekHeader.rbHeader,
            binding.weekHeader.tvLabelHeader,
            binding.weekHeader.btnTime
        )
        disableTimeButtons()
    }

    /**
     * Colour and isEnabled change together; with isEnabled false the start and end views get no
     * clicks, so onClick cannot open their pickers.
     */
    private fun disableTimeButtons() {
        ReminderUtils.setTextColorRes(activity, binding.tvStartTime, R.color.text_disabled)
        ReminderUtils.setTextColorRes(activity, binding.tvEndTime, R.color.text_disabled)
        binding.tvStartTime.isEnabled = false
        binding.tvEndTime.isEnabled = false
    }

    private fun enableTimeButtons() {
        ReminderUtils.setTextColorRes(activity, binding.tvStartTime, R.color.text_enabled)
        ReminderUtils.setTextColorRes(activity, binding.tvEndTime, R.color.text_enabled)
        binding.tvStartTime.isEnabled = true
        binding.tvEndTime.isEnabled = true
    }

    /**
     * Null gives the current time. Any exception from the conversion is logged and also falls back
     * to the current time, so callers always get a calendar.
     */
    internal fun toCalendar(time: Int?): Calendar {
        if (time == null) {
            return BaseCalendarUtils.getCalendar()
        }
        return try {
            BaseCalendarUtils.convertTotalMinuteToCalendar(time)
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            BaseCalendarUtils.getCalendar()
        }
    }

    /**
     * Adds one glass volume (the glass_volume integer held in waterGoal) to the water logged on
     * the diary date, converts the total to glasses and compares it with glassGoal. With a goal of
     * 6 and 13 glasses the ratio is about 216.7%, which is over 200, so reminders are cancelled
     * and the method returns before any edit is stored. A glassGoal of 0 makes the ratio infinite
     * for any positive total and takes the same path.
     */
    override fun saveSettings() {
        val waterGoal = requireContext().resources.getInteger(
            R.integer.glass_volume
        )
        val totalWaterLog = WaterLogUtils.getWaterLogged(
            Singletons.CalendarSingleton.diaryDate
        ) + waterGoal
        val waterPercentage = (WaterLogUtils.getWaterLogInGlassMetric(totalWaterLog) / glassGoal) * 100
        val reminderHelper = ReminderHelper.getInstance(
            requireContext()
        )
        val eventDataList: MutableList<ReminderSettingEventData> = ArrayList(3)

        if (waterPercentage > 200f) {
            ReminderNotificationEvent.post(2, false)
            ReminderHelper.cancelAll()
            return
        }
        // buildReminderSettings writes and saves the edited reminder. When it returns null nothing
        // is saved, yet the schedule-or-cancel step below still runs.
        buildReminderSettings()?.let {
            eventDataList.addAll(it)
        }
        if (isAnyReminderChecked()) {
            ReminderNotificationEvent.post(2, true)
            reminderHelper.scheduleReminder(reminderNotification, true, true)
        } else {
            ReminderNotificationEvent.post(2, false)
            ReminderHelper.cancelAll()
        }
        // Tracking only happens when at least one setting entry was collected.
        if (eventDataList.isNotEmpty()) {
            ReminderUtils.trackSettingsChanges(eventDataList, "water_checked", "water_unchecked", "water_date_time_change")
        }
    }

    /**
     * Needs both options and remindOnce. options[0] is the count entry and options[1] the interval
     * entry, so a list shorter than two throws. The three add calls update the ReminderOptions
     * objects in place. The window and status are set next, and the description comes last so it
     * is calculated from the updated reminder before the notification is saved.
     */
    private fun buildReminderSettings(): MutableList<ReminderSettingEventData>? {
        val remindMeCumulative = reminder?.options ?: return null
        reminder?.remindOnce ?: return null
        val eventDataList: MutableList<ReminderSettingEventData> = ArrayList(3)
        val objRemindMe = remindMeCumulative[0]
        val objRemindMeEvery = remindMeCumulative[1]
        addRemindOnceSetting(reminder?.remindOnce, eventDataList)
        addRemindCountSetting(objRemindMe, eventDataList)
        addRemindEverySetting(objRemindMeEvery, eventDataList)
        reminder?.timeBetween?.startTime = BaseCalendarUtils.getTotalMinutes(startHour, startMinute)
        reminder?.timeBetween?.endTime = BaseCalendarUtils.getTotalMinutes(endHour, endMinute)
        reminder?.status = isAnyReminderChecked()

        reminder?.description = ReminderTimeCalculator.calculate(requireContext(), reminder)
        reminderNotification?.reminder?.water = reminder
        reminderNotification?.let {
            ReminderUtils.saveReminderNotification(it)
        }

        return eventDataList
    }

    /**
     * eventId is set only when the enabled flag flips, to 1 for on and 0 for off. The old value is
     * normalised to text so it can be compared with the new one. An untyped number read by Gson
     * arrives as a Double, so a saved 3 arrives as 3.0 and becomes "3". With remindCount 2 the new
     * value is also "3", and eventName stays unset.
     */
    private fun addRemindCountSetting(
        objRemindMe: ReminderOptions,
        eventDataList: MutableList<ReminderSettingEventData>
    ) {
        val eventData = ReminderSettingEventData()
        val enabled = binding.remindCountHeader.rbHeader.isChecked
        if (objRemindMe.enabled != enabled) {
            eventData.eventId = if (enabled) 1 else 0
        }
        objRemindMe.enabled = enabled
        // A value of any other type fails the String cast; that failure is logged and treated as
        // no old value, so eventName gets set.
        val oldValRemindCount: String? = try {
            when (val value = objRemindMe.value) {
                null -> null
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String
            }
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
            null
        }
        val currentName = (remindCount + 1).toString()
        objRemindMe.value = currentName
        reminder?.options?.let { it[0] = objRemindMe }
        // Compared ignoring case, and a missing old value also counts as a change.
        if (oldValRemindCount == null || !oldValRemindCount.equals(currentName, true)) {
            eventData.eventName = currentName
        }
        eventData.eventSource = "remind_me_times"
        ReminderUtils.addSetting(eventDataList, eventData)
    }

    /**
     * Uses the same change detection as addRemindCountSetting. Minutes are stored as the array
     * text itself, while hours are multiplied by 60, so an hours entry of "2" is stored as "120".
     * remindEveryIndex has to lie within the array for the current unit.
     */
    private fun addRemindEverySetting(
        objRemindMeEvery: ReminderOptions,
        eventDataList: MutableList<ReminderSettingEventData>
    ) {
        val eventData = ReminderSettingEventData()
        val enabled = binding.remindEveryHeader.rbHeader.isChecked
        if (objRemindMeEvery.enabled != enabled) {
            eventData.eventId = if (enabled) 1 else 0
        }
        objRemindMeEvery.enabled = enabled

        val oldRemindMeEveryVal = try {
            when (val value = objRemindMeEvery.value) {
                null -> null
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String
            }
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
            null
        }
        val currentName: String
        if (remindEveryUnit == 0) {
            currentName = resources.getStringArray(R.array.remind_every_minutes)[remindEveryIndex]
            objRemindMeEvery.value = currentName
        } else { //1
            currentName = resources.getStringArray(
                R.array.remind_every_hours
            )[remindEveryIndex].toInt().times(60).toString()
            objRemindMeEvery.value = currentName
        }
        reminder?.options?.let {
            it[1] = objRemindMeEvery
        }
        if (oldRemindMeEveryVal == null || !oldRemindMeEveryVal.equals(currentName, true)) {
            eventData.eventName = currentName
        }
        eventData.eventSource = "remind_me_mins"
        ReminderUtils.addSetting(eventDataList, eventData)
    }

    /**
     * day is true when either once row is checked. remindOnceEnabled tells createOnceSetting which
     * of the two it is, and both the daily time and the week-day index are passed whichever is
     * chosen.
     */
    private fun addRemindOnceSetting(
        objRemindOnce: ReminderOptions?,
        eventDataList: MutableList<ReminderSettingEventData>
    ) {
        val weekDayEnabled = binding.weekHeader.rbHeader.isChecked
        val remindOnceEnabled = binding.remindOnceHeader.rbHeader.isChecked
        val day = weekDayEnabled || remindOnceEnabled
        val setting = AlarmClockReminderPrefs.createOnceSetting(
            requireContext(),
            objRemindOnce,
            day,
            remindOnceEnabled,
            remindOnceHour,
            remindOnceMinute,
            weekDayIndex
        )
        ReminderUtils.addSetting(eventDataList, setting)
    }

    /**
     * Start and end pickers always open here, since these views only receive clicks while enabled.
     */
    override fun onClick(v: View?) {
        val view = v ?: return
        val id = view.id
        if (id == binding.tvStartTime.id) {
            showTimePicker(binding.tvStartTime, true, startHour, startMinute)
        } else if (id == binding.tvEndTime.id) {
            showTimePicker(binding.tvEndTime, true, endHour, endMinute)
        }
    }

    override fun onDestroy() {
        // Unlike clear, dispose also disposes anything added afterwards.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    override fun onStop() {
        // clear cancels a pending goal load but leaves the container usable.
        if (!disposables.isDisposed) {
            disposables.clear()
        }
        super.onStop()
    }

    /**
     * Fetches the user's water goal and reloads the settings UI
     */
    private fun subscribeWaterGoal() {
        WaterLogUtils.getUserWaterGoalSingle(BaseCalendarUtils.getCalendar().time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Int>() {
                // The goal converted to glasses replaces glassGoal. Both this and onError reload
                // the UI, so a failed goal load still shows the saved settings with the default of
                // 6.
                override fun onSuccess(t: Int) {
                    super.onSuccess(t)
                    val waterGoal = WaterLogUtils.getWaterLogInGlassMetric(t)
                    glassGoal = waterGoal.toFloat()
                    reloadSettingsUi()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    reloadSettingsUi()
                }

                // Registering the subscription lets onStop and onDestroy cancel it.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }
            })
    }

    /**
     * Redraws the end text from the stored fields; TimeSetListener calls it after rejecting a
     * choice.
     */
    internal fun updateEndTimeText() {
        val calendar = BaseCalendarUtils.getCalendar()
        calendar[Calendar.HOUR_OF_DAY] = endHour
        calendar[Calendar.MINUTE] = endMinute
        binding.tvEndTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
    }

    /**
     * Start counterpart of updateEndTimeText.
     */
    internal fun updateStartTimeText() {
        val calendar = BaseCalendarUtils.getCalendar()
        calendar[Calendar.HOUR_OF_DAY] = startHour
        calendar[Calendar.MINUTE] = startMinute
        binding.tvStartTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
    }

    /**
     * Any exception, including from JSON parsing or binding, is logged and leaves isLoaded as it
     * was, so applyEnabledState will not fall back to the default reminder.
     */
    private fun reloadSettingsUi() {
        try {
            binding.layoutHeader.tvWalkWater.text = getString(R.string.glass_goal_text, glassGoal)

            loadReminderState()
            isLoaded = true
        } catch (ex: Throwable) {
            ErrorLogger.logException(ex)
        }
    }

    /**
     * With saved JSON, the water reminder's status drives setActivityEnabled, applyEnabledState
     * and the binding, in that order. Without it, only the daily button (current time) and the
     * week button (index 0) are labelled, and checked states, the window and reminder stay as
     * initViews left them.
     */
    private fun loadReminderState() {
        val reminderStr = ReminderUtils.getSavedReminderJson(
            activity
        )
        if (reminderStr != null) {
            reminderNotification = Gson().fromJson(
                reminderStr,
                ReminderNotification::class.java
            )
            reminder = reminderNotification?.reminder?.water

            // A missing reminder or status counts as off.
            val status = reminder?.status == true
            setActivityEnabled(status)
            applyEnabledState(status)
            bindReminderToViews(status)
        } else {
            val calendar = BaseCalendarUtils.getCalendar()
            remindOnceHour = calendar[Calendar.HOUR_OF_DAY]
            remindOnceMinute = calendar[Calendar.MINUTE]
            val todayText = BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)
            binding.remindOnceHeader.btnTime.text = todayText

            weekDayIndex = 0
            val day = ReminderUtils.getWeekDay(0)
            val weekDayBought = ReminderUtils.getWeekDayLabel(day)
            binding.weekHeader.btnTime.text = weekDayBought
        }
    }

    // Reads a stored numeric setting that may be a String, Double or Int
    private fun parseIntValue(value: Any?, defaultValue: Int): Int {
        // Null gives the default. A String is parsed, a Double is rounded (2.6 gives 3) and
        // anything else is cast to Int. A bad string such as "abc" or a failed cast is logged and
        // gives the default.
        if (value == null) {
            return defaultValue
        }
        return try {
            when (value) {
                is String -> value.toInt()
                is Double -> value.roundToInt()
                else -> value as Int
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(ex)
            defaultValue
        }
    }

    /**
     * Fills the fields and views from reminder. Each isChecked assignment below fires that row's
     * listener when the state changes, so the final row styling comes from those listeners on top
     * of the optional disable at the top. Missing options stop the method right after that step.
     */
    private fun bindReminderToViews(isReminderSet: Boolean) {
        if (!isReminderSet) {
            disableReminderRows()
        }
        val remindMeCumulative = reminder?.options ?: return

        // A missing or unparsable start or end falls back to 570 or 1290 before conversion.
        val startTime = reminder?.timeBetween?.startTime
        val startCal = toCalendar(
            parseIntValue(
                startTime,
                570
            )
        )
        startHour = startCal[Calendar.HOUR_OF_DAY]
        startMinute = startCal[Calendar.MINUTE]

        val endTime = reminder?.timeBetween?.endTime
        val endCalendar = toCalendar(
            parseIntValue(
                endTime,
                1290
            )
        )
        endHour = endCalendar[Calendar.HOUR_OF_DAY]
        endMinute = endCalendar[Calendar.MINUTE]

        // isDailyReminder splits the saved once setting between the two rows. If it is enabled and
        // daily, the daily row is checked; if it is enabled and not daily, the week row is
        // checked. At most one of them is checked after load.
        val remindOnceEnable = reminder?.remindOnce?.enabled ?: false
        val remindOnceActive =
            reminder?.remindOnce?.let { AlarmClockReminderPrefs.isDailyReminder(it) } ?: false

        binding.remindOnceHeader.rbHeader.isChecked = remindOnceEnable && remindOnceActive
        // Only a daily setting holds a time; otherwise the daily button shows the default.
        val loadedRemindTime = if (remindOnceActive) {
            parseIntValue(
                reminder?.remindOnce?.value,
                1290
            )
        } else {
            1290
        }
        val remindTimeCal = toCalendar(loadedRemindTime)
        remindOnceHour = remindTimeCal[Calendar.HOUR_OF_DAY]
        remindOnceMinute = remindTimeCal[Calendar.MINUTE]
        val todayText = BaseCalendarUtils.getTimeFormattedStringAMPM(remindTimeCal)
        binding.remindOnceHeader.btnTime.text = todayText

        binding.remindOnceHeader.tvLabelHeader.text = reminder?.remindOnce?.name

        binding.weekHeader.rbHeader.isChecked = remindOnceEnable && !remindOnceActive
        // Only a weekly setting holds a day. Numbers become their toString text (a Double 1.0
        // stays "1.0"), and null or a failed cast gives "SUN".
        val loadedWeekDay = if (!remindOnceActive) {
            try {
                when (val value = reminder?.remindOnce?.value) {
                    null -> "SUN"
                    is Int, is Double -> value.toString()
                    else -> value as String
                }
            } catch (ex: Throwable) {
                ErrorLogger.logException(ex)
                "SUN"
            }
        } else {
            "SUN"
        }
        weekDayIndex = parseWeekDay(loadedWeekDay)
        val weekDay = ReminderUtils.getWeekDayLabel(loadedWeekDay)
        binding.weekHeader.btnTime.text = weekDay
        binding.weekHeader.tvLabelHeader.text = getString(R.string.remind_once_a_week)

        binding.tvStartTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(startCal)
        binding.tvEndTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(endCalendar)

        // The button shows the stored count, and then remindCount is made zero-based: a saved "3",
        // or an absent value, shows 3 and leaves remindCount at 2.
        binding.remindCountHeader.rbHeader.isChecked = remindMeCumulative[0].enabled

        remindCount = parseIntValue(
            remindMeCumulative[0].value, 3
        )
        binding.remindCountHeader.btnTime.text = getString(R.string.times_format, remindCount)
        remindCount -= 1

        binding.remindEveryHeader.rbHeader.isChecked = remindMeCumulative[1].enabled
        binding.remindEveryHeader.tvLabelHeader.text = remindMeCumulative[1].name

        binding.remindCountHeader.tvLabelHeader.text = getString(R.string.remind_count_label)

        // The interval, 60 when absent, is split into hour and minute. Hour 0 with minute 45 picks
        // the minutes unit and looks up 45. Any non-zero hour picks hours and drops the minutes,
        // so hour 1 minute 30 uses 1 as the hour count. Hour and minute both 0 use 24.
        val remindMeEveryVal =
            parseIntValue(remindMeCumulative[1].value, 60)
        val calendar = BaseCalendarUtils.convertTotalMinuteToCalendar(remindMeEveryVal)
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        if (hour == 0 && minute > 0) {
            binding.remindEveryHeader.btnTime.text = getString(R.string.minutes_format, minute)
            remindEveryUnit = 0
            selectRemindEveryIndex(minute)
        } else {
            val hourVal = if (hour == 0) 24 else hour
            binding.remindEveryHeader.btnTime.text = getString(R.string.hours_format, hourVal)
            remindEveryUnit = 1
            selectRemindEveryIndex(hourVal)
        }
    }

    /**
     * Matches each array entry's text against the value, ignoring case; with no match,
     * remindEveryIndex keeps its previous value. remindEveryUnit has to be set first, as
     * bindReminderToViews does.
     */
    private fun selectRemindEveryIndex(value: Int) {
        if (remindEveryUnit == 0) {
            val stringArray = resources.getStringArray(R.array.remind_every_minutes)
            for (position in stringArray.indices) {
                val data = stringArray[position]
                if (data.equals(value.toString(), ignoreCase = true)) {
                    remindEveryIndex = position
                    break
                }
            }
        } else {
            val stringArray = resources.getStringArray(R.array.remind_every_hours)
            for (position in stringArray.indices) {
                val data = stringArray[position]
                if (data.equals(value.toString(), ignoreCase = true)) {
                    remindEveryIndex = position
                    break
                }
            }
        }
    }

    /**
     * Show a time picker for the given time view
     */
    private fun showTimePicker(textView: TextView?, isChecked: Boolean, hod: Int, minute: Int) {
        // An unchecked row opens nothing. A new TimeSetListener is made per call and keeps the
        // view, which is how onTimeSet knows which fields to write.
        if (!isChecked) {
            return
        }
        val calendar = BaseCalendarUtils.getCalendar()
        calendar[Calendar.HOUR_OF_DAY] = hod
        calendar[Calendar.MINUTE] = minute
        TimeSetListener(textView, this, activity).show(textView, calendar)
    }

    /**
     * Show a picker dialog for remind every count
     */
    private fun showRemindEveryPicker(isChecked: Boolean) {
        if (!isChecked) {
            return
        }
        // The picker's second index is stored directly as remindEveryUnit, so its second array has
        // to list minutes at 0 and hours at 1. Out-of-range indices show a toast and change
        // nothing. A valid choice only updates the fields and button text, which reach the
        // reminder on save.
        object : MultipleNumberPickerDialog() {
            override fun onSaveClick(
                primaryArray: Array<String>,
                secondArray: Array<String>,
                oldNumberIndex: Int,
                newNumberIndex: Int,
                oldSecondIndex: Int,
                newSecondIndex: Int
            ) {
                if (newNumberIndex < primaryArray.size && newSecondIndex < secondArray.size) {
                    remindEveryIndex = newNumberIndex
                    remindEveryUnit = newSecondIndex
                    binding.remindEveryHeader.btnTime.text = java.lang.String.format(
                        "%s %s",
                        primaryArray[newNumberIndex],
                        secondArray[newSecondIndex]
                    )
                } else {
                    ToastUtils.showMessage(getString(R.string.invalid_selection))
                }
            }
        }.showTimeDifferenceDialog(
            activity,
            remindEveryIndex,
            remindEveryUnit,
            getString(R.string.remind_every_title),
            getString(R.string.remind_every_message, glassGoal)
        )
    }

    /**
     * Show a picker dialog for remind me count
     */
    private fun showRemindCountPicker(isChecked: Boolean) {
        if (!isChecked) {
            return
        }
        // newNumber is kept as the zero-based remindCount. The unit index only feeds the button
        // text, and the dialog always opens with unit 0.
        object : MultipleNumberPickerDialog() {
            override fun onSaveClick(
                primaryArray: Array<String>,
                secondArray: Array<String>,
                oldNumber: Int,
                newNumber: Int,
                oldUnit: Int,
                newUnit: Int
            ) {
                if (newNumber < primaryArray.size && newUnit < secondArray.size) {
                    remindCount = newNumber
                    binding.remindCountHeader.btnTime.text = java.lang.String.format(
                        "%s %s",
                        primaryArray[newNumber],
                        secondArray[newUnit]
                    )
                } else {
                    ToastUtils.showMessage(getString(R.string.invalid_selection))
                }
            }
        }.showRemindCountDialog(
            activity,
            remindCount,
            0,
            getString(R.string.remind_count_title),
            getString(R.string.remind_count_message, glassGoal)
        )
    }

    companion object {

        fun create(): WaterReminderFragment {
            return WaterReminderFragment()
        }
    }
}
