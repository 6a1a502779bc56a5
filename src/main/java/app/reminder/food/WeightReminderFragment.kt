/*
 * Edits the weight reminder, which offers two schedules: a weekly row (secondRadioRow, backed by
 * the schedule's remindOnce entry and a weekday) and a monthly row (firstRadioRow, backed by
 * options[0] and a day of the month). initViews binds the listeners, then loadReminderData parses
 * the stored JSON into reminderRoot and reminderSettings, and updateViews copies them into the
 * rows and into the zero-based weekDayIndex and dayOfMonth. The toggle handlers uncheck the other
 * row when one is checked, and the pickers change only the in-memory indices. saveReminder runs
 * collectReminders, which writes the rows back into the schedule and persists the whole config,
 * then schedules or cancels the alarms.
 */
package app.reminder.food

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.binding3.LinearRowsBinding
import com.obvivio.basic.events.ReminderNotificationEvent
import com.google.gson.Gson
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.R
import com.obvivio.basic.reminder.data.model.ReminderDisplayData
import com.obvivio.basic.reminder.data.model.ReminderSettingsData
import com.obvivio.basic.reminder.data.model.ReminderWrapper
import com.obvivio.basic.reminder.data.utils.ReminderTextFormatter
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.utils.SingleNumberPickerDialog
import reminders.ReminderScheduler
import java.util.ArrayList
import kotlin.math.roundToInt

class WeightReminderFragment : BaseReminderFragment<LinearRowsBinding>() {

    companion object {
        fun newInstance() = WeightReminderFragment()
    }

    /**
     * Zero-based picker index; the stored date is dayOfMonth + 1, so a stored date of 25 is held
     * here as 24.
     */
    private var dayOfMonth = 0
    /**
     * Zero-based weekday picker index, turned into a stored code by ReminderUtils.getWeekdayCode
     * when saving.
     */
    private var weekDayIndex = 0
    /**
     * Whole parsed reminder config; collectReminders saves all of it, and saveReminder hands it to
     * the scheduler.
     */
    private var reminderRoot: ReminderWrapper? = null
    /**
     * Weight schedule being edited, normally the one inside reminderRoot; onReminderToggled can
     * replace it with the default config's schedule, and collectReminders writes it back into
     * reminderRoot.
     */
    private var reminderSettings: ReminderSettingsData? = null
    /**
     * Becomes true only after the first load, so the onReminderToggled call made during
     * loadReminderData cannot swap in the default schedule.
     */
    private var isInitialized = false

