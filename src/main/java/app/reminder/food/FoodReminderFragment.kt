/*
 * Runs a form for food reminders with five meal rows (checkbox, name, time) and two remind-once
 * radio rows, backed by a reminder configuration parsed from stored JSON with Gson. setupViews
 * tags the views, attaches listeners and seeds every time with the current clock, then
 * loadSettings and bindSettings copy the stored statuses and minute totals into the views and the
 * per-row hour and minute fields. Taps open a time or weekday picker; a picked meal time is kept
 * only inside that option's start and end window, and check changes restyle the meal rows against
 * the once rows. saveReminder calls buildReminderList, which writes the form back into the options
 * array, persists it through saveSettings, and returns per-row change records; the alarms are then
 * scheduled or cancelled and the records sent as analytics. Options indexes 0 to 4 stand for
 * breakfast, morning snack, lunch, evening snack and dinner, and the view tags use the same
 * indexes.
 */
package app.reminder.food

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import app.binding.CheckableItemBinding
import app.binding3.RadioRowBinding
import app.binding.ScrollFormBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.google.gson.Gson
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2 as DateUtils
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderDisplayData
import com.obvivio.basic.reminder.data.model.ReminderOption
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderThrottleManager
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.utils.SingleNumberPickerDialog
import com.obvivio.basic.utils.ToastUtils
import reminders.ReminderScheduler
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * Fragment for configuring food-related reminders.
 */
class FoodReminderFragment : BaseReminderFragment<ScrollFormBinding>() {

    /**
     * Per-meal hour and minute of the chosen time. setupViews seeds them with the current clock
     * and bindSettings replaces them with stored values. Accepted picks update them, and the
     * build*Reminder methods read them at save time.
     */
    private var breakfastHour: Int = 0
    private var morningSnackHour: Int = 0
    /**
     * The remind-once time pair. bindSettings sets it from the stored remindOnce value, and picks
     * on the once-meal row change it without any range check.
     */
    private var onceHour: Int = 0
    private var breakfastMinute: Int = 0
    private var morningSnackMinute: Int = 0
    private var onceMinute: Int = 0
    private var dinnerHour: Int = 0
    private var lunchHour: Int = 0
    private var eveningSnackHour: Int = 0
    private var dinnerMinute: Int = 0
    private var lunchMinute: Int = 0
    private var eveningSnackMinute: Int = 0
    /**
     * Index of the weekday for the weekly remind-once row. It is set from the stored day by
     * dayOfWeekIndex and passed to the week dialog as its current choice. WeekPickerDialog
     * overwrites it on save.
     */
    private var weekDay: Int = 0
    /**
     * Whole stored configuration. saveSettings writes reminderSettings back into it and persists
     * it, and saveReminder hands it to the scheduler, so changes are saved only while it is
     * non-null.
     */
    private var reminderData: ReminderWrapper? = null
    /**
     * The food schedule edited by this screen. After loadSettings it is the object inside
     * reminderData, but onReminderToggled can replace it with a default copy, which is why
     * saveSettings assigns it back into reminderData.
     */
    private var reminderSettings: ReminderSettingsData? = null
    /**
     * Stays false until loadSettings has finished, so the onReminderToggled call made during
     * loading never swaps in the default configuration.
     */
    private var initialized = false

    /**
     * Listeners are held as fields so one instance serves both text views of a row. Each forwards
     * to a handler that tells the source apart by view id.
     */
    private val weekClickListener = View.OnClickListener { v -> this.onWeekClick(v) }
    private val mealClickListener = View.OnClickListener { v -> this.onMealClick(v) }
    private val breakfastClickListener = View.OnClickListener { v -> this.onBreakfastClick(v) }
    private val morningSnackClickListener =
        View.OnClickListener { v -> this.onMorningSnackClick(v) }
    private val lunchClickListener = View.OnClickListener { v -> this.onLunchClick(v) }
    private val eveningSnackClickListener = View.OnClickListener { v -> this.onSnackClick(v) }
    private val dinnerClickListener = View.OnClickListener { v -> this.onDinnerClick(v) }

