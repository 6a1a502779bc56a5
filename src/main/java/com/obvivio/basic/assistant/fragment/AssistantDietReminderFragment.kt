/*
 * Lets the user pick when diet reminders fire. The choice is either one remind-once time or any
 * mix of five meal times: breakfast, morning snack, lunch, evening snack and dinner. Each meal row
 * has a checkbox, a name label and a time label. initViews tags the rows, attaches listeners and
 * fills the labels, and bindRecurrence then turns the incoming RecurrenceDetails, or a three-meal
 * default, into checked boxes and stored hour/minute pairs. Checking the once row unchecks every
 * meal box, and checking a meal passes the once row to ReminderUtils.resetRow; time labels open a
 * picker whose result is checked against each meal's window. validate and getRecurrenceDetails
 * read the boxes and stored pairs back as "HH:mm:ss" strings.
 */
package com.obvivio.basic.assistant.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.BaseViewBindingFragment
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.basic.AppColors
import com.obvivio.basic.R
import com.obvivio.basic.databinding.AssistantDietReminderBinding
import com.obvivio.basic.databinding.OnceReminderRowBinding
import com.obvivio.basic.reminder.data.utils.ReminderUtils
import com.obvivio.basic.reminder_v2.ReminderDateFormat
import com.obvivio.basic.reminder_v2.ReminderDetailsProvider
import com.obvivio.basic.reminder_v2.models.RecurrenceDetails
import com.obvivio.basic.utils.CalendarUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.mealtype.MealTypeInterface
import java.text.ParseException
import java.util.Calendar

class AssistantDietReminderFragment : BaseViewBindingFragment<AssistantDietReminderBinding>(), ReminderDetailsProvider {

    /**
     * Hour (0–23) and minute of the last accepted time for each row. collectSelectedTimes and the
     * picker seed read these pairs, not the text labels, so a time counts only once it is stored
     * here. All start at 0 until bindRecurrence runs, and the five meal pairs stay 0 if repeatOn
     * is null.
     */
    private var remindOnceHour = 0
    private var remindOnceMinute = 0
    private var breakfastHour = 0
    private var breakfastMinute = 0
    private var morningSnackHour = 0
    private var morningSnackMinute = 0
    private var lunchHour = 0
    private var lunchMinute = 0
    private var eveningSnackHour = 0
    private var eveningSnackMinute = 0
    private var dinnerHour = 0
    private var dinnerMinute = 0

    /**
     * Set from the arguments in onArgumentsReceived; initViews replaces null with a default before
     * bindRecurrence reads it. Only remindOn and repeatOn are read from it.
     */
    private var recurrenceDetails: RecurrenceDetails? = null

