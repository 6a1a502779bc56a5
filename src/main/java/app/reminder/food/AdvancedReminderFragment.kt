/*
 * Edits one walk reminder's time and on/off state, which are stored as JSON through ReminderUtils.
 * At startup the stored config is parsed into reminderNotification, and its walkSchedule is kept
 * as reminderDetail. The time row is filled from the stored minutes of day, and the hour and
 * minute are cached in selectedHour and selectedMinute. Taps and the picker callback only change
 * the checkbox and those cached fields. Nothing is stored until saveReminder, which copies them
 * back into reminderDetail, saves the whole config, schedules or cancels the alarm and posts
 * events.
 */
package app.reminder.food

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import app.binding3.CheckableItemBinding4
import app.binding3.HeaderFooterBinding2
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
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Fragment for advanced steps/walk reminder settings.
 */
class AdvancedReminderFragment : BaseReminderFragment<HeaderFooterBinding2>(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * The whole parsed config; saveReminder2 writes it back in full, so the walk edits are stored
     * inside it.
     */
    private var reminderNotification: ReminderWrapper? = null
    /**
     * The walkSchedule part of reminderNotification; saveReminder2 changes it in place and
     * attaches it again before saving.
     */
    private var reminderDetail: ReminderSettingsData? = null
    /**
     * Hour (0–23, from HOUR_OF_DAY) and minute, last loaded or picked; saveReminder2 saves these
     * fields, not the subtitle text.
     */
    private var selectedHour = 0
    private var selectedMinute = 0

    companion object {
        fun create(): AdvancedReminderFragment {
            return AdvancedReminderFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HeaderFooterBinding2 {
        return HeaderFooterBinding2.inflate(inflater, container, false)
    }

    override fun readArguments(extras: Bundle) {
        // No arguments needed
    }

    override fun initViews() {
        CleverTapUtils2.sendEventWithExtra("reminder", "advanced_settings", "steps")

        // Setup UI
        binding.trackingWarning.firstText.text = getString(R.string.steps_settings_title)
        binding.trackingWarning.secondText.text = getString(R.string.steps_settings_description)

        // Load reminder config
        loadReminder()

        // Setup listeners
        bindListeners()
    }

    /**
     * Setting a listener again replaces the previous one, so bindTimeRow wiring the same header
     * views again only rebinds this fragment.
     */
    private fun bindListeners() {
        binding.header.checkBox.setOnCheckedChangeListener(this)
        binding.header.titleText.setOnClickListener(this)
        binding.header.subtitleText.setOnClickListener(this)
    }

    private fun loadReminder() {
        val reminderJson = ReminderUtils.getReminderJson(activity)
        if (reminderJson != null) {
            reminderNotification = Gson().fromJson(reminderJson, ReminderWrapper::class.java)
            reminderDetail = reminderNotification?.reminder?.walkSchedule
            // This runs before bindListeners attaches the checked-change listener, so the
            // isChecked assignment inside updateToggle does not call back into onCheckedChanged
            // here.
            updateToggle(reminderDetail?.status ?: false)

            reminderDetail?.let { data ->
                // Stored minutes of day may come back as String, Double or Int; 1140 is the fallback
                val minute = try {
                    data.remindOnce?.value?.let { value ->
                        when (value) {
                            is String -> value.toInt()
                            is Double -> value.roundToInt()
                            else -> value as Int
                        }
                    } ?: 1140
                } catch (e: Exception) {
                    CrashReporter.logException(e)
                    1140
                }
                // The minutes-of-day value becomes a Calendar only so that bindTimeRow can cache
                // the hour and minute and format the subtitle.
                val calendar = DateUtils2.convertTotalMinuteToCalendar(minute)
                bindTimeRow(binding.header, calendar)
            }
        } else {
            // With nothing stored, empty model objects are used, so later code works on non-null
            // objects, and the current time is shown and cached.
            reminderNotification = ReminderWrapper()
            reminderDetail = ReminderSettingsData()

            val calendar = DateUtils2.getCalendar()
            bindTimeRow(binding.header, calendar)
            // The subtitle is set here too, because bindTimeRow fills the row only when remindOnce
            // has type "time".
            binding.header.subtitleText.text = DateUtils2.getTimeFormattedStringAMPM(calendar)
        }
    }

    /**
     * Keeps the checkbox, the text styles and the base-class toggle state in line with one checked
     * state; it is called on load, on checkbox changes and from onReminderToggled.
     */
    private fun updateToggle(isChecked: Boolean) {
        updateActivityToggle(isChecked)
        // Android fires the checked-change listener only when the value actually changes, so
        // calling this from onCheckedChanged does not loop.
        binding.header.checkBox.isChecked = isChecked
        if (isChecked) {
            ReminderUtils.applyActiveStyles(
                activity,
                binding.header.titleText,
                binding.header.subtitleText
            )
        } else {
            ReminderUtils.applyUncheckedStyles(
                activity,
                binding.header.checkBox,
                binding.header.titleText,
                binding.header.subtitleText
            )
        }
        notifyActivityChanged(isChecked, "steps")
    }

    override fun onClick(v: View?) {
        if (v == null) return

        when (v.id) {
            binding.header.subtitleText.id -> {
                // Picking a time turns the reminder on. If the box was off, this fires
                // onCheckedChanged, and so updateToggle, before the picker opens.
                binding.header.checkBox.isChecked = true
                showTimePicker(binding.header.subtitleText)
            }

            binding.header.titleText.id -> {
                // Changing isChecked goes through the same listener path as a direct tap on the
                // checkbox.
                binding.header.checkBox.isChecked = !binding.header.checkBox.isChecked
            }
        }
    }

    override fun saveReminder() {
        // saveReminder2 runs first, so reminderNotification already holds the new status and time
        // when the scheduler reads it.
        val dataToSend = saveReminder2()
        val scheduler = ReminderScheduler.getInstance(requireContext())

        if (isCheckboxChecked()) {
            ReminderNotificationEvent.post(3, true)
            scheduler.scheduleNightReminder(reminderNotification, true)
        } else {
            ReminderNotificationEvent.post(3, false)
            scheduler.cancelNightAlarm()
        }

        // Holds at most the one change record; the settings event is sent only if the list is
        // non-empty after addIfValid, for example not when saveReminder2 returned null.
        val advancedSettingsEventData = ArrayList<ReminderDisplayData>(1)
        ReminderUtils.addIfValid(advancedSettingsEventData, dataToSend)

        if (advancedSettingsEventData.isNotEmpty()) {
            ReminderUtils.sendAdvancedSettingsEvent(
                advancedSettingsEventData,
                "walk_checked",
                "walk_unchecked",
                "walk_date_time_change"
            )
        }
    }

    /**
     * Returns null without storing anything when reminderDetail or its remindOnce is missing.
     * Otherwise it saves the whole config and returns a record: subtitle is always set, order only
     * when the status changed, and title only when the time changed.
     */
    private fun saveReminder2(): ReminderDisplayData? {
        val settings = reminderDetail ?: return null
        val walkOption = settings.remindOnce ?: return null
        val eventData: ReminderDisplayData = ReminderDisplayData()

        val currentStatusNumber = if (isCheckboxChecked()) 1 else 0
        // Example: the box is checked (1) and the stored status is false (0), so order becomes 1;
        // when the status is unchanged, this code leaves order unset.
        if (currentStatusNumber != if (walkOption.status) 1 else 0) {
            eventData.order = currentStatusNumber
        }
        walkOption.status = currentStatusNumber != 0

        // Example: a stored Double 1140.0 gives "1140". A value of another type throws in the cast
        // and is logged, which leaves oldValue null, and a null oldValue makes any new time count
        // as changed.
        var oldValue: String? = null
        try {
            oldValue = when (val value = walkOption.value) {
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String?
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }

        // The time is always written back as a String, although loadReminder also accepts Int and
        // Double.
        val newTime = DateUtils2.getTotalMinutes(selectedHour, selectedMinute).toString()
        walkOption.value = newTime

        // Example: a stored "1140" and a new "1140" leave title unset; any other new string
        // becomes the title.
        if (!oldValue.equals(newTime, ignoreCase = true)) {
            eventData.title = newTime
        }

        settings.remindOnce = walkOption
        eventData.subtitle = "remind_once"
        settings.status = currentStatusNumber != 0
        // Built after status and value are written, so the description reflects the new settings.
        settings.description = ReminderTextFormatter.getSleepReminderText(requireContext(), reminderDetail)
        // If reminder is null the assignment is skipped, but the config is still saved without the
        // walk changes.
        reminderNotification?.reminder?.walkSchedule = reminderDetail
        reminderNotification?.let { ReminderUtils.saveReminderConfig(it) }
        return eventData
    }

    private fun buildCalendar(hour: Int, minute: Int): Calendar {
        return DateUtils2.getCalendar().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }
    }

    /**
     * Always caches the hour and minute from calendar. The row texts, checkbox and listeners are
     * set only when remindOnce.type equals "time", ignoring case.
     */
    private fun bindTimeRow(row: CheckableItemBinding4, calendar: Calendar) {
        storeTime(calendar)
        if (reminderDetail?.remindOnce?.type.equals("time", ignoreCase = true)) {
            row.titleText.text = reminderDetail?.remindOnce?.name
            row.titleText.setOnClickListener(this)
            row.checkBox.isChecked = reminderDetail?.remindOnce?.status ?: false
            // The checked state is assigned before the listener is attached, so loading the stored
            // remindOnce status does not run updateToggle.
            row.checkBox.setOnCheckedChangeListener(this)
            row.subtitleText.text = DateUtils2.getTimeFormattedStringAMPM(calendar)
            row.subtitleText.setOnClickListener(this)
        }
    }

    private fun storeTime(calendar: Calendar) {
        selectedHour = calendar.get(Calendar.HOUR_OF_DAY)
        selectedMinute = calendar.get(Calendar.MINUTE)
    }

    /**
     * The picker opens at the cached time. Its callback only updates selectedHour and
     * selectedMinute, which saveReminder2 later turns into minutes of day.
     */
    private fun showTimePicker(textView: TextView) {
        val calendar = buildCalendar(selectedHour, selectedMinute)
        object : TimePickerHelper(activity) {
            override fun onTimeChanged(view: TimePicker, hour: Int, minute: Int) {
                selectedHour = hour
                selectedMinute = minute
            }
        }.showTimePickerForView(textView, calendar)
    }

    override fun onReminderToggled(isChecked: Boolean) {
        // Sends outside toggles through updateToggle, so they get the same styling and
        // notification as checkbox taps.
        updateToggle(isChecked)
    }

    private fun isCheckboxChecked(): Boolean {
        return binding.header.checkBox.isChecked
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only the header checkbox is handled; other buttons that use this listener are ignored.
        if (buttonView.id == binding.header.checkBox.id) {
            updateToggle(isChecked)
        }
    }
}