    private val weekClickListener = View.OnClickListener { view -> onWeekClick(view) }
    private val monthClickListener = View.OnClickListener { view -> onMonthClick(view) }
    private val weekToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        onWeekToggleChanged(button, isChecked)
    }
    private val monthToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        onMonthToggleChanged(button, isChecked)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LinearRowsBinding {
        return LinearRowsBinding.inflate(inflater, container, false)
    }

    /**
     * Listeners are bound before loading, so the radio changes made while loading already run the
     * toggle handlers that uncheck and restyle the other row.
     */
    override fun initViews() {
        weekDayIndex = 0
        dayOfMonth = 0
        binding.twoTextRow.firstText.text = getString(R.string.weightReminderHeader)
        binding.twoTextRow.secondText.text = getString(R.string.weightReminderOptionLabel)

        bindListeners()
        loadReminderData()
        isInitialized = true

        EventUtils.sendEventWithExtra(
            "reminder",
            "advanced_settings",
            "weight"
        )
    }

    private fun bindListeners() {
        binding.apply {
            secondRadioRow.radioButton.setOnCheckedChangeListener(weekToggleListener)
            secondRadioRow.firstText.setOnClickListener(weekClickListener)
            secondRadioRow.secondText.setOnClickListener(weekClickListener)
            firstRadioRow.radioButton.setOnCheckedChangeListener(monthToggleListener)
            firstRadioRow.firstText.setOnClickListener(monthClickListener)
            firstRadioRow.secondText.setOnClickListener(monthClickListener)
        }
    }

    /**
     * With stored JSON, the rows come from the saved weight schedule; updateViews runs last, so
     * the row checks follow the per-row statuses even after onReminderToggled(false) has cleared
     * both rows. Without JSON, a fresh ReminderWrapper is used and the weekly row is preselected.
     */
    private fun loadReminderData() {
        val reminderJson = ReminderUtils.getReminderJson(activity)
        if (reminderJson != null) {
            reminderRoot = Gson().fromJson(
                reminderJson,
                ReminderWrapper::class.java
            )
            reminderSettings = reminderRoot?.reminder?.weightSchedule
            val isEnabled = reminderSettings?.status ?: false
            updateActivityToggle(isEnabled)
            onReminderToggled(isEnabled)
            updateViews()
        } else {
            reminderRoot = ReminderWrapper()
            reminderSettings = reminderRoot?.reminder?.weightSchedule

            binding.secondRadioRow.secondText.text = getString(R.string.defaultWeekDayLabel)
            binding.firstRadioRow.secondText.text = getString(R.string.defaultMonthDateLabel)
            ReminderUtils.setDefaultStyles(
                activity,
                binding.secondRadioRow.firstText,
                binding.secondRadioRow.secondText
            )
            ReminderUtils.setDefaultStyles(
                activity,
                binding.firstRadioRow.firstText,
                binding.firstRadioRow.secondText
            )
            // If this changes the state, the bound listener runs onWeekToggleChanged, which turns
            // the activity toggle on and styles the weekly row as active.
            binding.firstRadioRow.radioButton.isChecked = false
            binding.secondRadioRow.radioButton.isChecked = true
        }
    }

    /**
     * Reacts only when a button becomes checked. Unchecking the weekly row here fires
     * onWeekToggleChanged with false, which does nothing, so the two handlers cannot loop.
     */
    private fun onMonthToggleChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }

        if (button.id == binding.firstRadioRow.radioButton.id && isChecked) {
            ReminderUtils.applyActiveStyles(
                activity,
                binding.firstRadioRow.firstText,
                binding.firstRadioRow.secondText
            )
            ReminderUtils.setDefaultStyles(
                activity,
                binding.secondRadioRow.firstText,
                binding.secondRadioRow.secondText
            )
            binding.secondRadioRow.radioButton.isChecked = false
        }
    }

    /**
     * Tapping the row title only passes the radio button to ReminderUtils.setCheckedInverse;
     * tapping the date text also opens the month-date picker preselected at dayOfMonth.
     */
    private fun onMonthClick(view: View) {
        val clickedId = view.id
        if (clickedId == binding.firstRadioRow.firstText.id) {
            ReminderUtils.setCheckedInverse(binding.firstRadioRow.radioButton, false)
            return
        }

        if (clickedId == binding.firstRadioRow.secondText.id) {
            ReminderUtils.setCheckedInverse(binding.firstRadioRow.radioButton, false)
            // On save, the label shows the picked entry and dayOfMonth keeps its zero-based index;
            // nothing is persisted until collectReminders runs.
            object : SingleNumberPickerDialog() {
                override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
                    binding.firstRadioRow.secondText.text = array[newIndex]
                    dayOfMonth = newIndex
                }
            }.showMonthDatesDialog(
                activity,
                dayOfMonth,
                resources.getString(R.string.monthDatePickerTitle)
            )
        }
    }

    /**
     * Mirror of onMonthToggleChanged: checking the weekly row styles it as active, resets the
     * monthly row's styles and unchecks it.
     */
    private fun onWeekToggleChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            updateActivityToggle(true)
        }

        if (button.id == binding.secondRadioRow.radioButton.id && isChecked) {
            ReminderUtils.applyActiveStyles(
                activity,
                binding.secondRadioRow.firstText,
                binding.secondRadioRow.secondText
            )
            ReminderUtils.setDefaultStyles(
                activity,
                binding.firstRadioRow.firstText,
                binding.firstRadioRow.secondText
            )
            binding.firstRadioRow.radioButton.isChecked = false
        }
    }

    /**
     * Mirror of onMonthClick for the weekly row, with a weekday picker preselected at
     * weekDayIndex.
     */
    private fun onWeekClick(view: View) {
        val clickedId = view.id
        if (clickedId == binding.secondRadioRow.firstText.id) {
            ReminderUtils.setCheckedInverse(binding.secondRadioRow.radioButton, false)
            return
        }

        if (clickedId == binding.secondRadioRow.secondText.id) {
            ReminderUtils.setCheckedInverse(binding.secondRadioRow.radioButton, false)
            object : SingleNumberPickerDialog() {
                override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
                    binding.secondRadioRow.secondText.text = array[newIndex]
                    weekDayIndex = newIndex
                }
            }.showWeekDialog(
                activity,
                weekDayIndex,
                resources.getString(R.string.weekDayPickerTitle)
            )
        }
    }

    /**
     * Writes the current row states into the weight schedule, persists the config and returns one
     * display entry per row for analytics. It returns null only when reminderRoot is null. Despite
     * its name, monthDisplay describes the weekly remind-once row, and exactDateDisplay describes
     * the monthly row.
     */
    private fun collectReminders(): List<ReminderDisplayData>? {
        val wrapper = reminderRoot ?: return null
        val displayDataList = ArrayList<ReminderDisplayData>(2)
        val monthDisplay = ReminderDisplayData()

        var oldValue: String? = null
        // Falls back to the schedule inside reminderRoot when reminderSettings is null.
        val weightSchedule = reminderSettings ?: wrapper.reminder?.weightSchedule
        val remindOnce = weightSchedule?.remindOnce
        val oldMonthReminder = weightSchedule?.options?.get(0)
        val weekChecked = if (binding.secondRadioRow.radioButton.isChecked) 1 else 0
        val monthChecked = if (binding.firstRadioRow.radioButton.isChecked) 1 else 0

        // order is set only when the checked state differs from the stored status, or when there
        // is no stored entry. For example, a stored status of true with the row now unchecked
        // gives order = 0; an unchanged state leaves order untouched.
        if (remindOnce == null || weekChecked != if (remindOnce.status) 1 else 0) {
            monthDisplay.order = weekChecked
        }
        remindOnce?.status = weekChecked != 0

        // Stored option values can be Int, Double or String
        try {
            // A value of any other type fails the cast to String?; the exception is logged and
            // oldValue stays null, so the value counts as changed.
            oldValue = when (val value = remindOnce?.value) {
                is Int -> value.toString()
                is Double -> value.toString()
                else -> value as String?
            }
        } catch (th: Throwable) {
            ErrorLogger.logException(th)
        }

        val newValue = ReminderUtils.getWeekdayCode(weekDayIndex)
        remindOnce?.value = newValue

        // title is set only when the weekday code changed, compared without case; a null old value
        // differs from any non-null code.
        if (!oldValue.equals(newValue, ignoreCase = true)) {
            monthDisplay.title = newValue
        }
        monthDisplay.subtitle = "remind_once_day"
        ReminderUtils.addIfValid(displayDataList, monthDisplay)

        val exactDateDisplay = ReminderDisplayData()

        oldValue = null
        // Same order rule for the monthly option; if the row goes from unchecked to checked,
        // exactDateDisplay.order becomes 1.
        if (oldMonthReminder == null || monthChecked != if (oldMonthReminder.status) 1 else 0) {
            exactDateDisplay.order = monthChecked
        }
        oldMonthReminder?.status = monthChecked != 0
        try {
            oldValue = when (val value = oldMonthReminder?.value) {
                is Int -> value.toString()
                is Double -> value.roundToInt().toString()
                else -> value as String?
            }
        } catch (th: Throwable) {
            ErrorLogger.logException(th)
        }

        // Converts the zero-based index back to a date: dayOfMonth 24 is stored as "25".
        val newMonthValue = (dayOfMonth + 1).toString()
        oldMonthReminder?.value = newMonthValue
        // Compares the old and new date as text. A stored Double such as 25.0 is rounded to "25"
        // first, as when it is loaded.
        if (!oldValue.equals(newMonthValue, ignoreCase = true)) {
            exactDateDisplay.title = newMonthValue
        }
        exactDateDisplay.subtitle = "remind_date"

        // The schedule as a whole is on when either row is checked.
        weightSchedule?.status = monthChecked != 0 || weekChecked != 0
        ReminderUtils.addIfValid(displayDataList, exactDateDisplay)

        if (weightSchedule != null) {
            // Must run after the statuses and values above are updated, because the text is built
            // from the schedule.
            weightSchedule.description =
                ReminderTextFormatter.getWeightReminderText(
                    requireContext(),
                    weightSchedule
                )
        }

        // The schedule is written back before saving, because reminderSettings may be a default
        // copy that is not yet attached to reminderRoot.
        reminderRoot?.let { root ->
            root.reminder?.weightSchedule = weightSchedule
        }
        reminderRoot?.let { ReminderUtils.saveReminderConfig(it) }

        return displayDataList
    }

    /**
     * Copies reminderSettings into the rows and indices. Each isChecked assignment can fire the
     * toggle listeners, which restyle the rows and uncheck the other one.
     */
    private fun updateViews() {
        val options = reminderSettings?.options
        val remindOnce = reminderSettings?.remindOnce

        binding.secondRadioRow.radioButton.isChecked = remindOnce?.status ?: false
        binding.secondRadioRow.firstText.text = remindOnce?.name
        val weekLabelValue = try {
            when (val value = remindOnce?.value) {
                is Int -> value.toString()
                is Double -> value.toString()
                else -> value as String?
            }
        } catch (th: Throwable) {
            ErrorLogger.logException(th)
            null
        }
        // Uses the same Int, Double or String handling as below; a failed cast logs the error and
        // passes null to getWeekdayLabel.
        binding.secondRadioRow.secondText.text = ReminderUtils.getWeekdayLabel(weekLabelValue)

        val weekDayValue = try {
            when (val value = remindOnce?.value) {
                is Int -> value.toString()
                is Double -> value.toString()
                else -> value as String?
            }
        } catch (th: Throwable) {
            ErrorLogger.logException(th)
            null
        }
        // With no stored weekday value, "SUN" is used.
        weekDayIndex = dayOfWeekIndex(weekDayValue ?: "SUN")

        val weekChecked = remindOnce?.status ?: false
        val monthChecked = options?.get(0)?.status ?: false

        // When both stored statuses are true, this block runs first and the monthly block below
        // runs last, so the monthly row ends up checked.
        if (weekChecked) {
            binding.secondRadioRow.radioButton.isChecked = true
            binding.firstRadioRow.radioButton.isChecked = false
            ReminderUtils.applyActiveStyles(
                activity,
                binding.secondRadioRow.firstText,
                binding.secondRadioRow.secondText
            )
            ReminderUtils.setDefaultStyles(
                activity,
                binding.firstRadioRow.firstText,
                binding.firstRadioRow.secondText
            )
        }

        binding.firstRadioRow.firstText.text = options?.get(0)?.name
        val monthLabelValue = options?.get(0)?.value
        // Falls back to date 25 when the value is missing or cannot be read; for example, the
        // String "25.0" fails toInt and becomes 25, while the Double 24.6 rounds to 25.
        val monthLabelDate = if (monthLabelValue != null) {
            try {
                when (monthLabelValue) {
                    is String -> monthLabelValue.toInt()
                    is Double -> monthLabelValue.roundToInt()
                    else -> monthLabelValue as Int
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                25
            }
        } else {
            25
        }
        binding.firstRadioRow.secondText.text =
            ReminderUtils.getOptionLabel(
                activity,
                monthLabelDate
            )

        if (monthChecked) {
            binding.firstRadioRow.radioButton.isChecked = true
            ReminderUtils.applyActiveStyles(
                activity,
                binding.firstRadioRow.firstText,
                binding.firstRadioRow.secondText
            )
            ReminderUtils.setDefaultStyles(
                activity,
                binding.secondRadioRow.firstText,
                binding.secondRadioRow.secondText
            )
            binding.secondRadioRow.radioButton.isChecked = false
        }

        // Parses the value again with the same rules and the same fallback of 25, this time to set
        // the picker index.
        var monthDate = 25
        val monthValue = options?.get(0)?.value
        if (monthValue != null) {
            try {
                monthDate = when (monthValue) {
                    is String -> monthValue.toInt()
                    is Double -> monthValue.roundToInt()
                    else -> monthValue as Int
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
        }
        // Stores the date as a zero-based index: date 25 gives dayOfMonth 24, and a picker index
        // of 24 is saved again as "25".
        dayOfMonth = monthDate - 1
    }

    /**
     * Turning the reminder off clears both rows and their styles. Turning it on after the first
     * load, with neither row checked, loads the weight schedule from the default config and shows
     * it. Both cases report the change with the "weight" key.
     */
    override fun onReminderToggled(isChecked: Boolean) {
        if (!isChecked) {
            ReminderUtils.setDefaultStyles(
                activity,
                binding.secondRadioRow.firstText,
                binding.secondRadioRow.secondText
            )
            ReminderUtils.setDefaultStyles(
                activity,
                binding.firstRadioRow.firstText,
                binding.firstRadioRow.secondText
            )
            binding.firstRadioRow.radioButton.isChecked = false
            binding.secondRadioRow.radioButton.isChecked = false
        } else if (isInitialized && !binding.firstRadioRow.radioButton.isChecked && !binding.secondRadioRow.radioButton.isChecked) {
            // The default schedule keeps the current schedule's reminderId, so saving updates the
            // same reminder rather than creating another.
            val storedConfig = ReminderUtils.getDefaultReminderConfig(activity)
            val defaultSettings = storedConfig?.reminder?.weightSchedule
            reminderSettings = defaultSettings
            defaultSettings?.reminderId = reminderRoot?.reminder?.weightSchedule?.reminderId
            updateViews()
        }
        notifyActivityChanged(isChecked, "weight")
    }

    /**
     * collectReminders runs first, so the config is updated and saved before the scheduler reads
     * reminderRoot.
     */
    override fun saveReminder() {
        val reminderModels = collectReminders()
        val scheduler =
            ReminderScheduler.getInstance(requireContext())

        // With neither row checked, the day-of-month alarms are cancelled; otherwise monthly
        // reminders are scheduled from the saved config.
        if (!binding.secondRadioRow.radioButton.isChecked && !binding.firstRadioRow.radioButton.isChecked) {
            ReminderNotificationEvent.post(5, false)
            ReminderScheduler.cancelDayOfMonthAlarms()
        } else {
            ReminderNotificationEvent.post(5, true)
            scheduler.scheduleMonthlyReminders(reminderRoot, true, false)
        }

        // The analytics event is skipped when collectReminders returned null or no entries.
        if (!reminderModels.isNullOrEmpty()) {
            ReminderUtils.sendAdvancedSettingsEvent(
                reminderModels,
                "weight_checked",
                "weight_unchecked",
                "weight_date_time_change"
            )
        }
    }
}