    /**
     * Check listeners for the two once radio buttons and the five meal checkboxes. They also fire
     * when bindSettings or updateMealStates writes a different isChecked value, not only on user
     * taps.
     */
    private val weekCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onWeekCheckChanged(v, isChecked) }
    private val mealCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onMealCheckChanged(v, isChecked) }
    private val breakfastCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onBreakfastCheckChanged(v, isChecked) }
    private val morningSnackCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onMorningSnackCheckChanged(v, isChecked) }
    private val lunchCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onLunchCheckChanged(v, isChecked) }
    private val eveningSnackCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onSnackCheckChanged(v, isChecked) }
    private val dinnerCheckListener =
        CompoundButton.OnCheckedChangeListener { v, isChecked -> this.onDinnerCheckChanged(v, isChecked) }

    override fun onReminderToggled(isChecked: Boolean) {
        // Turning the master toggle off unchecks every meal checkbox, which fires their listeners,
        // and resets the radio styles of both once rows.
        if (!isChecked) {
            // Reset states for master toggle off
            updateMealStates(binding, false)
            ReminderUtils.resetRadioStyles(
                activity,
                binding.containerRemindOnceMeal.radioButton,
                binding.containerRemindOnceMeal.firstText,
                binding.containerRemindOnceMeal.secondText
            )
            ReminderUtils.resetRadioStyles(
                activity,
                binding.containerRemindOnceWeek.radioButton,
                binding.containerRemindOnceWeek.firstText,
                binding.containerRemindOnceWeek.secondText
            )
        } else if (initialized &&
            !binding.containerBreakfast.cbReminder.isChecked &&
            !binding.containerMorningSnack.cbReminder.isChecked &&
            !binding.containerLunch.cbReminder.isChecked &&
            !binding.containerSnack.cbReminder.isChecked &&
            !binding.containerDinner.cbReminder.isChecked
        ) {
            // Turning on with no meal checkbox checked loads the food schedule from the default
            // config, so the form does not open empty. The once radio buttons are not part of this
            // test.
            reminderSettings =
                ReminderUtils.getDefaultReminderConfig(activity)?.reminder?.foodSchedule
            // Copies the stored schedule's reminderId onto the default copy, so saving keeps the
            // existing identifier. The id becomes null when no stored schedule was loaded.
            reminderSettings?.reminderId = reminderData?.reminder?.foodSchedule?.reminderId
            // Rebinding pushes the default statuses and times into the views and into the per-row
            // hour and minute fields.
            bindSettings()
        }
        // Runs on both branches and reports the new state to the base fragment under the "food"
        // key.
        notifyActivityChanged(isChecked, "food")
    }

    override fun setupViews() {
        super.setupViews()

        // Tags must exist before any picker opens, because onTimeChanged reads the time view's tag
        // to choose the meal index.
        setViewTags(binding)
        // Listeners are attached before loadSettings, so the isChecked writes inside bindSettings
        // fire the row handlers and apply their active or inactive styles.
        bindListeners(binding)

        binding.rowEight.titleText.text = getString(R.string.food_rem)
        binding.rowEight.actionText.text = getString(R.string.text_edit_thali)

        // Every time field starts at the current hour and minute. These values remain only when no
        // food schedule is stored, since bindSettings overwrites them.
        val calendar: Calendar = DateUtils.getCalendar()
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)

        onceHour = hour
        breakfastHour = hour
        morningSnackHour = hour
        lunchHour = hour
        eveningSnackHour = hour
        dinnerHour = hour

        val minute = calendar.get(Calendar.MINUTE)
        onceMinute = minute
        breakfastMinute = minute
        morningSnackMinute = minute
        lunchMinute = minute
        eveningSnackMinute = minute
        dinnerMinute = minute

        // Must run before initialized becomes true, so that loading never triggers the
        // default-config path in onReminderToggled.
        loadSettings()
        initialized = true

        // Analytics event recorded each time the views are set up.
        CleverTapUtils.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "food",
        )
    }

    override fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?,
    ): ScrollFormBinding {
        // The view is inflated without attaching it to the container, as a fragment's view must
        // not be attached by its own inflation.
        return ScrollFormBinding.inflate(inflater, container, false)
    }

    override fun saveReminder() {
        // Built first because buildReminderList writes the form into the options and persists
        // reminderData through saveSettings, so the scheduler below reads the updated
        // configuration. It returns null when no options are loaded.
        val dataList: List<ReminderDisplayData?>? = buildReminderList()
        val scheduler = ReminderScheduler.getInstance(requireContext())
        // Any checked meal or once row schedules the daily reminders from reminderData. With
        // nothing checked, the event is posted with false and the daily alarms are cancelled.
        if (hasAnyMealChecked()) {
            ReminderNotificationEvent.post(1, true)
            scheduler.scheduleDailyReminders(reminderData, true, true)
        } else {
            ReminderNotificationEvent.post(1, false)
            ReminderScheduler.cancelDailyAlarms()
        }

        // The analytics helper runs only for a non-empty list, with separate keys for checked,
        // unchecked and time-change events.
        if (!dataList.isNullOrEmpty()) {
            ReminderUtils.sendAdvancedSettingsEvent(
                dataList,
                "food_checked",
                "food_unchecked",
                "food_date_time_change"
            )
        }
    }

    /**
     * Checking the row also reports the master toggle as on through updateActivityToggle;
     * unchecking leaves the toggle alone.
     */
    private fun onBreakfastCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        // The id test confirms the breakfast checkbox is the source. applyMealChecked then
        // restyles the once rows and this row.
        if (v!!.id == binding.containerBreakfast.cbReminder.id) {
            applyMealChecked(binding.containerBreakfast, isChecked)
        }
    }

    /**
     * The time text opens the picker, checking the row first; the name text flips the checkbox.
     */
    private fun onBreakfastClick(v: View?) {
        if (v!!.id == binding.containerBreakfast.subtitleText.id) {
            applyMealTime(binding.containerBreakfast, breakfastHour, breakfastMinute)
        } else if (v.id == binding.containerBreakfast.titleText.id) {
            toggleReminder(binding.containerBreakfast.cbReminder)
        }
    }

    /**
     * Checks whether every reminder row, including the remind-once rows, is unchecked.
     */
    private fun allMealsUnchecked(f: ScrollFormBinding): Boolean {
        // Exact negation of hasAnyMealChecked over the same seven controls.
        return !f.containerRemindOnceMeal.radioButton.isChecked &&
                !f.containerRemindOnceWeek.radioButton.isChecked &&
                !f.containerBreakfast.cbReminder.isChecked &&
                !f.containerMorningSnack.cbReminder.isChecked &&
                !f.containerLunch.cbReminder.isChecked &&
                !f.containerSnack.cbReminder.isChecked &&
                !f.containerDinner.cbReminder.isChecked
    }

    private fun loadSettings() {
        // Reads the stored JSON through ReminderUtils and parses it with Gson. When parsing yields
        // null, both fields become null and nothing is bound, leaving the current-time values from
        // setupViews.
        val config = Gson().fromJson(ReminderUtils.getReminderJson(activity), ReminderWrapper::class.java)
        reminderData = config
        reminderSettings = config?.reminder?.foodSchedule
        // A local copy lets the compiler smart-cast the mutable property.
        val reminderSettings = reminderSettings
        if (reminderSettings != null) {
            val status = reminderSettings.status
            // The stored status drives both the activity toggle and onReminderToggled. This
            // onReminderToggled call runs while initialized is still false.
            updateActivityToggle(status)
            // bindSettings runs before onReminderToggled, so with status false the rows just bound
            // are unchecked again and the once radio styles are reset.
            bindSettings()
            onReminderToggled(status)
        }
    }

    /**
     * Same steps as onBreakfastCheckChanged, for the dinner row (options index 4).
     */
    private fun onDinnerCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        if (v!!.id == binding.containerDinner.cbReminder.id) {
            applyMealChecked(binding.containerDinner, isChecked)
        }
    }

    /**
     * Same routing as onBreakfastClick, for the dinner row.
     */
    private fun onDinnerClick(v: View?) {
        if (v!!.id == binding.containerDinner.subtitleText.id) {
            applyMealTime(binding.containerDinner, dinnerHour, dinnerMinute)
        } else if (v.id == binding.containerDinner.titleText.id) {
            toggleReminder(binding.containerDinner.cbReminder)
        }
    }

    /**
     * With false, all five meal checkboxes are cleared, and each clear fires its check listener.
     * With either value, all ten name and time texts get the inactive style, and the once radio
     * buttons are left unchanged.
     */
    private fun updateMealStates(f: ScrollFormBinding, isChecked: Boolean) {
        if (!isChecked) {
            f.containerBreakfast.cbReminder.isChecked = false
            f.containerMorningSnack.cbReminder.isChecked = false
            f.containerLunch.cbReminder.isChecked = false
            f.containerSnack.cbReminder.isChecked = false
            f.containerDinner.cbReminder.isChecked = false
        }
        ReminderUtils.setTextStyle(activity, f.containerBreakfast.titleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerBreakfast.subtitleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerMorningSnack.titleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerMorningSnack.subtitleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerLunch.titleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerLunch.subtitleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerSnack.titleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerSnack.subtitleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerDinner.titleText, R.style.ReminderTextInactive)
        ReminderUtils.setTextStyle(activity, f.containerDinner.subtitleText, R.style.ReminderTextInactive)
    }

    /**
     * Reapplies the radio styles to both once rows. applyMealChecked calls this before
     * updateMealViews, which may restyle them again.
     */
    private fun refreshOnceRows() {
        ReminderUtils.applyRadioStyles(
            activity,
            binding.containerRemindOnceMeal.radioButton,
            binding.containerRemindOnceMeal.firstText,
            binding.containerRemindOnceMeal.secondText
        )
        ReminderUtils.applyRadioStyles(
            activity,
            binding.containerRemindOnceWeek.radioButton,
            binding.containerRemindOnceWeek.firstText,
            binding.containerRemindOnceWeek.secondText
        )
    }

    /**
     * Same steps as onBreakfastCheckChanged, for the evening snack row (options index 3).
     */
    private fun onSnackCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        if (v!!.id == binding.containerSnack.cbReminder.id) {
            applyMealChecked(binding.containerSnack, isChecked)
        }
    }

    /**
     * Same routing as onBreakfastClick, for the evening snack row.
     */
    private fun onSnackClick(v: View?) {
        if (v!!.id == binding.containerSnack.subtitleText.id) {
            applyMealTime(binding.containerSnack, eveningSnackHour, eveningSnackMinute)
        } else if (v.id == binding.containerSnack.titleText.id) {
            toggleReminder(binding.containerSnack.cbReminder)
        }
    }

    /**
     * Builds reminder data for Breakfast.
     */
    private fun buildBreakfastReminder(options: Array<ReminderOption>?): ReminderDisplayData? {
        // Index 0 is breakfast in options, in the view tags and in showTimePicker. The array must
        // hold a non-null entry there, or this line throws.
        val reminderOption = options!![0]
        val isChecked = binding.containerBreakfast.cbReminder.isChecked

        val dataToDisplay = ReminderDisplayData()
        // order is set only when the checked state changed. For example, stored status true with
        // the checkbox now unchecked gives oldOrder 1 and newOrder 0, so order becomes 0; an
        // unchanged state leaves order at its default.
        val newOrder = if (isChecked) 1 else 0
        val oldOrder = if (reminderOption!!.status) 1 else 0
        if (oldOrder != newOrder) {
            dataToDisplay.order = newOrder
        }
        // The option is updated in place, so reminderSettings.options already holds the new status
        // and minute total when saveSettings persists it.
        reminderOption.status = isChecked

        // The old value goes through valueToString, so a stored Int or Double is compared as text.
        // title carries the new minute total only when it differs.
        val oldMinute = valueToString(reminderOption.value)
        val newMinute = DateUtils.getTotalMinutes(breakfastHour, breakfastMinute).toString()
        if (!oldMinute.equals(newMinute, ignoreCase = true)) {
            dataToDisplay.title = newMinute
        }
        reminderOption.value = newMinute
        options[0] = reminderOption

        // subtitle always names the meal, so every returned record identifies its row even when
        // nothing changed.
        dataToDisplay.subtitle = "breakfast"

        return dataToDisplay
    }

    /**
     * Builds reminder data for Dinner.
     */
    private fun buildDinnerReminder(options: Array<ReminderOption>?): ReminderDisplayData? {
        // Same steps as buildBreakfastReminder, on options index 4 with the dinner row and times.
        val reminderOption = options!![4]
        val isChecked = binding.containerDinner.cbReminder.isChecked

        val dataToDisplay = ReminderDisplayData()
        val newOrder = if (isChecked) 1 else 0
        val oldOrder = if (reminderOption!!.status) 1 else 0
        if (oldOrder != newOrder) {
            dataToDisplay.order = newOrder
        }
        reminderOption.status = isChecked

        val oldMinute = valueToString(reminderOption.value)
        val newMinute = DateUtils.getTotalMinutes(dinnerHour, dinnerMinute).toString()
        if (!oldMinute.equals(newMinute, ignoreCase = true)) {
            dataToDisplay.title = newMinute
        }
        reminderOption.value = newMinute
        options[4] = reminderOption

        dataToDisplay.subtitle = "dinner"

        return dataToDisplay
    }

    /**
     * Builds reminder data for Evening Snack.
     */
    private fun buildEveningSnackReminder(options: Array<ReminderOption>?): ReminderDisplayData? {
        // Same steps as buildBreakfastReminder, on options index 3 with the evening snack row and
        // times.
        val reminderOption = options!![3]
        val isChecked = binding.containerSnack.cbReminder.isChecked

        val dataToDisplay = ReminderDisplayData()
        val newOrder = if (isChecked) 1 else 0
        val oldOrder = if (reminderOption!!.status) 1 else 0
        if (oldOrder != newOrder) {
            dataToDisplay.order = newOrder
        }
        reminderOption.status = isChecked

        val oldMinute = valueToString(reminderOption.value)
        val newMinute = DateUtils.getTotalMinutes(eveningSnackHour, eveningSnackMinute).toString()
        if (!oldMinute.equals(newMinute, ignoreCase = true)) {
            dataToDisplay.title = newMinute
        }
        reminderOption.value = newMinute
        options[3] = reminderOption

        dataToDisplay.subtitle = "evening_snack"

        return dataToDisplay
    }

    /**
     * Builds reminder data for Lunch.
     */
    private fun buildLunchReminder(options: Array<ReminderOption>?): ReminderDisplayData? {
        // Same steps as buildBreakfastReminder, on options index 2 with the lunch row and times.
        val reminderOption = options!![2]
        val isChecked = binding.containerLunch.cbReminder.isChecked

        val dataToDisplay = ReminderDisplayData()
        val newOrder = if (isChecked) 1 else 0
        val oldOrder = if (reminderOption!!.status) 1 else 0
        if (oldOrder != newOrder) {
            dataToDisplay.order = newOrder
        }
        reminderOption.status = isChecked

        val oldMinute = valueToString(reminderOption.value)
        val newMinute = DateUtils.getTotalMinutes(lunchHour, lunchMinute).toString()
        if (!oldMinute.equals(newMinute, ignoreCase = true)) {
            dataToDisplay.title = newMinute
        }
        reminderOption.value = newMinute
        options[2] = reminderOption

        dataToDisplay.subtitle = "lunch"

        return dataToDisplay
    }

    /**
     * Builds reminder data for Morning Snack.
     */
    private fun buildMorningSnackReminder(options: Array<ReminderOption>?): ReminderDisplayData? {
        // Same steps as buildBreakfastReminder, on options index 1 with the morning snack row and
        // times.
        val reminderOption = options!![1]
        val isChecked = binding.containerMorningSnack.cbReminder.isChecked

        val dataToDisplay = ReminderDisplayData()
        val newOrder = if (isChecked) 1 else 0
        val oldOrder = if (reminderOption!!.status) 1 else 0
        if (oldOrder != newOrder) {
            dataToDisplay.order = newOrder
        }
        reminderOption.status = isChecked

        val oldMinute = valueToString(reminderOption.value)
        val newMinute = DateUtils.getTotalMinutes(morningSnackHour, morningSnackMinute).toString()
        if (!oldMinute.equals(newMinute, ignoreCase = true)) {
            dataToDisplay.title = newMinute
        }
        reminderOption.value = newMinute
        options[1] = reminderOption

        dataToDisplay.subtitle = "morning_snack"

        return dataToDisplay
    }

    /**
     * Builds reminder data for the remind-once option.
     */
    private fun buildOnceReminder(): ReminderDisplayData? {
        // Returns null when the schedule has no remindOnce entry.
        val remindOnce = reminderSettings?.remindOnce ?: return null

        val isNextWeekChecked = binding.containerRemindOnceMeal.radioButton.isChecked
        val isSpecificDayChecked = binding.containerRemindOnceWeek.radioButton.isChecked
        // isNextWeek is true when either once radio is checked, while isNextWeekChecked is true
        // only for the once-meal row. The helper receives both flags along with the once time and
        // weekDay.
        val isNextWeek = isNextWeekChecked || isSpecificDayChecked

        return ReminderThrottleManager.buildRemindOnceUpdate(
            requireContext(),
            remindOnce,
            isNextWeek,
            isNextWeekChecked,
            onceHour,
            onceMinute,
            weekDay
        )
    }

    /**
     * True when any of the seven controls is checked. saveReminder uses it to schedule or cancel,
     * and saveSettings stores it as the schedule status.
     */
    private fun hasAnyMealChecked(): Boolean {
        return binding.containerRemindOnceMeal.radioButton.isChecked ||
                binding.containerRemindOnceWeek.radioButton.isChecked ||
                binding.containerBreakfast.cbReminder.isChecked || binding.containerMorningSnack.cbReminder.isChecked ||
                binding.containerLunch.cbReminder.isChecked || binding.containerSnack.cbReminder.isChecked ||
                binding.containerDinner.cbReminder.isChecked
    }

    /**
     * Same steps as onBreakfastCheckChanged, for the lunch row (options index 2).
     */
    private fun onLunchCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        if (v!!.id == binding.containerLunch.cbReminder.id) {
            applyMealChecked(binding.containerLunch, isChecked)
        }
    }

    /**
     * Same routing as onBreakfastClick, for the lunch row.
     */
    private fun onLunchClick(v: View?) {
        if (v!!.id == binding.containerLunch.subtitleText.id) {
            applyMealTime(binding.containerLunch, lunchHour, lunchMinute)
        } else if (v.id == binding.containerLunch.titleText.id) {
            toggleReminder(binding.containerLunch.cbReminder)
        }
    }

    /**
     * Same steps as onBreakfastCheckChanged, for the morning snack row (options index 1).
     */
    private fun onMorningSnackCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        if (v!!.id == binding.containerMorningSnack.cbReminder.id) {
            applyMealChecked(binding.containerMorningSnack, isChecked)
        }
    }

    /**
     * Same routing as onBreakfastClick, for the morning snack row.
     */
    private fun onMorningSnackClick(v: View?) {
        if (v!!.id == binding.containerMorningSnack.subtitleText.id) {
            applyMealTime(binding.containerMorningSnack, morningSnackHour, morningSnackMinute)
        } else if (v.id == binding.containerMorningSnack.titleText.id) {
            toggleReminder(binding.containerMorningSnack.cbReminder)
        }
    }

    /**
     * Reapplies both once rows' radio styles, then restyles this meal row for its new state.
     */
    private fun applyMealChecked(itemBinding: CheckableItemBinding, isChecked: Boolean) {
        refreshOnceRows()
        updateMealViews(isChecked, itemBinding.titleText, itemBinding.subtitleText)
    }

    /**
     * Selecting the once-meal radio first runs onMealCheckChanged, which clears every meal
     * checkbox. The picker then opens at onceHour and onceMinute, and the trimmed current label is
     * passed as the text to restore.
     */
    private fun setOnceTime(itemBinding: RadioRowBinding) {
        itemBinding.radioButton.isChecked = true
        val calendar = DateUtils.getCalendar()
        // Only hour and minute are replaced; the rest of the date comes from
        // DateUtils.getCalendar.
        calendar[Calendar.HOUR_OF_DAY] = this.onceHour
        calendar[Calendar.MINUTE] = this.onceMinute
        showTimePicker(
            itemBinding.secondText,
            calendar,
            itemBinding.secondText.text.toString().trim { it <= ' ' })
    }

    /**
     * When checked, all meal checkboxes are cleared and the radio is enabled, checked and given
     * active styles. When unchecked, all meal texts turn inactive without touching their
     * checkboxes, and this row's radio styles are reset.
     */
    private fun applyOnceRowChecked(itemBinding: RadioRowBinding, isChecked: Boolean) {
        if (isChecked) {
            updateMealStates(binding, false)
            itemBinding.radioButton.isEnabled = true
            // Writing true again does not refire the check listener, because CompoundButton
            // notifies only when the value changes.
            itemBinding.radioButton.isChecked = true
            ReminderUtils.applyActiveStyles(
                activity,
                itemBinding.firstText,
                itemBinding.secondText
            )
        } else {
            updateMealStates(binding, true)
            ReminderUtils.resetRadioStyles(
                activity,
                itemBinding.radioButton,
                itemBinding.firstText,
                itemBinding.secondText
            )
        }
    }

    /**
     * Name-text taps land here. The checkbox and its current state go to
     * ReminderUtils.setCheckBoxInverse, and any change that helper makes reaches the row's check
     * listener.
     */
    private fun toggleReminder(checkbox: CheckBox) {
        ReminderUtils.setCheckBoxInverse(checkbox, checkbox.isChecked)
    }

    /**
     * The row is checked before the picker opens, so choosing a time also turns that reminder on,
     * even when the pick is later rejected. The picker starts at the row's current hour and
     * minute.
     */
    private fun applyMealTime(itemBinding: CheckableItemBinding, hour: Int, minute: Int) {
        itemBinding.cbReminder.isChecked = true
        val calendar = DateUtils.getCalendar()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        // The trimmed label is handed over so that a time outside the meal's window can be
        // reverted to it.
        showTimePicker(
            itemBinding.subtitleText,
            calendar,
            itemBinding.subtitleText.text.toString().trim { it <= ' ' })
    }

    /**
     * Checking the once-meal row gives it the checked treatment and gives the week row the
     * unchecked treatment. Unchecking only restyles this row.
     */
    private fun onMealCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        if (v!!.id == binding.containerRemindOnceMeal.radioButton.id) {
            applyOnceRowChecked(binding.containerRemindOnceMeal, isChecked)
            if (isChecked) {
                applyOnceRowChecked(binding.containerRemindOnceWeek, false)
            }
        }
    }

    /**
     * Tapping the time text selects the row and opens the time picker; tapping the name only
     * selects the row.
     */
    private fun onMealClick(v: View?) {
        if (v!!.id == binding.containerRemindOnceMeal.secondText.id) {
            setOnceTime(binding.containerRemindOnceMeal)
        } else if (v.id == binding.containerRemindOnceMeal.firstText.id) {
            binding.containerRemindOnceMeal.radioButton.isChecked = true
        }
    }

    /**
     * Mirror of onMealCheckChanged for the weekly once row: checking it gives the once-meal row
     * the unchecked treatment.
     */
    private fun onWeekCheckChanged(v: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }
        if (v!!.id == binding.containerRemindOnceWeek.radioButton.id) {
            applyOnceRowChecked(binding.containerRemindOnceWeek, isChecked)
            if (isChecked) {
                applyOnceRowChecked(binding.containerRemindOnceMeal, false)
            }
        }
    }

    /**
     * Tapping the day text selects the weekly row and opens the weekday dialog with weekDay as the
     * current choice. The dialog's save writes the label and weekDay back.
     */
    private fun onWeekClick(v: View?) {
        if (v!!.id == binding.containerRemindOnceWeek.secondText.id) {
            binding.containerRemindOnceWeek.radioButton.isChecked = true
            WeekPickerDialog(this).showWeekDialog(
                activity,
                weekDay, resources.getString(R.string.remind_once_week)
            )
        } else if (v.id == binding.containerRemindOnceWeek.firstText.id) {
            binding.containerRemindOnceWeek.radioButton.isChecked = true
        }
    }

    /**
     * Orchestrates building the full list of reminders to be saved/sent.
     */
    private fun buildReminderList(): MutableList<ReminderDisplayData?>? {
        // Without loaded options nothing is built or saved, and null is returned, which
        // saveReminder treats as nothing to report.
        val options = reminderSettings?.options ?: return null

        // Capacity six fits the once record plus the five meals.
        val rem = ArrayList<ReminderDisplayData?>(6)

        // The once record comes first, then the meals by options index 0 to 4. Each build call
        // also writes into the options array, so all five must run before saveSettings.
        ReminderUtils.addIfValid(rem, buildOnceReminder())
        ReminderUtils.addIfValid(rem, buildBreakfastReminder(options))
        ReminderUtils.addIfValid(rem, buildMorningSnackReminder(options))
        ReminderUtils.addIfValid(rem, buildLunchReminder(options))
        ReminderUtils.addIfValid(rem, buildEveningSnackReminder(options))
        ReminderUtils.addIfValid(rem, buildDinnerReminder(options))

        // Save the settings to `reminderData` and then persist it.
        saveSettings()

        return rem
    }

    /**
     * Tags 0 to 4 on each meal's checkbox, name and time views match the options indexes.
     * showTimePicker reads the time view's tag as an Int, so these must stay Int values.
     */
    private fun setViewTags(f: ScrollFormBinding) {
        f.containerBreakfast.cbReminder.tag = 0
        f.containerMorningSnack.cbReminder.tag = 1
        f.containerLunch.cbReminder.tag = 2
        f.containerSnack.cbReminder.tag = 3
        f.containerDinner.cbReminder.tag = 4

        f.containerBreakfast.titleText.tag = 0
        f.containerMorningSnack.titleText.tag = 1
        f.containerLunch.titleText.tag = 2
        f.containerSnack.titleText.tag = 3
        f.containerDinner.titleText.tag = 4

        f.containerBreakfast.subtitleText.tag = 0
        f.containerMorningSnack.subtitleText.tag = 1
        f.containerLunch.subtitleText.tag = 2
        f.containerSnack.subtitleText.tag = 3
        f.containerDinner.subtitleText.tag = 4
    }

    private fun bindSettings() {
        // Returns without touching the views when no options are loaded.
        val options = reminderSettings?.options ?: return

        // Clears every meal checkbox first, so each row's later isChecked write fires its listener
        // whenever the stored status is true.
        updateMealStates(binding, false)
        val remindOnce = reminderSettings?.remindOnce

        // The once-meal radio is checked only for an enabled time-based entry, and the week radio
        // only for an enabled entry that is not time based. A null entry leaves both unchecked.
        val isNextWeekStatus = remindOnce?.status == true
        val isTimeBased = remindOnce?.let { ReminderThrottleManager.isTimeBasedRemindOnce(it) } == true
        binding.containerRemindOnceMeal.radioButton.isChecked = isNextWeekStatus && isTimeBased

        // A time-based value is read as minutes: a String through toInt, a Double rounded,
        // anything else cast to Int. A null value or any failure falls back to 1290, and entries
        // that are not time based use 1290 as well.
        val onceTimeMinutes = if (isTimeBased) {
            try {
                val value = reminderSettings?.remindOnce?.value
                if (value != null) {
                    try {
                        when (value) {
                            is String -> value.toInt()
                            is Double -> value.roundToInt()
                            else -> value as Int
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                        1290
                    }
                } else 1290
            } catch (e: Exception) {
                // The outer catch also shows a debug toast with the exception message.
                CrashReporter.logException(e)
                ToastUtils.showMessageForDebug(e.message)
                1290
            }
        } else 1290

        // The stored entry's name labels the row it belongs to, and the other row shows its
        // resource string.
        if (isTimeBased) {
            binding.containerRemindOnceMeal.firstText.text = reminderSettings?.remindOnce?.name
            binding.containerRemindOnceWeek.firstText.text = getString(R.string.remind_once_week)
        } else {
            binding.containerRemindOnceWeek.firstText.text = reminderSettings?.remindOnce?.name
            binding.containerRemindOnceMeal.firstText.text = getString(R.string.remind_once_meal)
        }

        // onceHour and onceMinute follow the parsed total, so the picker opens at the time shown.
        val onceCalendar = DateUtils.convertTotalMinuteToCalendar(onceTimeMinutes)
        onceHour = onceCalendar[Calendar.HOUR_OF_DAY]
        onceMinute = onceCalendar[Calendar.MINUTE]
        binding.containerRemindOnceMeal.secondText.text = DateUtils.getTimeFormattedStringAMPM(onceCalendar)

        binding.containerRemindOnceWeek.radioButton.isChecked = isNextWeekStatus && !isTimeBased

        // Entries that are not time based store the day as text. When that text is null, or for
        // time-based entries, "SUN" is used.
        var onceDayVal = "SUN"
        if (!isTimeBased) {
            val s = valueToString(reminderSettings?.remindOnce?.value)
            if (s != null) {
                onceDayVal = s
            }
        }
        // The day index and its label come from the same string, so the stored day drives both.
        weekDay = dayOfWeekIndex(onceDayVal)
        binding.containerRemindOnceWeek.secondText.text = ReminderUtils.getWeekdayLabel(onceDayVal)

        // Breakfast
        binding.containerBreakfast.cbReminder.isChecked = options[0]!!.status
        // Setting the checkbox above fires its listener when the status is true, since all boxes
        // were cleared first. The value is parsed like the once value, with fallback 570: a stored
        // Double 569.6 rounds to 570, while a Boolean fails the cast and takes the fallback.
        val bTimeMin = if (options[0]!!.value != null) {
            try {
                options[0]!!.value.let {
                    when (it) {
                        is String -> it.toInt()
                        is Double -> it.roundToInt()
                        else -> it as Int
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                570
            }
        } else 570
        // The minute total becomes a Calendar, which fills breakfastHour and breakfastMinute and
        // produces the AM/PM label.
        val bCal = DateUtils.convertTotalMinuteToCalendar(bTimeMin)
        breakfastHour = bCal[Calendar.HOUR_OF_DAY]
        breakfastMinute = bCal[Calendar.MINUTE]
        // The row name comes from the option itself, so labels follow the stored configuration.
        binding.containerBreakfast.titleText.text = options[0]!!.name
        binding.containerBreakfast.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(bCal)

        // Morning Snack
        binding.containerMorningSnack.cbReminder.isChecked = options[1]!!.status
        // Same parsing as breakfast, with fallback 690.
        val msTimeMin = if (options[1]!!.value != null) {
            try {
                options[1]!!.value.let {
                    when (it) {
                        is String -> it.toInt()
                        is Double -> it.roundToInt()
                        else -> it as Int
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                690
            }
        } else 690
        val msCal = DateUtils.convertTotalMinuteToCalendar(msTimeMin)
        morningSnackHour = msCal[Calendar.HOUR_OF_DAY]
        morningSnackMinute = msCal[Calendar.MINUTE]
        binding.containerMorningSnack.titleText.text = options[1]!!.name
        binding.containerMorningSnack.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(msCal)

        // Lunch
        binding.containerLunch.cbReminder.isChecked = options[2]!!.status
        // Same parsing as breakfast, with fallback 810.
        val lTimeMin = if (options[2]!!.value != null) {
            try {
                options[2]!!.value.let {
                    when (it) {
                        is String -> it.toInt()
                        is Double -> it.roundToInt()
                        else -> it as Int
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                810
            }
        } else 810
        val lCal = DateUtils.convertTotalMinuteToCalendar(lTimeMin)
        lunchHour = lCal[Calendar.HOUR_OF_DAY]
        lunchMinute = lCal[Calendar.MINUTE]
        binding.containerLunch.titleText.text = options[2]!!.name
        binding.containerLunch.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(lCal)

        // Evening Snack
        binding.containerSnack.cbReminder.isChecked = options[3]!!.status
        // Same parsing as breakfast, with fallback 1080.
        val esTimeMin = if (options[3]!!.value != null) {
            try {
                options[3]!!.value.let {
                    when (it) {
                        is String -> it.toInt()
                        is Double -> it.roundToInt()
                        else -> it as Int
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                1080
            }
        } else 1080
        val esCal = DateUtils.convertTotalMinuteToCalendar(esTimeMin)
        eveningSnackHour = esCal[Calendar.HOUR_OF_DAY]
        eveningSnackMinute = esCal[Calendar.MINUTE]
        binding.containerSnack.titleText.text = options[3]!!.name
        binding.containerSnack.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(esCal)


        // Dinner
        binding.containerDinner.cbReminder.isChecked = options[4]!!.status
        // Same parsing as breakfast, with fallback 1290.
        val dTimeMin = if (options[4]!!.value != null) {
            try {
                options[4]!!.value.let {
                    when (it) {
                        is String -> it.toInt()
                        is Double -> it.roundToInt()
                        else -> it as Int
                    }
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
                1290
            }
        } else 1290
        val dCal = DateUtils.convertTotalMinuteToCalendar(dTimeMin)
        dinnerHour = dCal[Calendar.HOUR_OF_DAY]
        dinnerMinute = dCal[Calendar.MINUTE]
        binding.containerDinner.titleText.text = options[4]!!.name
        binding.containerDinner.subtitleText.text = DateUtils.getTimeFormattedStringAMPM(dCal)

    }

    /**
     * Each row's name and time views share one click listener, and the handler branches on view
     * id; the two once rows' labels work the same way.
     */
    private fun bindListeners(f: ScrollFormBinding) {
        f.containerRemindOnceMeal.radioButton.setOnCheckedChangeListener(this.mealCheckListener)
        f.containerRemindOnceWeek.radioButton.setOnCheckedChangeListener(this.weekCheckListener)
        f.containerBreakfast.cbReminder.setOnCheckedChangeListener(this.breakfastCheckListener)
        f.containerMorningSnack.cbReminder.setOnCheckedChangeListener(this.morningSnackCheckListener)
        f.containerLunch.cbReminder.setOnCheckedChangeListener(this.lunchCheckListener)
        f.containerSnack.cbReminder.setOnCheckedChangeListener(this.eveningSnackCheckListener)
        f.containerDinner.cbReminder.setOnCheckedChangeListener(this.dinnerCheckListener)

        f.containerRemindOnceMeal.firstText.setOnClickListener(this.mealClickListener)
        f.containerRemindOnceWeek.firstText.setOnClickListener(this.weekClickListener)
        f.containerRemindOnceMeal.secondText.setOnClickListener(this.mealClickListener)
        f.containerRemindOnceWeek.secondText.setOnClickListener(this.weekClickListener)

        f.containerBreakfast.titleText.setOnClickListener(this.breakfastClickListener)
        f.containerMorningSnack.titleText.setOnClickListener(this.morningSnackClickListener)
        f.containerLunch.titleText.setOnClickListener(this.lunchClickListener)
        f.containerSnack.titleText.setOnClickListener(this.eveningSnackClickListener)
        f.containerDinner.titleText.setOnClickListener(this.dinnerClickListener)

        f.containerBreakfast.subtitleText.setOnClickListener(this.breakfastClickListener)
        f.containerMorningSnack.subtitleText.setOnClickListener(this.morningSnackClickListener)
        f.containerLunch.subtitleText.setOnClickListener(this.lunchClickListener)
        f.containerSnack.subtitleText.setOnClickListener(this.eveningSnackClickListener)
        f.containerDinner.subtitleText.setOnClickListener(this.dinnerClickListener)
    }

    /**
     * Converts a stored option value to its string form; non-numeric, non-string values yield null.
     */
    private fun valueToString(value: Any?): String? {
        // A null value passes through the String? cast and yields null. A Double is rounded first,
        // so 570.4 becomes "570".
        return try {
            when (value) {
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String?
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
    }

    /**
     * Reads a stored minute value as an Int, falling back to [default] when it cannot be read.
     */
    private fun Any?.robustIntValue(default: Int): Int {
        // A String that is not a number, or a value of another type, falls back to default. A null
        // value becomes 0 rather than default.
        val parsed: Int? = try {
            when (this) {
                is String -> this.toInt()
                is Double -> this.roundToInt()
                else -> (this ?: 0) as Int
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            null
        }
        return parsed ?: default
    }

    /**
     * The anonymous helper's callback either stores the picked once time or range-checks a meal
     * time, chosen by the label's id and tag.
     */
    private fun showTimePicker(c: TextView, calendar: Calendar, d: String) {
        object : TimePickerHelper(activity) {
            override fun onTimeChanged(
                timePicker: TimePicker,
                selectedHour: Int,
                selectedMinute: Int,
            ) {
                // Picks are ignored when no options are loaded.
                val options = reminderSettings?.options ?: return

                // A pick on the once-meal time view is stored without validation.
                if (c.id == R.id.radioRowSecondText) {
                    onceHour = selectedHour
                    onceMinute = selectedMinute
                } else if (c.id == R.id.subtitleText) {
                    // The time view's tag (0 to 4, from setViewTags) selects the meal and its
                    // options index.
                    when (c.tag as Int) {
                        0 -> { // Breakfast
                            val newTotalMinutes =
                                DateUtils.getTotalMinutes(selectedHour, selectedMinute).toInt()
                            // The window bounds come from the option's startTime and endTime, read
                            // as Ints with 0 when unreadable.
                            val breakfastStartMo: Int = options[0]!!.startTime.robustIntValue(0)
                            val breakfastEndMo: Int = options[0]!!.endTime.robustIntValue(0)

                            // Both ends are inclusive: with a window of 480 to 660, a pick
                            // totalling 660 is accepted and one totalling 661 is rejected. An
                            // unreadable end bound of 0 rejects any total above 0.
                            if (breakfastStartMo <= newTotalMinutes && newTotalMinutes <= breakfastEndMo) {
                                breakfastHour = selectedHour
                                breakfastMinute = selectedMinute
                            } else {
                                // Invalid time.
                                showTimeRangeToast(
                                    0,
                                    R.string.breakfast,
                                    options
                                )
                                // A rejected pick leaves breakfastHour and breakfastMinute
                                // unchanged and restores the label text captured before the picker
                                // opened.
                                binding.containerBreakfast.subtitleText.text = d
                            }
                        }

                        // Same check as breakfast against options index 1, updating the morning
                        // snack time or restoring its label.
                        1 -> { // Morning Snack
                            val newTotalMinutes =
                                DateUtils.getTotalMinutes(selectedHour, selectedMinute).toInt()
                            val morningSnackStartMo: Int = options[1]!!.startTime.robustIntValue(0)
                            val morningSnackEndMo: Int = options[1]!!.endTime.robustIntValue(0)

                            if (morningSnackStartMo <= newTotalMinutes && newTotalMinutes <= morningSnackEndMo) {
                                morningSnackHour = selectedHour
                                morningSnackMinute = selectedMinute
                            } else {
                                // Invalid time.
                                showTimeRangeToast(
                                    1,
                                    R.string.morning_snack,
                                    options
                                )
                                binding.containerMorningSnack.subtitleText.text = d
                            }
                        }

                        // Same check as breakfast against options index 2, for lunch.
                        2 -> { // Lunch
                            val newTotalMinutes =
                                DateUtils.getTotalMinutes(selectedHour, selectedMinute).toInt()
                            val lunchStartMo: Int = options[2]!!.startTime.robustIntValue(0)
                            val lunchEndMo: Int = options[2]!!.endTime.robustIntValue(0)

                            if (lunchStartMo <= newTotalMinutes && newTotalMinutes <= lunchEndMo) {
                                lunchHour = selectedHour
                                lunchMinute = selectedMinute
                            } else {
                                // Invalid time.
                                showTimeRangeToast(
                                    2,
                                    R.string.lunch,
                                    options
                                )
                                binding.containerLunch.subtitleText.text = d
                            }
                        }

                        // Same check as breakfast against options index 3, for the evening snack.
                        3 -> { // Evening Snack
                            val newTotalMinutes =
                                DateUtils.getTotalMinutes(selectedHour, selectedMinute).toInt()
                            val eveningSnackStartMo: Int = options[3]!!.startTime.robustIntValue(0)
                            val eveningSnackEndMo: Int = options[3]!!.endTime.robustIntValue(0)

                            if (eveningSnackStartMo <= newTotalMinutes && newTotalMinutes <= eveningSnackEndMo) {
                                eveningSnackHour = selectedHour
                                eveningSnackMinute = selectedMinute
                            } else {
                                // Invalid time.
                                showTimeRangeToast(
                                    3,
                                    R.string.evening_snack,
                                    options
                                )
                                binding.containerSnack.subtitleText.text = d
                            }
                        }

                        // Same check as breakfast against options index 4, for dinner.
                        4 -> { // Dinner
                            val newTotalMinutes =
                                DateUtils.getTotalMinutes(selectedHour, selectedMinute).toInt()
                            val dinnerStartMo: Int = options[4]!!.startTime.robustIntValue(0)
                            val dinnerEndMo: Int = options[4]!!.endTime.robustIntValue(0)

                            if (dinnerStartMo <= newTotalMinutes && newTotalMinutes <= dinnerEndMo) {
                                dinnerHour = selectedHour
                                dinnerMinute = selectedMinute
                            } else {
                                // Invalid time.
                                showTimeRangeToast(
                                    4,
                                    R.string.dinner,
                                    options
                                )
                                binding.containerDinner.subtitleText.text = d
                            }
                        }
                    }
                }
            }
        }.showTimePickerForView(c, calendar)
    }

    private fun showTimeRangeToast(
        index: Int,
        argId: Int, reminderOptions: Array<ReminderOption>,
    ) {
        // Reads the window of the option at index and formats both bounds as AM/PM times through
        // DateUtils.
        val startTime =
            DateUtils.getTimeFormattedStringAMPM(reminderOptions[index]!!.startTime.robustIntValue(0))
        val endTime =
            DateUtils.getTimeFormattedStringAMPM(reminderOptions[index]!!.endTime.robustIntValue(0))

        // The resource's placeholders are filled with the meal name, then the start time, then the
        // end time.
        val formattedMessage =
            String.format(
                getString(R.string.meal_time_range_error),
                getString(argId),
                startTime,
                endTime
            )
        ToastUtils.showMessageLong(formattedMessage)
    }

    private fun saveSettings() {
        if (reminderSettings != null) {
            // Status becomes true when any of the seven controls is checked, and the description
            // is rebuilt from the updated settings.
            reminderSettings!!.status = hasAnyMealChecked()
            reminderSettings!!.description =
                ReminderTextFormatter.getFoodReminderText(
                    requireContext(),
                    reminderSettings
                )
        }

        // The schedule is put back into the wrapper before saving, which covers the case where
        // onReminderToggled replaced it with a default copy. With a null wrapper nothing is
        // persisted.
        val reminderData = reminderData
        if (reminderData != null) {
            // When reminder is null this assignment is skipped, but saveReminderConfig still runs.
            reminderData.reminder?.foodSchedule = reminderSettings
            ReminderUtils.saveReminderConfig(reminderData)
        }
    }

    private fun updateMealViews(isChecked: Boolean, textView: TextView?, tvTime: TextView?) {
        // When checked, both once rows get resetRadioStyles and this row's name and time get the
        // active styles. When unchecked, the row turns inactive, and the once rows get
        // applyRadioStyles if all seven controls are now off, or resetRadioSelection if something
        // is still checked.
        if (isChecked) {
            ReminderUtils.resetRadioStyles(
                activity,
                binding.containerRemindOnceMeal.radioButton,
                binding.containerRemindOnceMeal.firstText,
                binding.containerRemindOnceMeal.secondText
            )
            ReminderUtils.resetRadioStyles(
                activity,
                binding.containerRemindOnceWeek.radioButton,
                binding.containerRemindOnceWeek.firstText,
                binding.containerRemindOnceWeek.secondText
            )
            ReminderUtils.setTextStyle(activity, textView, R.style.ReminderTitleActive)
            ReminderUtils.setTextStyle(activity, tvTime, R.style.ReminderTimeActive)
        } else {
            if (allMealsUnchecked(binding)) {
                ReminderUtils.applyRadioStyles(
                    activity,
                    binding.containerRemindOnceMeal.radioButton,
                    binding.containerRemindOnceMeal.firstText,
                    binding.containerRemindOnceMeal.secondText
                )
                ReminderUtils.applyRadioStyles(
                    activity,
                    binding.containerRemindOnceWeek.radioButton,
                    binding.containerRemindOnceWeek.firstText,
                    binding.containerRemindOnceWeek.secondText
                )
                ReminderUtils.setTextStyle(activity, textView, R.style.ReminderTextInactive)
                ReminderUtils.setTextStyle(activity, tvTime, R.style.ReminderTextInactive)
            } else {
                ReminderUtils.resetRadioSelection(
                    activity,
                    binding.containerRemindOnceMeal.radioButton,
                    binding.containerRemindOnceMeal.firstText,
                    binding.containerRemindOnceMeal.secondText
                )
                ReminderUtils.resetRadioSelection(
                    activity,
                    binding.containerRemindOnceWeek.radioButton,
                    binding.containerRemindOnceWeek.firstText,
                    binding.containerRemindOnceWeek.secondText
                )
                ReminderUtils.setTextStyle(activity, textView, R.style.ReminderTextInactive)
                ReminderUtils.setTextStyle(activity, tvTime, R.style.ReminderTextInactive)
            }
        }
    }

    /**
     * Nested dialog holding the fragment, so its save callback can write the chosen day back.
     */
    class WeekPickerDialog(private val fragment: FoodReminderFragment) :
        SingleNumberPickerDialog() {
        override fun onSaveClick(
            array: Array<String>,
            oldIndex: Int,
            newIndex: Int,
        ) {
            // The chosen entry's text becomes the label and its index becomes weekDay, which
            // buildOnceReminder sends at save time.
            fragment.binding.containerRemindOnceWeek.secondText.text = array[newIndex]
            fragment.weekDay = newIndex
        }
    }

    companion object {
        /**
         * No arguments are set, because setupViews loads all state from the stored configuration.
         */
        fun newInstance(): FoodReminderFragment {
            return FoodReminderFragment()
        }
    }
}