    /**
     * Each listener is built once and attached in registerListeners. Each handler first compares
     * the button id with its own checkbox, so a listener attached to the wrong checkbox returns
     * without doing anything.
     */
    private val remindOnceToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        remindOnceChecked(button, isChecked)
    }

    private val breakfastToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        breakfastChecked(button, isChecked)
    }

    private val morningSnackToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        morningSnackChecked(button, isChecked)
    }

    private val lunchToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        lunchChecked(button, isChecked)
    }

    private val eveningSnackToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        eveningSnackChecked(button, isChecked)
    }

    private val dinnerToggleListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        dinnerChecked(button, isChecked)
    }

    /**
     * Each meal's click listener serves both its name label and its time label, and the once
     * listener serves the once label and time; the handler tells them apart by view id.
     */
    private val remindOnceClickListener = View.OnClickListener { view ->
        remindOnceClick(view)
    }

    private val breakfastTimeClickListener = View.OnClickListener { view ->
        breakfastClick(view)
    }

    private val morningSnackTimeClickListener = View.OnClickListener { view ->
        morningSnackClick(view)
    }

    private val lunchTimeClickListener = View.OnClickListener { view ->
        lunchClick(view)
    }

    private val eveningSnackTimeClickListener = View.OnClickListener { view ->
        eveningSnackClick(view)
    }

    private val dinnerTimeClickListener = View.OnClickListener { view ->
        dinnerClick(view)
    }

    /**
     * Valid when collectSelectedTimes returns at least one entry, that is, when the once box or
     * any meal box is checked. Otherwise it shows a toast and returns false.
     */
    override fun validate(): Boolean {
        val hasSelection = collectSelectedTimes(binding).isNotEmpty()
        if (!hasSelection) {
            ToastUtils.showMessage(R.string.select_at_least_one_time)
        }
        return hasSelection
    }

    /**
     * Built from the checkboxes at call time, not from recurrenceDetails, so changes made since
     * bindRecurrence are included. The selected times take the third position, the same one
     * initViews fills with defaultRepeatTimes; the other lists are empty.
     */
    override fun getRecurrenceDetails(): RecurrenceDetails {
        return RecurrenceDetails(
            "repeat_days",
            getEmptyList(),
            collectSelectedTimes(binding),
            emptyList(),
            emptyList(),
        )
    }

    override fun onArgumentsReceived(extras: Bundle) {
        // Reads the key that newInstance writes. API 33 and above use the typed overload, older
        // releases the untyped one. A missing key or a null value leaves recurrenceDetails null,
        // which initViews turns into the default.
        recurrenceDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("recurrence_detail", RecurrenceDetails::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable("recurrence_detail")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AssistantDietReminderBinding {
        return AssistantDietReminderBinding.inflate(inflater, container, false)
    }

    /**
     * Order matters. Tags must be set before any click or picker callback casts view.tag to Int.
     * Listeners are registered before bindRecurrence, so its programmatic isChecked changes run
     * the same handlers as user taps and style the rows.
     */
    override fun initViews() {
        setMealTags(binding)
        registerListeners(binding)

        binding.layoutHeader.tvTitle.text = getString(R.string.diet_reminder_title)
        binding.layoutHeader.tvSubtitle.text = getString(R.string.diet_reminder_subtitle)
        // The remind-once week row is hidden here, but remindOnceChecked still passes it to
        // setRowChecked.
        binding.containerRemindOnceWeek.root?.visibility = View.GONE

        binding.containerBreakfast.tvMealName.text = MealTypeInterface.MealType.BREAKFAST.displayName
        // ivMealIcon is nullable in the binding, so this call and setCheckIcon do nothing when the
        // icon view is absent.
        binding.containerBreakfast.ivMealIcon?.visibility = View.VISIBLE

        binding.containerMorningSnack.tvMealName.text = MealTypeInterface.MealType.MORNING_SNACK.displayName
        binding.containerMorningSnack.ivMealIcon?.visibility = View.VISIBLE

        binding.containerLunch.tvMealName.text = MealTypeInterface.MealType.LUNCH.displayName
        binding.containerLunch.ivMealIcon?.visibility = View.VISIBLE

        binding.containerEveningSnack.tvMealName.text = MealTypeInterface.MealType.EVENING_SNACK.displayName
        binding.containerEveningSnack.ivMealIcon?.visibility = View.VISIBLE

        binding.containerDinner.tvMealName.text = MealTypeInterface.MealType.DINNER.displayName
        binding.containerDinner.ivMealIcon?.visibility = View.VISIBLE

        binding.containerRemindOnceMeal.tvReminderLabel.text = getString(R.string.remind_once_label)

        // Default used when no details arrived. It has no remind-once entry and three repeat
        // times, 08:30, 12:30 and 20:30, which findMatchingIndex places in the breakfast, lunch
        // and dinner windows, so those three boxes start checked.
        if (recurrenceDetails == null) {
            recurrenceDetails = RecurrenceDetails(
                "repeat_days",
                emptyList(),
                defaultRepeatTimes(),
                emptyList(),
                emptyList()
            )
        }
        bindRecurrence(binding)
    }

    /**
     * Tags 0–4 tie each row's checkbox, name and time views to breakfast through dinner.
     * toggleMealCheckbox and TimeSetListener.onTimeSet switch on these values, so the numbering
     * here must match theirs.
     */
    private fun setMealTags(binding: AssistantDietReminderBinding) {
        binding.containerBreakfast.cbMeal.tag = 0
        binding.containerMorningSnack.cbMeal.tag = 1
        binding.containerLunch.cbMeal.tag = 2
        binding.containerEveningSnack.cbMeal.tag = 3
        binding.containerDinner.cbMeal.tag = 4

        binding.containerBreakfast.tvMealName.tag = 0
        binding.containerMorningSnack.tvMealName.tag = 1
        binding.containerLunch.tvMealName.tag = 2
        binding.containerEveningSnack.tvMealName.tag = 3
        binding.containerDinner.tvMealName.tag = 4

        binding.containerBreakfast.tvMealTime.tag = 0
        binding.containerMorningSnack.tvMealTime.tag = 1
        binding.containerLunch.tvMealTime.tag = 2
        binding.containerEveningSnack.tvMealTime.tag = 3
        binding.containerDinner.tvMealTime.tag = 4
    }

    private fun bindRecurrence(binding: AssistantDietReminderBinding) {
        // Starts from a clean state: every meal box is unchecked, which runs the handler of each
        // box that was checked, and all meal labels take the inactive color.
        updateMealRows(binding, false)

        // Remind-once applies only when remindOn has exactly one entry. Null, empty, or two or
        // more entries leave the box unchecked and the time at the 08:30 default.
        val hasRemindOnce = recurrenceDetails?.remindOn?.size == 1
        binding.containerRemindOnceMeal.cbReminder.isChecked = hasRemindOnce

        // Times below are minutes since midnight
        val defaultTime = 510

        // The parsed entry is reduced to total minutes and converted back, so only its hour and
        // minute survive. If parsing fails, onceCalendar keeps the value getCalendar gave it and
        // the error is logged.
        val calendar = BaseCalendarUtils.convertTotalMinuteToCalendar(
            if (hasRemindOnce) {
                // remindOn entries carry a full date and time.
                val onceCalendar = BaseCalendarUtils.getCalendar()
                try {
                    ReminderDateFormat.getDateTimeFormat().parse(recurrenceDetails?.remindOn?.firstOrNull().orEmpty())?.let { onceCalendar.time = it }
                } catch (e: ParseException) {
                    ErrorLogger.e(e)
                }
                BaseCalendarUtils.getTotalMinutesInInteger(onceCalendar.get(Calendar.HOUR_OF_DAY), onceCalendar.get(Calendar.MINUTE))
            } else {
                defaultTime
            }
        )

        // The stored pair feeds collectSelectedTimes and seeds the picker in remindOnceClick; the
        // label shows the same time in AM/PM form.
        remindOnceHour = calendar.get(Calendar.HOUR_OF_DAY)
        remindOnceMinute = calendar.get(Calendar.MINUTE)
        binding.containerRemindOnceMeal.tvReminderTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(calendar)

        // For each meal, findMatchingIndex picks the first repeatOn entry inside the meal's window
        // and the box is checked if one exists. Without a match the row shows a fixed default:
        // breakfast 510 (08:30), morning snack 630 (10:30), lunch 750 (12:30), evening snack 930
        // (15:30), dinner 1230 (20:30). Each default lies inside its own meal's window. A null
        // repeatOn skips all five rows.
        val repeatTimes = recurrenceDetails?.repeatOn
        if (repeatTimes != null) {
            val breakfastIndex = findMatchingIndex(MealTypeInterface.MealType.BREAKFAST, repeatTimes)
            binding.containerBreakfast.cbMeal.isChecked = breakfastIndex > -1
            // For example, with entries for 07:00 and 13:00, breakfast gets index 0 because 420
            // lies in 240–600, so it is checked and shows 07:00. Morning snack finds no entry,
            // stays unchecked and shows 10:30.
            val breakfastCalendar = if (breakfastIndex > -1 && breakfastIndex < repeatTimes.size) {
                parseTimeToCalendar(repeatTimes[breakfastIndex])
            } else {
                BaseCalendarUtils.convertTotalMinuteToCalendar(510)
            }
            breakfastHour = breakfastCalendar.get(Calendar.HOUR_OF_DAY)
            breakfastMinute = breakfastCalendar.get(Calendar.MINUTE)
            binding.containerBreakfast.tvMealTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(breakfastCalendar)

            val morningSnackIndex =
                findMatchingIndex(MealTypeInterface.MealType.MORNING_SNACK, repeatTimes)
            binding.containerMorningSnack.cbMeal.isChecked = morningSnackIndex > -1
            val morningSnackCalendar = if (morningSnackIndex > -1 && morningSnackIndex < repeatTimes.size) {
                parseTimeToCalendar(repeatTimes[morningSnackIndex])
            } else {
                BaseCalendarUtils.convertTotalMinuteToCalendar(630)
            }
            morningSnackHour = morningSnackCalendar.get(Calendar.HOUR_OF_DAY)
            morningSnackMinute = morningSnackCalendar.get(Calendar.MINUTE)
            binding.containerMorningSnack.tvMealTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(morningSnackCalendar)

            val lunchIndex = findMatchingIndex(MealTypeInterface.MealType.LUNCH, repeatTimes)
            binding.containerLunch.cbMeal.isChecked = lunchIndex > -1
            val lunchCalendar = if (lunchIndex > -1 && lunchIndex < repeatTimes.size) {
                parseTimeToCalendar(repeatTimes[lunchIndex])
            } else {
                BaseCalendarUtils.convertTotalMinuteToCalendar(750)
            }
            lunchHour = lunchCalendar.get(Calendar.HOUR_OF_DAY)
            lunchMinute = lunchCalendar.get(Calendar.MINUTE)
            binding.containerLunch.tvMealTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(lunchCalendar)

            val eveningSnackIndex =
                findMatchingIndex(MealTypeInterface.MealType.EVENING_SNACK, repeatTimes)
            binding.containerEveningSnack.cbMeal.isChecked = eveningSnackIndex > -1
            val eveningSnackCalendar = if (eveningSnackIndex > -1 && eveningSnackIndex < repeatTimes.size) {
                parseTimeToCalendar(repeatTimes[eveningSnackIndex])
            } else {
                BaseCalendarUtils.convertTotalMinuteToCalendar(930)
            }
            eveningSnackHour = eveningSnackCalendar.get(Calendar.HOUR_OF_DAY)
            eveningSnackMinute = eveningSnackCalendar.get(Calendar.MINUTE)
            binding.containerEveningSnack.tvMealTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(eveningSnackCalendar)

            val dinnerIndex = findMatchingIndex(MealTypeInterface.MealType.DINNER, repeatTimes)
            binding.containerDinner.cbMeal.isChecked = dinnerIndex > -1
            val dinnerCalendar = if (dinnerIndex > -1 && dinnerIndex < repeatTimes.size) {
                parseTimeToCalendar(repeatTimes[dinnerIndex])
            } else {
                BaseCalendarUtils.convertTotalMinuteToCalendar(1230)
            }
            dinnerHour = dinnerCalendar.get(Calendar.HOUR_OF_DAY)
            dinnerMinute = dinnerCalendar.get(Calendar.MINUTE)
            binding.containerDinner.tvMealTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(dinnerCalendar)
        }
    }

    /**
     * Parses a time-only string with ReminderDateFormat.getTimeFormat. On a ParseException or a
     * null result, the calendar from getCalendar is returned unchanged and the caller shows that
     * time instead of failing.
     */
    private fun parseTimeToCalendar(timeStr: String): Calendar {
        val calendar = BaseCalendarUtils.getCalendar()
        try {
            val date = ReminderDateFormat.getTimeFormat().parse(timeStr)
            date?.let {
                calendar.time = it
            }
        } catch (e: ParseException) {
            ErrorLogger.e(e)
        }
        return calendar
    }

    /**
     * Checkboxes get the toggle listeners. Each meal's name and time labels share one click
     * listener, and the once row's label and time share another.
     */
    private fun registerListeners(binding: AssistantDietReminderBinding) {
        binding.containerRemindOnceMeal.cbReminder.setOnCheckedChangeListener(remindOnceToggleListener)
        binding.containerBreakfast.cbMeal.setOnCheckedChangeListener(breakfastToggleListener)
        binding.containerMorningSnack.cbMeal.setOnCheckedChangeListener(morningSnackToggleListener)
        binding.containerLunch.cbMeal.setOnCheckedChangeListener(lunchToggleListener)
        binding.containerEveningSnack.cbMeal.setOnCheckedChangeListener(eveningSnackToggleListener)
        binding.containerDinner.cbMeal.setOnCheckedChangeListener(dinnerToggleListener)

        binding.containerRemindOnceMeal.tvReminderTime.setOnClickListener(remindOnceClickListener)
        binding.containerRemindOnceMeal.tvReminderLabel.setOnClickListener(remindOnceClickListener)

        binding.containerBreakfast.tvMealName.setOnClickListener(breakfastTimeClickListener)
        binding.containerMorningSnack.tvMealName.setOnClickListener(morningSnackTimeClickListener)
        binding.containerLunch.tvMealName.setOnClickListener(lunchTimeClickListener)
        binding.containerEveningSnack.tvMealName.setOnClickListener(eveningSnackTimeClickListener)
        binding.containerDinner.tvMealName.setOnClickListener(dinnerTimeClickListener)

        binding.containerBreakfast.tvMealTime.setOnClickListener(breakfastTimeClickListener)
        binding.containerMorningSnack.tvMealTime.setOnClickListener(morningSnackTimeClickListener)
        binding.containerLunch.tvMealTime.setOnClickListener(lunchTimeClickListener)
        binding.containerEveningSnack.tvMealTime.setOnClickListener(eveningSnackTimeClickListener)
        binding.containerDinner.tvMealTime.setOnClickListener(dinnerTimeClickListener)
    }

    /**
     * Checking the once box unchecks every meal through setRowChecked and also sends the hidden
     * week row to clearRow. Unchecking it recolors the meal labels but leaves their boxes as they
     * are.
     */
    private fun remindOnceChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.id != binding.containerRemindOnceMeal.cbReminder.id) return
        setRowChecked(binding.containerRemindOnceMeal, isChecked)
        if (isChecked) {
            setRowChecked(binding.containerRemindOnceWeek, false)
        }
    }

    /**
     * With true, it unchecks all meal boxes, then enables and checks this row's box and highlights
     * its labels. With false, it resets the meal labels to the inactive color without unchecking
     * them and passes the row to ReminderUtils.clearRow.
     */
    private fun setRowChecked(parent: OnceReminderRowBinding, isChecked: Boolean) {
        if (isChecked) {
            updateMealRows(binding, false)
            parent.cbReminder.isEnabled = true
            parent.cbReminder.isChecked = true
            ReminderUtils.highlightRow(activity, parent.tvReminderLabel, parent.tvReminderTime)
        } else {
            updateMealRows(binding, true)
            ReminderUtils.clearRow(activity, parent.cbReminder, parent.tvReminderLabel, parent.tvReminderTime)
        }
    }

    /**
     * Every meal handler first passes the once row to ReminderUtils.resetRow, then styles its own
     * labels and swaps its icon. The morning snack, lunch, evening snack and dinner handlers
     * repeat these steps for their own rows.
     */
    private fun breakfastChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.id != binding.containerBreakfast.cbMeal.id) return
        disableRemindOnce(binding)
        updateMealRowState(binding, isChecked, binding.containerBreakfast.tvMealName, binding.containerBreakfast.tvMealTime)
        setCheckIcon(binding.containerBreakfast.ivMealIcon, isChecked)
    }

    private fun morningSnackChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.id != binding.containerMorningSnack.cbMeal.id) return
        disableRemindOnce(binding)
        updateMealRowState(binding, isChecked, binding.containerMorningSnack.tvMealName, binding.containerMorningSnack.tvMealTime)
        setCheckIcon(binding.containerMorningSnack.ivMealIcon, isChecked)
    }

    private fun lunchChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.id != binding.containerLunch.cbMeal.id) return
        disableRemindOnce(binding)
        updateMealRowState(binding, isChecked, binding.containerLunch.tvMealName, binding.containerLunch.tvMealTime)
        setCheckIcon(binding.containerLunch.ivMealIcon, isChecked)
    }

    private fun eveningSnackChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.id != binding.containerEveningSnack.cbMeal.id) return
        disableRemindOnce(binding)
        updateMealRowState(binding, isChecked, binding.containerEveningSnack.tvMealName, binding.containerEveningSnack.tvMealTime)
        setCheckIcon(binding.containerEveningSnack.ivMealIcon, isChecked)
    }

    private fun dinnerChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.id != binding.containerDinner.cbMeal.id) return
        disableRemindOnce(binding)
        updateMealRowState(binding, isChecked, binding.containerDinner.tvMealName, binding.containerDinner.tvMealTime)
        setCheckIcon(binding.containerDinner.ivMealIcon, isChecked)
    }

    /**
     * For a checked meal, the once row goes through clearRow and this row's labels take the active
     * colors. For an unchecked meal, the once row goes through resetRow when no box at all is
     * checked, or dimRow when another is; this row's labels turn inactive either way. The listener
     * fires after the box state has changed, so isNoneChecked already sees the new state.
     */
    private fun updateMealRowState(binding: AssistantDietReminderBinding, enabled: Boolean, textView: TextView, tvTime: TextView) {
        val activity = requireActivity()
        val defaultTextColor = AppColors.reminder_text_inactive
        if (enabled) {
            ReminderUtils.clearRow(activity, binding.containerRemindOnceMeal.cbReminder, binding.containerRemindOnceMeal.tvReminderLabel, binding.containerRemindOnceMeal.tvReminderTime)
            ReminderUtils.setTextColor(activity, textView, AppColors.reminder_label_active)
            ReminderUtils.setTextColor(activity, tvTime, AppColors.reminder_time_active)
        } else {
            if (isNoneChecked(binding)) {
                ReminderUtils.resetRow(activity, binding.containerRemindOnceMeal.cbReminder, binding.containerRemindOnceMeal.tvReminderLabel, binding.containerRemindOnceMeal.tvReminderTime)
                ReminderUtils.setTextColor(activity, textView, defaultTextColor)
                ReminderUtils.setTextColor(activity, tvTime, defaultTextColor)
            } else {
                ReminderUtils.dimRow(activity, binding.containerRemindOnceMeal.cbReminder, binding.containerRemindOnceMeal.tvReminderLabel, binding.containerRemindOnceMeal.tvReminderTime)
                ReminderUtils.setTextColor(activity, textView, defaultTextColor)
                ReminderUtils.setTextColor(activity, tvTime, defaultTextColor)
            }
        }
    }

    private fun setCheckIcon(imageView: ImageView?, isChecked: Boolean) {
        val iconRes = if (isChecked) R.drawable.ic_meal_checked else R.drawable.ic_meal_unchecked
        imageView?.setImageResource(iconRes)
    }

    private fun disableRemindOnce(binding: AssistantDietReminderBinding) {
        ReminderUtils.resetRow(activity, binding.containerRemindOnceMeal.cbReminder, binding.containerRemindOnceMeal.tvReminderLabel, binding.containerRemindOnceMeal.tvReminderTime)
    }

    /**
     * With isChecked false, all five meal boxes are unchecked first, and each box that changes
     * fires its own handler. With true, only every meal label is reset to the inactive color and
     * the boxes are left alone.
     */
    private fun updateMealRows(binding: AssistantDietReminderBinding, isChecked: Boolean) {
        if (!isChecked) {
            binding.containerBreakfast.cbMeal.isChecked = false
            binding.containerMorningSnack.cbMeal.isChecked = false
            binding.containerLunch.cbMeal.isChecked = false
            binding.containerEveningSnack.cbMeal.isChecked = false
            binding.containerDinner.cbMeal.isChecked = false
        }
        val defaultTextColor = AppColors.reminder_text_inactive
        ReminderUtils.setTextColor(activity, binding.containerBreakfast.tvMealName, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerBreakfast.tvMealTime, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerMorningSnack.tvMealName, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerMorningSnack.tvMealTime, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerLunch.tvMealName, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerLunch.tvMealTime, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerEveningSnack.tvMealName, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerEveningSnack.tvMealTime, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerDinner.tvMealName, defaultTextColor)
        ReminderUtils.setTextColor(activity, binding.containerDinner.tvMealTime, defaultTextColor)
    }

    /**
     * Tapping the time checks the once box, which runs remindOnceChecked if the box was off, and
     * opens the picker seeded with the stored pair. The trimmed label text is captured for
     * TimeSetListener. Tapping the label only checks the box.
     */
    private fun remindOnceClick(view: View) {
        val timeTextView = binding.containerRemindOnceMeal.tvReminderTime
        when (view.id) {
            timeTextView.id -> {
                binding.containerRemindOnceMeal.cbReminder.isChecked = true
                val calendar = BaseCalendarUtils.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, remindOnceHour)
                    set(Calendar.MINUTE, remindOnceMinute)
                }
                val text = timeTextView.text.toString().trim { it <= ' ' }
                showTimePicker(timeTextView, calendar, text)
            }
            binding.containerRemindOnceMeal.tvReminderLabel.id -> binding.containerRemindOnceMeal.cbReminder.isChecked = true
        }
    }

    /**
     * Each meal repeats this pattern. Tapping the time checks the meal box before the picker
     * opens, so picking a time always selects the meal. Tapping the name toggles the box through
     * its tag, and view.tag as Int throws if setMealTags has not run.
     */
    private fun breakfastClick(view: View) {
        val timeTextView = binding.containerBreakfast.tvMealTime
        when (view.id) {
            timeTextView.id -> {
                binding.containerBreakfast.cbMeal.isChecked = true
                val calendar = BaseCalendarUtils.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, breakfastHour)
                    set(Calendar.MINUTE, breakfastMinute)
                }
                showTimePicker(timeTextView, calendar, timeTextView.text.toString().trim { it <= ' ' })
            }
            binding.containerBreakfast.tvMealName.id -> toggleMealCheckbox(view.tag as Int)
        }
    }

    private fun morningSnackClick(view: View) {
        val timeTextView = binding.containerMorningSnack.tvMealTime
        when (view.id) {
            timeTextView.id -> {
                binding.containerMorningSnack.cbMeal.isChecked = true
                val calendar = BaseCalendarUtils.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, morningSnackHour)
                    set(Calendar.MINUTE, morningSnackMinute)
                }
                showTimePicker(timeTextView, calendar, timeTextView.text.toString().trim { it <= ' ' })
            }
            binding.containerMorningSnack.tvMealName.id -> toggleMealCheckbox(view.tag as Int)
        }
    }

    private fun lunchClick(view: View) {
        val timeTextView = binding.containerLunch.tvMealTime
        when (view.id) {
            timeTextView.id -> {
                binding.containerLunch.cbMeal.isChecked = true
                val calendar = BaseCalendarUtils.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, lunchHour)
                    set(Calendar.MINUTE, lunchMinute)
                }
                showTimePicker(timeTextView, calendar, timeTextView.text.toString().trim { it <= ' ' })
            }
            binding.containerLunch.tvMealName.id -> toggleMealCheckbox(view.tag as Int)
        }
    }

    private fun eveningSnackClick(view: View) {
        val timeTextView = binding.containerEveningSnack.tvMealTime
        when (view.id) {
            timeTextView.id -> {
                binding.containerEveningSnack.cbMeal.isChecked = true
                val calendar = BaseCalendarUtils.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, eveningSnackHour)
                    set(Calendar.MINUTE, eveningSnackMinute)
                }
                showTimePicker(timeTextView, calendar, timeTextView.text.toString().trim { it <= ' ' })
            }
            binding.containerEveningSnack.tvMealName.id -> toggleMealCheckbox(view.tag as Int)
        }
    }

    private fun dinnerClick(view: View) {
        val timeTextView = binding.containerDinner.tvMealTime
        when (view.id) {
            timeTextView.id -> {
                binding.containerDinner.cbMeal.isChecked = true
                val calendar = BaseCalendarUtils.getCalendar().apply {
                    set(Calendar.HOUR_OF_DAY, dinnerHour)
                    set(Calendar.MINUTE, dinnerMinute)
                }
                showTimePicker(timeTextView, calendar, timeTextView.text.toString().trim { it <= ' ' })
            }
            binding.containerDinner.tvMealName.id -> toggleMealCheckbox(view.tag as Int)
        }
    }

    /**
     * Tags outside 0–4 match no branch and do nothing. Each branch passes the checkbox and its
     * current state to ReminderUtils.toggleChecked.
     */
    private fun toggleMealCheckbox(tag: Int) {
        when (tag) {
            0 -> binding.containerBreakfast.cbMeal.apply { ReminderUtils.toggleChecked(this, isChecked) }
            1 -> binding.containerMorningSnack.cbMeal.apply { ReminderUtils.toggleChecked(this, isChecked) }
            2 -> binding.containerLunch.cbMeal.apply { ReminderUtils.toggleChecked(this, isChecked) }
            3 -> binding.containerEveningSnack.cbMeal.apply { ReminderUtils.toggleChecked(this, isChecked) }
            4 -> binding.containerDinner.cbMeal.apply { ReminderUtils.toggleChecked(this, isChecked) }
        }
    }

    /**
     * A new TimeSetListener is built for each opening, so it holds the label text captured at that
     * moment; onTimeSet puts that text back when a meal pick falls outside its window.
     */
    private fun showTimePicker(textView: TextView, calendar: Calendar, textValue: String) {
        TimeSetListener(textView, this, textValue, activity).show(textView, calendar)
    }

    /**
     * Returns 08:30, 12:30 and 20:30 formatted as HH:mm:ss, in breakfast, lunch and dinner order,
     * as a mutable list.
     */
    private fun defaultRepeatTimes(): MutableList<String> {
        return mutableListOf(
            formatMinutes(510),
            formatMinutes(750),
            formatMinutes(1230)
        )
    }

    /**
     * For example, hour 8 and minute 30 give 510 minutes and then "08:30:00". The 24-hour pattern
     * renders 20:30 as "20:30:00", not in AM/PM form.
     */
    private fun formatTime(hour: Int, minute: Int): String {
        return formatMinutes(BaseCalendarUtils.getTotalMinutesInInteger(hour, minute))
    }

    private fun formatMinutes(minutes: Int): String {
        return CalendarUtils.getDateStringBasedOnPattern(
            BaseCalendarUtils.convertTotalMinuteToCalendar(minutes),
            "HH:mm:ss"
        )
    }

    /**
     * A checked once box wins: only its time is returned and the meal boxes are ignored. Otherwise
     * the list holds one entry per checked meal in breakfast-to-dinner order, and is empty when
     * nothing is checked. For example, breakfast at 08:30 and dinner at 20:30 give ["08:30:00",
     * "20:30:00"].
     */
    private fun collectSelectedTimes(binding: AssistantDietReminderBinding): List<String> {
        val times = mutableListOf<String>()
        if (binding.containerRemindOnceMeal.cbReminder.isChecked) {
            times.add(formatTime(remindOnceHour, remindOnceMinute))
            return times
        }
        if (binding.containerBreakfast.cbMeal.isChecked) {
            times.add(formatTime(breakfastHour, breakfastMinute))
        }
        if (binding.containerMorningSnack.cbMeal.isChecked) {
            times.add(formatTime(morningSnackHour, morningSnackMinute))
        }
        if (binding.containerLunch.cbMeal.isChecked) {
            times.add(formatTime(lunchHour, lunchMinute))
        }
        if (binding.containerEveningSnack.cbMeal.isChecked) {
            times.add(formatTime(eveningSnackHour, eveningSnackMinute))
        }
        if (binding.containerDinner.cbMeal.isChecked) {
            times.add(formatTime(dinnerHour, dinnerMinute))
        }
        return times
    }

    /**
     * True only when all six boxes, the once box included, are unchecked.
     */
    private fun isNoneChecked(binding: AssistantDietReminderBinding): Boolean {
        return !(binding.containerRemindOnceMeal.cbReminder.isChecked || binding.containerBreakfast.cbMeal.isChecked ||
            binding.containerMorningSnack.cbMeal.isChecked || binding.containerLunch.cbMeal.isChecked ||
            binding.containerEveningSnack.cbMeal.isChecked || binding.containerDinner.cbMeal.isChecked)
    }

    // Allowed reminder window for each meal, in minutes since midnight
    private fun getMealTimeRange(mealType: MealTypeInterface.MealType): Pair<Int, Int> {
        // The windows are breakfast 04:00–10:00, morning snack 10:00–12:00, lunch 12:00–15:30,
        // evening snack 15:30–19:30 and dinner 19:30–23:30. Neighbours share an edge, and times
        // before 04:00 or after 23:30 fit no meal. The when has no else branch, so a new MealType
        // value needs a window here.
        return when (mealType) {
            MealTypeInterface.MealType.BREAKFAST -> {
                Pair(240, 600)
            }
            MealTypeInterface.MealType.MORNING_SNACK -> {
                Pair(600, 720)
            }
            MealTypeInterface.MealType.LUNCH -> {
                Pair(720, 930)
            }
            MealTypeInterface.MealType.EVENING_SNACK -> {
                Pair(930, 1170)
            }
            MealTypeInterface.MealType.DINNER -> {
                Pair(1170, 1410)
            }
        }
    }

    /**
     * Returns the index of the first entry whose time of day falls inside the meal's window, or -1
     * if none does. The end is exclusive, except for dinner, so a shared edge such as 10:00 (600)
     * belongs to the later meal only. An entry that fails to parse is logged and skipped.
     */
    private fun findMatchingIndex(mealType: MealTypeInterface.MealType, remindOnList: List<String>): Int {
        // forEachIndexed is inline, so the return inside it leaves findMatchingIndex itself. The
        // first match wins, and later entries in the same window are never examined.
        remindOnList.forEachIndexed { index, timeStr ->
            val calendar = BaseCalendarUtils.getCalendar()
            try {
                val date = ReminderDateFormat.getTimeFormat().parse(timeStr)
                date?.let {
                    calendar.time = it
                    val totalMinutes = BaseCalendarUtils.getTimeInMinutes(calendar)
                    val range = getMealTimeRange(mealType)
                    // For example, 12:00 is 720: morning snack fails because 720 < 720 is false,
                    // while lunch passes with 720 >= 720 and 720 < 930. 23:30 is 1410, and only
                    // dinner's inclusive branch accepts it.
                    if (totalMinutes >= range.first && (totalMinutes < range.second ||
                            (mealType == MealTypeInterface.MealType.DINNER && totalMinutes <= range.second))) {
                        return index
                    }
                }
            } catch (e: ParseException) {
                ErrorLogger.e(e)
            }
        }
        return -1
    }

    private fun getEmptyList(): List<String> = emptyList()

    /**
     * Holds the label that opened the picker, the fragment whose stored pairs it writes, and the
     * label text captured when the picker opened. As a nested class it reads and writes the
     * fragment's private members directly.
     */
    private class TimeSetListener(
        private val textView: TextView,
        private val fragment: AssistantDietReminderFragment,
        private val textValue: String,
        activity: FragmentActivity?
    ) : TimePickerHelper(activity) {

        // Views are told apart by layout id. Every meal row shares tvMealTime, so the tag set in
        // setMealTags picks the meal. The remind-once time has no window check. A meal time
        // outside its window is rejected: the stored hour and minute stay unchanged, an error
        // toast is shown, and the text captured when the picker opened is put back.
        override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
            when (textView.id) {
                R.id.tvReminderTime -> {
                    fragment.remindOnceHour = hourOfDay
                    fragment.remindOnceMinute = minute
                }
                R.id.tvMealTime -> {
                    when (textView.tag as Int) {
                        0 -> {
                            // Both edges are accepted here, so breakfast at 10:00 gives 600 and
                            // passes 600 <= 600. On acceptance this method itself changes only the
                            // stored pair for the meal.
                            val totalTime = BaseCalendarUtils.getTotalMinutes(hourOfDay, minute).toInt()
                            val mealRange = fragment.getMealTimeRange(MealTypeInterface.MealType.BREAKFAST)
                            if (totalTime >= mealRange.first && totalTime <= mealRange.second) {
                                fragment.breakfastHour = hourOfDay
                                fragment.breakfastMinute = minute
                            } else {
                                // On rejection the stored pair keeps its earlier value, so
                                // collectSelectedTimes still reports the previous time while the
                                // label is set back to the captured text.
                                fragment.showTimeRangeError(R.string.breakfast, mealRange.first, mealRange.second)
                                fragment.binding.containerBreakfast.tvMealTime.text = textValue
                            }
                        }
                        1 -> {
                            val totalTime = BaseCalendarUtils.getTotalMinutes(hourOfDay, minute).toInt()
                            val mealRange = fragment.getMealTimeRange(MealTypeInterface.MealType.MORNING_SNACK)
                            if (totalTime >= mealRange.first && totalTime <= mealRange.second) {
                                fragment.morningSnackHour = hourOfDay
                                fragment.morningSnackMinute = minute
                            } else {
                                fragment.showTimeRangeError(R.string.morning_snack, mealRange.first, mealRange.second)
                                fragment.binding.containerMorningSnack.tvMealTime.text = textValue
                            }
                        }
                        2 -> {
                            val totalTime = BaseCalendarUtils.getTotalMinutes(hourOfDay, minute).toInt()
                            val mealRange = fragment.getMealTimeRange(MealTypeInterface.MealType.LUNCH)
                            if (totalTime >= mealRange.first && totalTime <= mealRange.second) {
                                fragment.lunchHour = hourOfDay
                                fragment.lunchMinute = minute
                            } else {
                                fragment.showTimeRangeError(R.string.lunch, mealRange.first, mealRange.second)
                                fragment.binding.containerLunch.tvMealTime.text = textValue
                            }
                        }
                        3 -> {
                            val totalTime = BaseCalendarUtils.getTotalMinutes(hourOfDay, minute).toInt()
                            val mealRange = fragment.getMealTimeRange(MealTypeInterface.MealType.EVENING_SNACK)
                            if (totalTime >= mealRange.first && totalTime <= mealRange.second) {
                                fragment.eveningSnackHour = hourOfDay
                                fragment.eveningSnackMinute = minute
                            } else {
                                fragment.showTimeRangeError(R.string.evening_snack, mealRange.first, mealRange.second)
                                fragment.binding.containerEveningSnack.tvMealTime.text = textValue
                            }
                        }
                        4 -> {
                            val totalTime = BaseCalendarUtils.getTotalMinutes(hourOfDay, minute).toInt()
                            val mealRange = fragment.getMealTimeRange(MealTypeInterface.MealType.DINNER)
                            if (totalTime >= mealRange.first && totalTime <= mealRange.second) {
                                fragment.dinnerHour = hourOfDay
                                fragment.dinnerMinute = minute
                            } else {
                                fragment.showTimeRangeError(R.string.dinner, mealRange.first, mealRange.second)
                                fragment.binding.containerDinner.tvMealTime.text = textValue
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The window ends are minutes since midnight shown in AM/PM form; for breakfast, 240 and 600
     * appear as 04:00 and 10:00. The format string receives the meal name, start and end in that
     * order.
     */
    private fun showTimeRangeError(argId: Int, startTime: Int, endTime: Int) {
        val startFormatted = BaseCalendarUtils.getTimeFormattedStringAMPM(startTime)
        val endFormatted = BaseCalendarUtils.getTimeFormattedStringAMPM(endTime)
        val message = String.format(getString(R.string.meal_time_range_error), getString(argId), startFormatted, endFormatted)
        ToastUtils.showMessageLong(message)
    }

    companion object {
        /**
         * recurrenceDetails may be null. It is stored under the key onArgumentsReceived reads, and
         * a null value leads initViews to build the three-meal default.
         */
        fun newInstance(recurrenceDetails: RecurrenceDetails?): AssistantDietReminderFragment {
            return AssistantDietReminderFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("recurrence_detail", recurrenceDetails)
                }
            }
        }
    }
}
