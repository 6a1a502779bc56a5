/*
 * Drives the water reminder settings screen. It first loads the user's daily water goal off the
 * main thread. It then parses the saved reminder JSON into a ReminderWrapper and mirrors its water
 * schedule into four radio rows (a daily time, a weekday, a daily count and an every-N interval)
 * plus a start and end time window. Check listeners, click listeners and picker dialogs write
 * private fields such as onceHour, weekIndex, remindCount, primaryIndex and intervalUnit, and
 * restyle which rows and time views look active. saveReminder writes those fields back into the
 * settings, persists the wrapper, and either schedules interval alarms or cancels them. initViews
 * starts everything, and populateFields only runs once the goal load has finished, successfully or
 * not.
 */
package app.reminder.food

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderDisplayData
import com.obvivio.basic.reminder.data.model.ReminderOption
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.utils.MultipleNumberPickerDialog
import com.obvivio.basic.utils.SingleNumberPickerDialog
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.WaterLogUtils
import app.binding3.RadioRowBinding
import app.binding3.StatsRowsBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.obvivio.basic.events.ReminderNotificationEvent
import java.util.Calendar
import kotlin.math.roundToInt
import reminders.ReminderScheduler
import app.base.rx.ErrorAwareObserver
import app.schedulers.android.MainScheduler
import schedulers.IoScheduler

/**
 * Extends BaseReminderFragment with StatsRowsBinding and is also the click listener for the two
 * time-window labels: valueThree shows the start time and valueOne the end time.
 */
class WaterReminderFragment : BaseReminderFragment<StatsRowsBinding>(), View.OnClickListener {

    // Every-N settings
    private var primaryIndex: Int = 0
    /**
     * Works together with primaryIndex, the position in the interval picker list. A value of 0
     * selects the intervalMinuteValues array, and any other value selects the intervalHourValues
     * array, both when saving and when restoring the every-N option.
     */
    private var intervalUnit: Int = 0

    // Once-a-day settings
    private var onceHour: Int = 0
    /**
     * onceHour and onceMinute hold the daily reminder time. The time picker opened from rowSecond
     * changes them, and they are passed to buildRemindOnceUpdate on save.
     */
    private var onceMinute: Int = 0

    // By-week settings
    private var weekIndex: Int = 0

    // Count settings
    private var remindCount: Int = 0

    // Time window
    private var startHour: Int = 0
    /**
     * The time-window bounds. The time picker keeps the start at least one hour before the end,
     * and buildReminders stores both in timeBetween as total minutes.
     */
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0

    private var spareCounter: Int = 0
    /**
     * The daily goal as converted by getWaterLogInGlassMetric. It keeps its previous value, 6 at
     * first, when the goal load fails. It is the divisor of the percentage in saveReminder and is
     * also shown in the header and dialog messages.
     */
    private var glassVolume: Float = 6f

    /**
     * The whole reminder config parsed from the saved JSON. buildReminders writes the edited water
     * schedule back into it and saves it, and saveReminder hands it to the scheduler. It stays
     * null when no JSON is saved.
     */
    private var reminderResponse: ReminderWrapper? = null
    /**
     * The waterSchedule section being edited. When it is null, buildReminders returns null and
     * nothing is persisted.
     */
    private var reminderSettings: ReminderSettingsData? = null
    /**
     * Set only after the first load completes without throwing. onReminderToggled fills in
     * defaults only when this is true, so the call it receives from inside that first load never
     * replaces the saved settings.
     */
    private var isLoaded: Boolean = false

    /**
     * Holds the goal-load subscription; onStop clears it and onDestroy disposes it.
     */
    private val disposables = CompositeDisposable()

    // Pre-created listeners
    private val onceClickListener = View.OnClickListener { view -> onOnceClick(view) }
    /**
     * Each click listener is created once and shared by both text views of its row. The handler
     * then branches on the clicked view's id.
     */
    private val countClickListener = View.OnClickListener { view -> onCountClick(view) }
    private val everyClickListener = View.OnClickListener { view -> onEveryClick(view) }
    private val weekClickListener = View.OnClickListener { view -> onWeekClick(view) }

    /**
     * Check listeners for the four radio buttons. Each handler turns the master reminder toggle on
     * whenever its radio becomes checked.
     */
    private val onceCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onOnceChecked(buttonView, isChecked)
    }
    private val countCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onCountChecked(buttonView, isChecked)
    }
    private val everyCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onEveryChecked(buttonView, isChecked)
    }
    private val weekCheckListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onWeekChecked(buttonView, isChecked)
    }

    // ------------------------------ Time helpers --------------------------------

    private fun minutesToCalendar(minutes: Int?): Calendar {
        // A null argument gives the current time. Any exception from the conversion is logged and
        // also gives the current time, so callers always receive a calendar.
        return try {
            if (minutes != null) DateUtils2.convertTotalMinuteToCalendar(minutes)
            else DateUtils2.getCalendar()
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            DateUtils2.getCalendar()
        }
    }

    /**
     * Rebuilds the start label from startHour and startMinute on today's date. It runs after a
     * rejected picker choice so the label matches the stored time again.
     */
    private fun refreshStartTime() {
        val calendar = DateUtils2.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, startHour)
        calendar.set(Calendar.MINUTE, startMinute)
        binding.valueThree.text = DateUtils2.getTimeFormattedStringAMPM(calendar)
    }

    /**
     * Counterpart of refreshStartTime for the end label, using endHour and endMinute.
     */
    private fun refreshEndTime() {
        val calendar = DateUtils2.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, endHour)
        calendar.set(Calendar.MINUTE, endMinute)
        binding.valueOne.text = DateUtils2.getTimeFormattedStringAMPM(calendar)
    }

    // ------------------------------ Goal & data load ----------------------------

    private fun loadWaterGoal() {
        // Reads today's goal on the IO scheduler and delivers it on the main thread, because the
        // callbacks touch views.
        val target = WaterLogUtils.getUserWaterGoalSingle(DateUtils2.getCalendar().getTime())
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
        // Both success and error continue to showGoalAndLoad, so the reminder rows are filled even
        // when no goal could be read. On error, glassVolume keeps its earlier value.
        target.subscribe(object : ErrorAwareObserver<Int>() {
            override fun onSuccess(t: Int) {
                super.onSuccess(t)
                glassVolume = WaterLogUtils.getWaterLogInGlassMetric(t).toFloat()
                showGoalAndLoad()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // Added to the container so that onStop and onDestroy can cancel a pending result
                // before it reaches the views.
                disposables.add(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                showGoalAndLoad()
            }
        })
    }

    private fun showGoalAndLoad() {
        try {
            // Any failure while formatting the header or loading the data is logged, and in that
            // case isLoaded stays false.
            binding.headerRow.secondText.text = getString(R.string.waterGoalGlasses, glassVolume)
            loadReminderData()
            // Set only after loadReminderData returns, so the onReminderToggled call nested inside
            // it skips the default-config branch.
            isLoaded = true
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
        }
    }

    // ------------------------------ Bootstrap -----------------------------------

    override fun initViews() {
        // Resets the indices and sets every clock field to the current time before the
        // asynchronous goal load starts. populateFields later overwrites these values from the
        // saved settings.
        remindCount = 0
        spareCounter = 0
        primaryIndex = 0
        intervalUnit = 0

        val calendar = DateUtils2.getCalendar()
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)
        endHour = currentHour
        startHour = currentHour
        onceHour = currentHour

        val currentMinute = calendar.get(Calendar.MINUTE)
        endMinute = currentMinute
        startMinute = currentMinute
        onceMinute = currentMinute

        binding.headerRow.firstText.text = getString(R.string.waterReminderTitle)
        // Asynchronous; the reminder rows are filled only when this completes.
        loadWaterGoal()
        setHasOptionsMenu(true)
        bindListeners()

        // Sends an analytics event every time the views are set up.
        CleverTapUtils2.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "water"
        )
    }

    /**
     * rowSecond is wired to the daily-time handlers, rowThird to the weekday handlers, rowFourth
     * to the count handlers and rowFirst to the every-N handlers. Both text views of each row
     * share that row's click listener.
     */
    private fun bindListeners() {
        with(binding) {
            rowSecond.radioButton.setOnCheckedChangeListener(onceCheckListener)
            rowSecond.firstText.setOnClickListener(onceClickListener)
            rowSecond.secondText.setOnClickListener(onceClickListener)

            rowThird.radioButton.setOnCheckedChangeListener(weekCheckListener)
            rowThird.firstText.setOnClickListener(weekClickListener)
            rowThird.secondText.setOnClickListener(weekClickListener)

            rowFourth.radioButton.setOnCheckedChangeListener(countCheckListener)
            rowFourth.firstText.setOnClickListener(countClickListener)
            rowFourth.secondText.setOnClickListener(countClickListener)

            rowFirst.radioButton.setOnCheckedChangeListener(everyCheckListener)
            rowFirst.firstText.setOnClickListener(everyClickListener)
            rowFirst.secondText.setOnClickListener(everyClickListener)

            // The two time-window labels are handled by onClick in this fragment.
            valueThree.setOnClickListener(this@WaterReminderFragment)
            valueOne.setOnClickListener(this@WaterReminderFragment)
        }
    }

    /**
     * Inflated with attachToParent false, as a fragment's view must be.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): StatsRowsBinding = StatsRowsBinding.inflate(inflater, container, false)

    // -------------------- Listener callbacks & scheduling ----------------------

    override fun saveReminder() {
        // Adds the waterLogOffset resource integer to today's logged water, converts the sum to
        // the glass metric and divides it by the goal. For example, if the converted value is 4
        // against a glassVolume of 8, percent is 50.
        val glasses = (WaterLogUtils.getWaterLogged(Singletons.CalendarSingleton.getCalendar()) +
                requireContext().resources.getInteger(R.integer.waterLogOffset))

        val percent = WaterLogUtils.getWaterLogInGlassMetric(glasses) / glassVolume * 100

        val reminderScheduler: ReminderScheduler =
            ReminderScheduler.getInstance(requireContext())

        // At or below 200 percent, the settings are rebuilt and saved, then alarms are scheduled
        // if any row is checked or cancelled if none is. Above 200 percent, alarms are cancelled
        // and the settings are not rebuilt or saved.
        if (percent <= 200) {
            // Must run before scheduling, because it writes the current rows into
            // reminderResponse, which the scheduler then receives.
            val fields = buildReminders()
            if (isAnyChecked()) {
                ReminderNotificationEvent.post(2, true)
                reminderScheduler.scheduleIntervalReminders(reminderResponse, true, true)
            } else {
                ReminderNotificationEvent.post(2, false)
                ReminderScheduler.cancelIntervalAlarms()
            }

            // The analytics event is sent only for a non-empty change list. A null result means
            // there was no settings object to edit.
            if (!fields.isNullOrEmpty()) {
                ReminderUtils.sendAdvancedSettingsEvent(
                    fields,
                    "water_checked",
                    "water_unchecked",
                    "water_date_time_change"
                )
            }
        } else {
            ReminderNotificationEvent.post(2, false)
            ReminderScheduler.cancelIntervalAlarms()
        }
    }

    /**
     * Turning the reminder off only restyles the rows. Turning it on after the first load, with no
     * row checked, replaces reminderSettings with the default water schedule and shows it.
     */
    override fun onReminderToggled(isSet: Boolean) {
        if (!isSet) {
            disableReminderFields()
        } else if (isLoaded
            && !binding.rowFourth.radioButton.isChecked
            && !binding.rowFirst.radioButton.isChecked
            && !binding.rowSecond.radioButton.isChecked
            && !binding.rowThird.radioButton.isChecked
        ) {
            // This local holds the default config, while the field reminderResponse stays
            // unchanged. Only the existing reminderId is copied into the default settings, so a
            // later save writes the defaults into the existing wrapper under the old id.
            val reminderResponse = ReminderUtils.getDefaultReminderConfig(activity)
            reminderSettings = reminderResponse?.reminder?.waterSchedule
            val reminderId = this.reminderResponse?.reminder?.waterSchedule?.reminderId
            reminderSettings?.reminderId = reminderId
            populateFields(true)
        }
        notifyActivityChanged(isSet, "water")
    }

    /**
     * A null view is ignored. Both labels pass checked as true, so their pickers open whenever the
     * labels can be clicked, which a disabled view cannot be.
     */
    override fun onClick(v: View?) {
        val viewId = v?.id ?: return
        with(binding) {
            when (viewId) {
                valueThree.id -> {
                    showTimePicker(valueThree, true, startHour, startMinute)
                }

                valueOne.id -> {
                    showTimePicker(valueOne, true, endHour, endMinute)
                }
            }
        }
    }

    // ------------------------------ Listeners -----------------------------------

    private fun onOnceClick(v: View) {
        // Tapping the label only passes the radio to setCheckedInverse. Tapping the value does the
        // same and then calls showTimePicker, which returns at once unless the radio is checked
        // after that call.
        val id = v.id
        with(binding) {
            if (id == rowSecond.firstText.id) {
                ReminderUtils.setCheckedInverse(rowSecond.radioButton, false)
                return
            }
            if (id == rowSecond.secondText.id) {
                ReminderUtils.setCheckedInverse(rowSecond.radioButton, false)
                showTimePicker(
                    rowSecond.secondText,
                    rowSecond.radioButton.isChecked,
                    onceHour,
                    onceMinute
                )
            }
        }
    }

    /**
     * updateActivityToggle runs before the id guard, so any check turns the master toggle on.
     * Checking this row restyles the weekday row through disableItem and leaves the time window
     * disabled.
     */
    private fun onOnceChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val id = buttonView.id
        if (isChecked) updateActivityToggle(true)

        val rowSecond = binding.rowSecond
        if (id != rowSecond.radioButton.id) return

        updateItemState(rowSecond, isChecked)
        if (isChecked) {
            disableItem(binding.rowThird)
            disableTimeViews()
        }
    }

    /**
     * Follows the same pattern as onOnceClick; the count dialog opens only when the radio ends up
     * checked.
     */
    private fun onCountClick(v: View) {
        val id = v.id
        with(binding) {
            if (id == rowFourth.firstText.id) {
                ReminderUtils.setCheckedInverse(rowFourth.radioButton, false)
                return
            }
            if (id == rowFourth.secondText.id) {
                ReminderUtils.setCheckedInverse(rowFourth.radioButton, false)
                showCountDialog(rowFourth.radioButton.isChecked)
            }
        }
    }

    /**
     * Checking the count row re-enables the time window, highlights this row, restyles the daily
     * and weekday rows, and unchecks the every-N radio. This keeps the two interval modes
     * exclusive. Unchecking changes nothing here.
     */
    private fun onCountChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val id = buttonView.id
        if (isChecked) updateActivityToggle(true)

        val rowFourth = binding.rowFourth
        if (id != rowFourth.radioButton.id) return

        if (isChecked) {
            enableTimeViews()
            ReminderUtils.applyRadioStyles(activity, binding.rowSecond.radioButton, binding.rowSecond.firstText, binding.rowSecond.secondText)
            ReminderUtils.applyRadioStyles(activity, binding.rowThird.radioButton, binding.rowThird.firstText, binding.rowThird.secondText)
            ReminderUtils.applyActiveStyles(activity, rowFourth.firstText, rowFourth.secondText)
            ReminderUtils.setDefaultStyles(activity, binding.rowFirst.firstText, binding.rowFirst.secondText)
            // Fires onEveryChecked with false, which returns at its guard without further effect.
            binding.rowFirst.radioButton.isChecked = false
        }
    }

    /**
     * Follows the same pattern as onOnceClick, opening the interval dialog only when the every-N
     * radio ends up checked.
     */
    private fun onEveryClick(v: View) {
        val id = v.id
        with(binding) {
            if (id == rowFirst.firstText.id) {
                ReminderUtils.setCheckedInverse(rowFirst.radioButton, false)
                return
            }
            if (id == rowFirst.secondText.id) {
                ReminderUtils.setCheckedInverse(rowFirst.radioButton, false)
                showEveryDialog(rowFirst.radioButton.isChecked)
            }
        }
    }

    /**
     * Mirror of onCountChecked. It returns on an uncheck; otherwise it enables the time window and
     * unchecks the count radio. That uncheck re-enters onCountChecked, which does nothing for
     * false.
     */
    private fun onEveryChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val id = buttonView.id
        if (isChecked) updateActivityToggle(true)

        val rowFirst = binding.rowFirst
        if (id != rowFirst.radioButton.id || !isChecked) return

        enableTimeViews()
        ReminderUtils.applyRadioStyles(activity, binding.rowSecond.radioButton, binding.rowSecond.firstText, binding.rowSecond.secondText)
        ReminderUtils.applyRadioStyles(activity, binding.rowThird.radioButton, binding.rowThird.firstText, binding.rowThird.secondText)
        ReminderUtils.applyActiveStyles(activity, rowFirst.firstText, rowFirst.secondText)
        ReminderUtils.setDefaultStyles(activity, binding.rowFourth.firstText, binding.rowFourth.secondText)
        binding.rowFourth.radioButton.isChecked = false
    }

    /**
     * Opens the weekday picker at weekIndex. The dialog writes the chosen index and label straight
     * back into this fragment's fields.
     */
    private fun onWeekClick(v: View) {
        val id = v.id
        with(binding) {
            if (id == rowThird.firstText.id) {
                ReminderUtils.setCheckedInverse(rowThird.radioButton, false)
                return
            }
            if (id == rowThird.secondText.id) {
                ReminderUtils.setCheckedInverse(rowThird.radioButton, false)
                WeekPickerDialog(this@WaterReminderFragment).showWeekDialog(
                    activity, weekIndex, resources.getString(R.string.remindOnceAWeek)
                )
            }
        }
    }

    /**
     * Mirror of onOnceChecked with the roles of rowSecond and rowThird swapped.
     */
    private fun onWeekChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val id = buttonView.id
        if (isChecked) updateActivityToggle(true)

        val rowThird = binding.rowThird
        if (id != rowThird.radioButton.id) return

        updateItemState(rowThird, isChecked)
        if (isChecked) {
            disableItem(binding.rowSecond)
            disableTimeViews()
        }
    }

    /**
     * For a checked row, it highlights the row, resets the count and every-N row styles, and
     * disables the time window. For an unchecked row, it defers to disableItem, which ends with
     * the time window enabled.
     */
    private fun updateItemState(item: RadioRowBinding, checked: Boolean) {
        if (checked) {
            ReminderUtils.applyActiveStyles(activity, item.firstText, item.secondText)
            ReminderUtils.resetRadioStyles(activity, binding.rowFourth.radioButton, binding.rowFourth.firstText, binding.rowFourth.secondText)
            ReminderUtils.resetRadioStyles(activity, binding.rowFirst.radioButton, binding.rowFirst.firstText, binding.rowFirst.secondText)
            disableTimeViews()
        } else {
            disableItem(item)
        }
    }

    /**
     * Decides both the saved status in buildReminders and whether saveReminder schedules or
     * cancels alarms.
     */
    private fun isAnyChecked(): Boolean =
        binding.rowSecond.radioButton.isChecked
                || binding.rowThird.radioButton.isChecked
                || binding.rowFourth.radioButton.isChecked
                || binding.rowFirst.radioButton.isChecked

    // ------------------------------ JSON load/build -----------------------------

    private fun loadReminderData() {
        // With saved JSON, the wrapper is parsed and its water schedule drives the toggle and the
        // rows, and a missing status counts as off. Without saved JSON, only the daily time (set
        // to now) and the first weekday label are filled in, and reminderSettings stays null.
        val json = ReminderUtils.getReminderJson(activity)
        if (json != null) {
            reminderResponse = Gson().fromJson(json, ReminderWrapper::class.java)
            reminderSettings = reminderResponse?.reminder?.waterSchedule
            val isSet = reminderSettings?.status ?: false
            // The order is toggle first, then onReminderToggled (which restyles only when off and
            // skips defaults during the first load), then populateFields to fill the rows.
            updateActivityToggle(isSet)
            onReminderToggled(isSet)
            populateFields(isSet)
            return
        }

        val calendar = DateUtils2.getCalendar()
        onceHour = calendar.get(Calendar.HOUR_OF_DAY)
        onceMinute = calendar.get(Calendar.MINUTE)

        val timeString = DateUtils2.getTimeFormattedStringAMPM(calendar)
        binding.rowSecond.secondText.text = timeString

        weekIndex = 0
        val dayCode = ReminderUtils.getWeekdayCode(weekIndex)
        binding.rowThird.secondText.text = ReminderUtils.getWeekdayLabel(dayCode)
    }

    /**
     * Returns null without saving if the schedule has no options or no remindOnce. Otherwise it
     * expects at least two options, with index 0 holding the count and index 1 the every-N
     * interval. Each add call mutates its option in place and may append a change entry.
     */
    private fun buildReminders(): List<ReminderDisplayData>? {
        val options = reminderSettings?.options ?: return null
        val objRemindOnce = reminderSettings?.remindOnce ?: return null

        val once: ReminderOption = options[0]
        val every: ReminderOption = options[1]
        val fieldsToUpdate = mutableListOf<ReminderDisplayData>()

        addRemindOnce(objRemindOnce, fieldsToUpdate)
        addRemindMeTimes(once, fieldsToUpdate)
        addRemindMeEvery(every, fieldsToUpdate)

        // Written as total minutes through getTotalMinutes, the same unit that populateFields
        // reads back through minutesToCalendar.
        reminderSettings?.timeBetween?.startTime = DateUtils2.getTotalMinutes(startHour, startMinute)
        reminderSettings?.timeBetween?.endTime = DateUtils2.getTotalMinutes(endHour, endMinute)

        if (isAnyChecked()) reminderSettings?.status = true
        else reminderSettings?.status = false

        // The description is regenerated from the edited settings just before saving.
        reminderSettings?.description =
            ReminderTextFormatter.getWaterReminderText(requireContext(), reminderSettings)
        // If reminderResponse is null, nothing is saved, although reminderSettings has already
        // been changed in memory.
        reminderResponse?.reminder?.waterSchedule = reminderSettings
        reminderResponse?.let { ReminderUtils.saveReminderConfig(it) }

        return fieldsToUpdate
    }

    /**
     * The remind-once option is on when either the daily-time row or the weekday row is checked.
     * buildRemindOnceUpdate receives both the daily time and weekIndex, along with whether the
     * daily-time row is the checked one.
     */
    private fun addRemindOnce(
        objRemindOnce: ReminderOption,
        fieldsToUpdate: MutableList<ReminderDisplayData>
    ) {
        val timeOfDayChecked = binding.rowSecond.radioButton.isChecked
        val weekdayChecked = binding.rowThird.radioButton.isChecked
        val enabled = timeOfDayChecked || weekdayChecked
        val context = requireContext()
        ReminderUtils.addIfValid(
            fieldsToUpdate,
            ReminderThrottleManager.buildRemindOnceUpdate(
                context,
                objRemindOnce,
                enabled,
                timeOfDayChecked,
                onceHour,
                onceMinute,
                weekIndex
            )
        )
    }

    /**
     * Builds a change entry for the count option. order is set to 1 or 0 only when the checked
     * state differs from the stored status, and title is set only when the stored value differs
     * from the new one.
     */
    private fun addRemindMeTimes(
        objRemindMe: ReminderOption,
        fieldsToUpdate: MutableList<ReminderDisplayData>
    ) {
        val reminderDisplayData = ReminderDisplayData()

        val isChecked = binding.rowFourth.radioButton.isChecked
        val status = isChecked

        if (objRemindMe.status != status) {
            reminderDisplayData.order = if (isChecked) 1 else 0
        }

        objRemindMe.status = status

        // The stored value may arrive as an Int, a Double or a String. A Double such as 3.0
        // becomes "3" so it compares equal to the new text. Any other type fails the cast, is
        // logged and counts as changed.
        val oldTitle: String? = try {
            val value = objRemindMe.value
            when (value) {
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String?
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
        }

        // remindCount is zero-based, so picker index 2 is saved as "3".
        val newValue = (remindCount + 1).toString()
        objRemindMe.value = newValue

        reminderSettings?.options?.set(0, objRemindMe)
        if (!oldTitle.equals(newValue, ignoreCase = true)) {
            reminderDisplayData.title = newValue
        }
        reminderDisplayData.subtitle = "remind_me_times"
        ReminderUtils.addIfValid(fieldsToUpdate, reminderDisplayData)
    }

    /**
     * Uses the same change detection as addRemindMeTimes, for option index 1, whose value is
     * always saved in minutes.
     */
    private fun addRemindMeEvery(
        objRemindMeEvery: ReminderOption,
        fieldsToUpdate: MutableList<ReminderDisplayData>
    ) {
        val reminderDisplayData = ReminderDisplayData()

        val isChecked = binding.rowFirst.radioButton.isChecked
        val status = isChecked

        if (objRemindMeEvery.status != status) {
            reminderDisplayData.order = if (isChecked) 1 else 0
        }

        objRemindMeEvery.status = status

        val oldTitle: String? = try {
            val value = objRemindMeEvery.value
            when (value) {
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String?
            }
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            null
        }

        // Entries from the minute list are saved as they are. Entries from the hour list are
        // multiplied by 60, so "2" from the hour list is saved as "120". primaryIndex must lie
        // within whichever array is chosen.
        val newValue: String = if (intervalUnit == 0) {
            val stringArray = resources.getStringArray(R.array.intervalMinuteValues)
            val v = stringArray[primaryIndex]
            objRemindMeEvery.value = v
            v
        } else {
            val stringArray = resources.getStringArray(R.array.intervalHourValues)
            val minutes = (stringArray[primaryIndex].toInt() * 60)
            val v = minutes.toString()
            objRemindMeEvery.value = v
            v
        }

        reminderSettings?.options?.set(1, objRemindMeEvery)
        if (!oldTitle.equals(newValue, ignoreCase = true)) {
            reminderDisplayData.title = newValue
        }
        reminderDisplayData.subtitle = "remind_me_mins"
        ReminderUtils.addIfValid(fieldsToUpdate, reminderDisplayData)
    }

    /**
     * Copies reminderSettings into the fields and views. When status is false, the rows are also
     * restyled as inactive but still filled. It returns early if there are no settings or no
     * options.
     */
    private fun populateFields(status: Boolean) {
        if (!status) disableReminderFields()

        val reminderSettings = reminderSettings ?: return
        val options = reminderSettings.options ?: return

        // Start & end times
        val startTimeRaw = reminderSettings.timeBetween?.startTime ?: (9 * 60 + 30)
        // Missing window times default to 570 (9 * 60 + 30) and 1290 (21 * 60 + 30) minutes.
        // String values are parsed and Double values rounded, and a failed parse falls back to the
        // same default.
        val startTime: Int = try {
            when (startTimeRaw) {
                is String -> Integer.parseInt(startTimeRaw)
                is Double -> startTimeRaw.roundToInt()
                else -> startTimeRaw as Int?
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            9 * 60 + 30
        } ?: (9 * 60 + 30)

        val startCalendar = minutesToCalendar(startTime)
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY)
        startMinute = startCalendar.get(Calendar.MINUTE)

        val endRaw = reminderSettings.timeBetween?.endTime ?: (21 * 60 + 30)
        val endTime: Int = try {
            when (endRaw) {
                is String -> Integer.parseInt(endRaw)
                is Double -> endRaw.roundToInt()
                else -> endRaw as Int?
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            21 * 60 + 30
        } ?: (21 * 60 + 30)

        val endCalendar = minutesToCalendar(endTime)
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY)
        endMinute = endCalendar.get(Calendar.MINUTE)

        // once-a-day
        val once = reminderSettings.remindOnce?.status ?: false
        // isTimeBasedRemindOnce splits the single remind-once option across two rows. A time-based
        // option checks rowSecond, any other checks rowThird, and neither is checked when
        // remindOnce.status is false.
        val isOnce = reminderSettings.remindOnce?.let { ReminderThrottleManager.isTimeBasedRemindOnce(it) } ?: false
        binding.rowSecond.radioButton.isChecked = once && isOnce

        // For a time-based option, the value is read as total minutes. For a weekday option, or
        // when the value is missing or cannot be parsed, 1290 is used for the daily time instead.
        val initHour = if (isOnce) {
            val hourMinutes = reminderSettings.remindOnce?.value as Any?
            if (hourMinutes != null) {
                try {
                    when (hourMinutes) {
                        is String -> Integer.parseInt(hourMinutes)
                        is Double -> hourMinutes.roundToInt()
                        else -> hourMinutes as Int
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                    21 * 60 + 30
                }
            } else 21 * 60 + 30
        } else 21 * 60 + 30

        val onceCalendar = minutesToCalendar(initHour)
        onceHour = onceCalendar.get(Calendar.HOUR_OF_DAY)
        onceMinute = onceCalendar.get(Calendar.MINUTE)
        binding.rowSecond.secondText.text = DateUtils2.getTimeFormattedStringAMPM(onceCalendar)
        binding.rowSecond.firstText.text = reminderSettings.remindOnce?.name

        // weekly
        binding.rowThird.radioButton.isChecked = once && !isOnce
        // For a weekday option, the value is a day code, defaulting to "SUN" when it is missing.
        // It sets both weekIndex and the label. A time-based option also resets weekIndex from
        // "SUN".
        var remindDay = "SUN"
        if (!isOnce) {
            val rawDay = reminderSettings.remindOnce?.value as Any?
            var dayCode: String? = null
            try {
                dayCode = when (rawDay) {
                    is String -> rawDay
                    is Int -> rawDay.toString()
                    is Double -> rawDay.toString()
                    else -> rawDay as String?
                }
            } catch (e: Throwable) {
                ErrorLogger.logException(e)
            }
            if (dayCode != null) remindDay = dayCode
        }
        weekIndex = dayOfWeekIndex(remindDay)
        binding.rowThird.secondText.text = ReminderUtils.getWeekdayLabel(remindDay)
        binding.rowThird.firstText.text = getString(R.string.remindOnceAWeek)

        binding.valueThree.text = DateUtils2.getTimeFormattedStringAMPM(startCalendar)
        binding.valueOne.text = DateUtils2.getTimeFormattedStringAMPM(endCalendar)

        // count
        binding.rowFourth.radioButton.isChecked = options[0].status
        // The count comes from options[0]; missing or unparsable values give 3, and the label
        // shows the stored count.
        val countRaw = options[0].value as Any?
        remindCount = try {
            when (countRaw) {
                is String -> Integer.parseInt(countRaw)
                is Double -> countRaw.roundToInt()
                else -> countRaw as Int?
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            3
        } ?: 3
        binding.rowFourth.secondText.text = getString(R.string.remindCountTimes, remindCount)
        // Converts the count to the zero-based picker index, so "3" becomes 2; addRemindMeTimes
        // adds the 1 back when saving.
        remindCount--

        // every-N
        binding.rowFirst.radioButton.isChecked = options[1].status
        binding.rowFirst.firstText.text = options[1].name
        binding.rowFourth.firstText.text = getString(R.string.remindCountLabel)

        // The interval in minutes from options[1], or 60 when it is missing or cannot be parsed.
        val intervalMinutes = (options[1].value as Any?).let {
            try {
                when (it) {
                    null -> 60
                    is String -> Integer.parseInt(it)
                    is Double -> it.roundToInt()
                    else -> it as Int?
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                60
            }
        } ?: 60

        val intervalTime = DateUtils2.convertTotalMinuteToCalendar(intervalMinutes)
        val hour = intervalTime.get(Calendar.HOUR_OF_DAY)
        val minute = intervalTime.get(Calendar.MINUTE)

        // An interval that lands at hour 0 with nonzero minutes uses the minute list. Every other
        // interval uses the hour list, with hour 0 shown as 24. Minutes beside a nonzero hour are
        // neither shown nor kept.
        if (hour == 0 && minute > 0) {
            binding.rowFirst.secondText.text = getString(R.string.everyMinutesFormat, minute)
            intervalUnit = 0
            // primaryIndex is found by matching the value's text; with no match, the previous
            // index stays.
            selectIndexForValue(minute)
        } else {
            val displayHour = if (hour == 0) 24 else hour
            binding.rowFirst.secondText.text = getString(R.string.everyHoursFormat, displayHour)
            intervalUnit = 1
            selectIndexForValue(displayHour)
        }
    }

    /**
     * Searches the list chosen by intervalUnit, so intervalUnit must be set before this call. The
     * comparison is by string, so 30 matches only an entry written exactly as "30".
     */
    private fun selectIndexForValue(value: Int) {
        if (intervalUnit == 0) {
            val stringArray = resources.getStringArray(R.array.intervalMinuteValues)
            for (index in stringArray.indices) {
                if (stringArray[index].equals(value.toString(), ignoreCase = true)) {
                    primaryIndex = index
                    return
                }
            }
        } else {
            val stringArray = resources.getStringArray(R.array.intervalHourValues)
            for (index in stringArray.indices) {
                if (stringArray[index].equals(value.toString(), ignoreCase = true)) {
                    primaryIndex = index
                    return
                }
            }
        }
    }

    // ---------------------------- Dialog display --------------------------------

    private fun showEveryDialog(checked: Boolean) {
        // Opens only when the every-N radio is checked. The save callback rejects out-of-range
        // indices with a toast; otherwise it stores primaryIndex and uses the secondary index as
        // intervalUnit. The secondary list must therefore follow the rule that 0 means minutes and
        // any other value means hours.
        if (!checked) return

        class FrequencyPickerListener : MultipleNumberPickerDialog() {
            override fun onSaveClick(
                primaryArray: Array<String>,
                secondaryArray: Array<String>,
                oldPrimaryIndex: Int,
                newPrimaryIndex: Int,
                oldSecondaryIndex: Int,
                newSecondaryIndex: Int
            ) {
                if (newPrimaryIndex >= primaryArray.size || newSecondaryIndex >= secondaryArray.size) {
                    ToastUtils.showMessage(getString(R.string.invalidSelection)); return
                }
                primaryIndex = newPrimaryIndex
                intervalUnit = newSecondaryIndex
                binding.rowFirst.secondText.text = String.format(
                    "%s %s", primaryArray[newPrimaryIndex], secondaryArray[newSecondaryIndex]
                )
            }
        }

        // Starts the dialog at the current selections, with glassVolume filled into the message.
        FrequencyPickerListener().showTimeDifferenceDialog(
            activity, primaryIndex, intervalUnit,
            getString(R.string.remindEveryDialogTitle),
            getString(R.string.remindEveryDialogMessage, glassVolume)
        )
    }

    /**
     * Applies the same validation as showEveryDialog. Only the primary index is kept, as the
     * zero-based remindCount, while the label is built from both chosen entries.
     */
    private fun showCountDialog(checked: Boolean) {
        if (!checked) return

        class FrequencyPickerListener : MultipleNumberPickerDialog() {
            override fun onSaveClick(
                primaryArray: Array<String>,
                secondaryArray: Array<String>,
                oldPrimaryIndex: Int,
                newPrimaryIndex: Int,
                oldSecondaryIndex: Int,
                newSecondaryIndex: Int
            ) {
                if (newPrimaryIndex >= primaryArray.size || newSecondaryIndex >= secondaryArray.size) {
                    ToastUtils.showMessage(getString(R.string.invalidSelection)); return
                }
                remindCount = newPrimaryIndex
                binding.rowFourth.secondText.text = String.format(
                    "%s %s", primaryArray[newPrimaryIndex], secondaryArray[newSecondaryIndex]
                )
            }
        }

        // The secondary list always starts at index 0, and its choice is not stored.
        FrequencyPickerListener().showRemindCountDialog(
            activity, remindCount, 0,
            getString(R.string.remindCountDialogTitle),
            getString(R.string.remindCountDialogMessage, glassVolume)
        )
    }

    /**
     * Does nothing unless checked. Otherwise it seeds the picker with the given hour and minute on
     * today's date, and TimePickerListener later decides which fields to update from the view's
     * id.
     */
    private fun showTimePicker(textView: TextView, checked: Boolean, hour: Int, minute: Int) {
        if (!checked) return
        val calendar = DateUtils2.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        TimePickerListener(textView, this, activity).showTimePickerForView(textView, calendar)
    }

    // ---------------------------- State helpers ---------------------------------

    private fun enableTimeViews() {
        // Enabling also matters for clicks: a disabled view receives no clicks, so the window
        // pickers open only while these views are enabled.
        ReminderUtils.setTextStyle(activity, binding.valueThree, R.style.enabledText)
        ReminderUtils.setTextStyle(activity, binding.valueOne, R.style.enabledText)
        binding.valueThree.setEnabled(true)
        binding.valueOne.setEnabled(true)
    }

    private fun disableTimeViews() {
        ReminderUtils.setTextStyle(activity, binding.valueThree, R.style.disabledText)
        ReminderUtils.setTextStyle(activity, binding.valueOne, R.style.disabledText)
        binding.valueThree.setEnabled(false)
        binding.valueOne.setEnabled(false)
    }

    private fun disableItem(item: RadioRowBinding) {
        // Restyles the given row through applyRadioStyles, resets the count and every-N rows, and
        // leaves the time window enabled.
        ReminderUtils.applyRadioStyles(activity, item.radioButton, item.firstText, item.secondText)
        ReminderUtils.resetRadioStyles(activity, binding.rowFourth.radioButton, binding.rowFourth.firstText, binding.rowFourth.secondText)
        ReminderUtils.resetRadioStyles(activity, binding.rowFirst.radioButton, binding.rowFirst.firstText, binding.rowFirst.secondText)
        enableTimeViews()
    }

    private fun disableReminderFields() {
        // Resets the styles of all four rows and disables the time window. It does not change
        // which radios are checked.
        with(binding) {
            val fourth: RadioRowBinding = rowFourth
            ReminderUtils.resetRadioStyles(activity, fourth.radioButton, fourth.firstText, fourth.secondText)
            val first: RadioRowBinding = rowFirst
            ReminderUtils.resetRadioStyles(activity, first.radioButton, first.firstText, first.secondText)
            val second: RadioRowBinding = rowSecond
            ReminderUtils.resetRadioStyles(activity, second.radioButton, second.firstText, second.secondText)
            val third: RadioRowBinding = rowThird
            ReminderUtils.resetRadioStyles(activity, third.radioButton, third.firstText, third.secondText)
            disableTimeViews()
        }
    }

    // ------------------------------ Inner classes -------------------------------

    class WeekPickerDialog(private val fragment: WaterReminderFragment) :
        SingleNumberPickerDialog() {
        /**
         * Takes the label from the dialog's array at newIndex and stores newIndex as weekIndex for
         * the next save.
         */
        override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
            fragment.binding.rowThird.secondText.text = array[newIndex]
            fragment.weekIndex = newIndex
        }
    }

    /**
     * Routes a picked time by the id of the view the picker was opened for. rowSecond's value sets
     * the daily time, valueThree the start and valueOne the end; other ids are ignored.
     */
    class TimePickerListener(
        private val view: TextView?,
        private val fragment: WaterReminderFragment,
        activity: FragmentActivity?
    ) : TimePickerHelper(activity) {

        /**
         * A null view gives a null id, which matches none of the branches.
         */
        override fun onTimeChanged(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
            val viewId = (this.view as View?)?.id
            val secondTextId = fragment.binding.rowSecond.secondText.id

            if (viewId == secondTextId) {
                fragment.onceHour = selectedHour
                fragment.onceMinute = selectedMinute
                return
            }

            val startTimeId = fragment.binding.valueThree.id
            // The start must be at least one hour before the end. With an end of 21:30, 20:30 is
            // accepted, while 20:31 or 21:00 is rejected with a toast and the label restored.
            if (viewId == startTimeId) {
                val maxEndHour = fragment.endHour - 1
                if (selectedHour > maxEndHour || selectedHour == maxEndHour && selectedMinute > fragment.endMinute) {
                    ToastUtils.showMessage(R.string.invalidTimeRange)
                    fragment.refreshStartTime()
                    return
                }
                fragment.startHour = selectedHour
                fragment.startMinute = selectedMinute
                return
            }

            val endTimeId = fragment.binding.valueOne.id
            // The end must be at least one hour after the start. With a start of 9:30, 10:30 is
            // accepted and 10:29 is rejected. A start hour of 23 makes minEndHour 24, so every end
            // time is rejected.
            if (viewId == endTimeId) {
                val minEndHour = fragment.startHour + 1
                if (selectedHour < minEndHour || selectedHour == minEndHour && selectedMinute < fragment.startMinute) {
                    ToastUtils.showMessage(R.string.invalidTimeRange)
                    fragment.refreshEndTime()
                    return
                }
                fragment.endHour = selectedHour
                fragment.endMinute = selectedMinute
            }
        }
    }

    /**
     * Disposes the container for good; any subscription added to it afterwards is disposed at
     * once.
     */
    override fun onDestroy() {
        if (!disposables.isDisposed) disposables.dispose()
        super.onDestroy()
    }

    /**
     * clear cancels a pending goal load but keeps the container usable for later subscriptions.
     */
    override fun onStop() {
        if (!disposables.isDisposed) disposables.clear()
        super.onStop()
    }

    companion object {
        /**
         * A factory that takes no arguments and returns a new instance.
         */
        fun create(): WaterReminderFragment = WaterReminderFragment()
    }
}
