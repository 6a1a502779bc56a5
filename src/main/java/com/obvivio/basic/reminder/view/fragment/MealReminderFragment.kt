/*
 * Edits and saves the food reminder, which has five daily meal rows (each with a checkbox and a
 * time) and two "remind once" rows: one by daily time, one by weekday. initViews seeds every time,
 * and loadReminder parses the stored JSON so applyReminderToViews can push its options into the
 * rows. Check listeners restyle rows as the user toggles them, and time pickers check each pick
 * against the meal option's min/max range before storing the hour and minute fields. saveSettings
 * reads boxes and fields back into the options through the build...Event methods, persists them
 * with saveReminder, then schedules or cancels reminders and sends change events.
 */
package com.obvivio.basic.reminder.view.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import com.google.gson.Gson
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.databinding.AssistantDietReminderBinding
import com.obvivio.basic.databinding.MealRowBinding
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
import com.obvivio.basic.utils.SingleNumberPickerDialog
import com.obvivio.basic.utils.ToastUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt

class MealReminderFragment : ReminderBaseFragment<AssistantDietReminderBinding>() {
    /**
     * The whole parsed notification; saveReminder writes reminder back into its reminders and
     * stores this object, so nothing is stored when it is null.
     */
    private var reminderNotification: ReminderNotification? = null
    /**
     * Food reminder taken from reminderNotification, or the default one swapped in by
     * applyEnabledState; the build...Event methods call setChecked and setValue on its meal
     * options before saveReminder stores it.
     */
    private var reminder: Reminder? = null
    
    /**
     * Last accepted time for each meal row, as hour of day and minute. Seeded with the current
     * time in initViews, overwritten from stored values in applyReminderToViews, changed only when
     * a pick passes the range check in showTimePicker, and turned into minute totals by the
     * build...Event methods.
     */
    private var dinnerHour = 0
    private var dinnerMinute = 0
    private var snackHour = 0
    private var snackMinute = 0
    private var lunchHour = 0
    private var lunchMinute = 0
    private var morningSnackHour = 0
    private var morningSnackMinute = 0
    private var breakfastHour = 0
    private var breakfastMinute = 0
    /**
     * Time for the daily "remind once" row; showTimePicker accepts any pick for it without a range
     * check.
     */
    private var remindOnceHour = 0
    private var remindOnceMinute = 0
    /**
     * Weekday index from WeekPickerDialog's slider, or from parseWeekDay on the stored value;
     * passed as is to getOnceReminderEventData.
     */
    private var selectedWeekDay = 0
    /**
     * Tapping the weekday value checks the weekly row and opens the picker at the current index;
     * tapping the title only checks the row, which through onOnceWeekCheckedChange clears the meal
     * rows.
     */
    private val onOnceWeekClick = View.OnClickListener { v ->
        if (v.id == binding.containerRemindOnceWeek.tvValue.id) {
            binding.containerRemindOnceWeek.cbReminder.isChecked = true
            WeekPickerDialog(this@MealReminderFragment).showWeekDialog(activity,
                    selectedWeekDay, resources.getString(R.string.remind_once_week))
        } else if (v.id == binding.containerRemindOnceWeek.tvTitle.id) {
            binding.containerRemindOnceWeek.cbReminder.isChecked = true
        }
    }
    /**
     * Set only after loadReminder finishes in initViews, so the applyEnabledState call made during
     * the first load never swaps the stored reminder for the default one.
     */
    private var isInitialized = false

    companion object {
        fun create(): MealReminderFragment {
            return MealReminderFragment()
        }
    }

    /**
     * Weekday picker whose save writes the label at the saved slider position into the weekly row
     * and keeps that position as selectedWeekDay.
     */
    private class WeekPickerDialog(private val fragment: MealReminderFragment) :
        SingleNumberPickerDialog() {
        override fun onSaveClick(
            values: Array<String>,
            sliderBefore: Int,
            sliderAfter: Int
        ) {
            fragment.binding.containerRemindOnceWeek.tvValue.text = values[sliderAfter]
            fragment.selectedWeekDay = sliderAfter
        }
    }

    /**
     * Tags hold each row's index into getMealOptions, breakfast 0 to dinner 4. showTimePicker
     * reads tvTime's tag because every meal row's time view shares the id tv_time, so the id alone
     * cannot tell the rows apart.
     */
    private fun setupTags(binding: AssistantDietReminderBinding) {
        // Tags are the row's index in the reminder's meal options
        binding.containerBreakfast.cbReminder.tag = 0 // breakfast
        binding.containerMorningSnack.cbReminder.tag = 1 // morning snack
        binding.containerLunch.cbReminder.tag = 2 // lunch
        binding.containerSnack.cbReminder.tag = 3 // evening snack
        binding.containerDinner.cbReminder.tag = 4 // dinner

        // Child texts carry the same index as their row
        binding.containerBreakfast.tvMealName.tag = 0
        binding.containerMorningSnack.tvMealName.tag = 1
        binding.containerLunch.tvMealName.tag = 2
        binding.containerSnack.tvMealName.tag = 3
        binding.containerDinner.tvMealName.tag = 4

        binding.containerBreakfast.tvTime.tag = 0
        binding.containerMorningSnack.tvTime.tag = 1
        binding.containerLunch.tvTime.tag = 2
        binding.containerSnack.tvTime.tag = 3
        binding.containerDinner.tvTime.tag = 4
    }

    /**
     * Each row's checkbox gets its check listener, and both of its text views share one click
     * listener, which tells title from value by comparing view ids.
     */
    private fun bindListeners(binding: AssistantDietReminderBinding) {
        // Check change listeners
        binding.containerRemindOnceMeal.cbReminder.setOnCheckedChangeListener(onOnceMealCheckedChange)
        binding.containerRemindOnceWeek.cbReminder.setOnCheckedChangeListener(onOnceWeekCheckedChange)
        binding.containerBreakfast.cbReminder.setOnCheckedChangeListener(onBreakfastCheckedChange)
        binding.containerMorningSnack.cbReminder.setOnCheckedChangeListener(onMorningSnackCheckedChange)
        binding.containerLunch.cbReminder.setOnCheckedChangeListener(onLunchCheckedChange)
        binding.containerSnack.cbReminder.setOnCheckedChangeListener(onSnackCheckedChange)
        binding.containerDinner.cbReminder.setOnCheckedChangeListener(onDinnerCheckedChange)

        // Row label click listeners
        binding.containerRemindOnceMeal.tvTitle.setOnClickListener(onOnceMealClick)
        binding.containerRemindOnceWeek.tvTitle.setOnClickListener(onOnceWeekClick)
        binding.containerRemindOnceMeal.tvValue.setOnClickListener(onOnceMealClick)
        binding.containerRemindOnceWeek.tvValue.setOnClickListener(onOnceWeekClick)
        binding.containerBreakfast.tvMealName.setOnClickListener(onBreakfastClick)
        binding.containerMorningSnack.tvMealName.setOnClickListener(onMorningSnackClick)
        binding.containerLunch.tvMealName.setOnClickListener(onLunchClick)
        binding.containerSnack.tvMealName.setOnClickListener(onSnackClick)
        binding.containerDinner.tvMealName.setOnClickListener(onDinnerClick)

        // Time text click listeners
        binding.containerBreakfast.tvTime.setOnClickListener(onBreakfastClick)
        binding.containerMorningSnack.tvTime.setOnClickListener(onMorningSnackClick)
        binding.containerLunch.tvTime.setOnClickListener(onLunchClick)
        binding.containerSnack.tvTime.setOnClickListener(onSnackClick)
        binding.containerDinner.tvTime.setOnClickListener(onDinnerClick)
    }

    /**
     * Tapping the value checks the daily once row and opens a time picker seeded from
     * remindOnceHour and remindOnceMinute; tapping the title only checks it.
     */
    private val onOnceMealClick = View.OnClickListener { v ->
        if (v.id == binding.containerRemindOnceMeal.tvValue.id) {
            openOnceMealPicker(binding.containerRemindOnceMeal)
        } else if (v.id == binding.containerRemindOnceMeal.tvTitle.id) {
            binding.containerRemindOnceMeal.cbReminder.isChecked = true
        }
    }

    /**
     * Checking any row turns the whole reminder on first. For the daily once row,
     * setOnceRowChecked clears every meal checkbox, and when it is checked the weekly once row is
     * then passed through the unchecked path, which gives it the unchecked style.
     */
    private val onOnceMealCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerRemindOnceMeal.cbReminder.id) {
            setOnceRowChecked(binding.containerRemindOnceMeal, isChecked)
            // If once meal checked, uncheck "once on specific week"
            if (isChecked) {
                setOnceRowChecked(binding.containerRemindOnceWeek, false)
            }
        }
    }

    /**
     * Mirror of onOnceMealCheckedChange with the two once rows swapped.
     */
    private val onOnceWeekCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerRemindOnceWeek.cbReminder.id) {
            setOnceRowChecked(binding.containerRemindOnceWeek, isChecked)
            // If once on specific week checked, uncheck "once meal"
            if (isChecked) {
                setOnceRowChecked(binding.containerRemindOnceMeal, false)
            }
        }
    }

    /**
     * Every meal checkbox listener follows one pattern: it enables the reminder when checked, then
     * restyles its row. The listener runs after the state has changed, so applyTimeViewStyles sees
     * the new state of every box.
     */
    private val onBreakfastCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerBreakfast.cbReminder.id) {
            applyMealRowToggle(binding.containerBreakfast, isChecked)
        }
    }

    /**
     * Tapping the time checks the row and opens a picker at the row's last accepted time; tapping
     * the name passes the checkbox to applyReminderCheckBox.
     */
    private val onBreakfastClick = View.OnClickListener { view ->
        if (view.id == binding.containerBreakfast.tvTime.id) {
            openMealTimePicker(binding.containerBreakfast, breakfastHour, breakfastMinute)
        } else if (view.id == binding.containerBreakfast.tvMealName.id) {
            applyReminderCheckBox(binding.containerBreakfast.cbReminder)
        }
    }

    private val onMorningSnackCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerMorningSnack.cbReminder.id) {
            applyMealRowToggle(binding.containerMorningSnack, isChecked)
        }
    }

    private val onMorningSnackClick = View.OnClickListener { view ->
        if (view.id == binding.containerMorningSnack.tvTime.id) {
            openMealTimePicker(binding.containerMorningSnack, morningSnackHour, morningSnackMinute)
        } else if (view.id == binding.containerMorningSnack.tvMealName.id) {
            applyReminderCheckBox(binding.containerMorningSnack.cbReminder)
        }
    }

    /**
     * resetOnceRows first gives both once rows the default style, then applyTimeViewStyles sets
     * its own style on them in every branch, so the later call decides how the once rows look.
     */
    fun applyMealRowToggle(mealRow: MealRowBinding, isChecked: Boolean) {
        resetOnceRows()
        applyTimeViewStyles(isChecked, mealRow.tvMealName, mealRow.tvTime)
    }

    fun resetOnceRows() {
        val onceMealRow = binding.containerRemindOnceMeal
        ReminderUtils.applyDefaultStyle(activity, onceMealRow.cbReminder, onceMealRow.tvTitle, onceMealRow.tvValue)
        val onceWeekRow = binding.containerRemindOnceWeek
        ReminderUtils.applyDefaultStyle(activity, onceWeekRow.cbReminder, onceWeekRow.tvTitle, onceWeekRow.tvValue)
    }

    private val onLunchCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerLunch.cbReminder.id) applyMealRowToggle(binding.containerLunch, isChecked)
    }

    private val onLunchClick = View.OnClickListener { view ->
        if (view.id == binding.containerLunch.tvTime.id) {
            openMealTimePicker(binding.containerLunch, lunchHour, lunchMinute)
        } else if (view.id == binding.containerLunch.tvMealName.id) {
            applyReminderCheckBox(binding.containerLunch.cbReminder)
        }
    }

    /**
     * Passes the box with its current state to toggleCheckBox; if the state changes, the row's
     * check listener fires as for a direct tap.
     */
    fun applyReminderCheckBox(checkBox: CheckBox) {
        ReminderUtils.toggleCheckBox(checkBox, checkBox.isChecked)
    }

    /**
     * Checking the box first fires the row's check listener, so the row turns active and the once
     * rows unchecked before the picker shows. The calendar from getCalendar gets only its hour and
     * minute replaced, and the trimmed current text is kept so an out-of-range pick can be put
     * back.
     */
    fun openMealTimePicker(mealRow: MealRowBinding, hour: Int, minute: Int) {
        mealRow.cbReminder.isChecked = true
        val cal = BaseCalendarUtils.getCalendar()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        showTimePicker(mealRow.tvTime, cal, mealRow.tvTime.text.toString().trim { it <= ' ' })
    }

    /**
     * Same steps as openMealTimePicker for the daily once row, seeded from remindOnceHour and
     * remindOnceMinute.
     */
    fun openOnceMealPicker(onceMealRow: OnceReminderRowBinding) {
        onceMealRow.cbReminder.isChecked = true
        val cal = BaseCalendarUtils.getCalendar()
        cal.set(Calendar.HOUR_OF_DAY, remindOnceHour)
        cal.set(Calendar.MINUTE, remindOnceMinute)
        showTimePicker(onceMealRow.tvValue, cal, onceMealRow.tvValue.text.toString().trim { it <= ' ' })
    }

    /**
     * When checking, all meal boxes are cleared first. That fires their listeners, which restyle
     * the once rows. Only afterwards is this row set enabled, checked and given the checked style,
     * so its style wins over that restyle. When unchecking, the meal rows are recolored and this
     * row gets the unchecked style, and no meal box changes.
     */
    private fun setOnceRowChecked(onceRow: OnceReminderRowBinding, isChecked: Boolean) {
        if (isChecked) {
            setMealRowsEnabled(binding, false)
            onceRow.cbReminder.isEnabled = true
            onceRow.cbReminder.isChecked = true
            ReminderUtils.applyCheckedStyle(activity, onceRow.tvTitle, onceRow.tvValue)
        } else {
            setMealRowsEnabled(binding, true)
            ReminderUtils.applyUncheckedStyle(activity, onceRow.cbReminder, onceRow.tvTitle, onceRow.tvValue)
        }
    }

    /**
     * With false, all five meal boxes are cleared and each change fires that row's check listener.
     * With either value, every meal name and time is then painted in the inactive color, so a row
     * checked later is brightened again by its own listener.
     */
    private fun setMealRowsEnabled(binding: AssistantDietReminderBinding, isChecked: Boolean) {
        if (!isChecked) {
            binding.containerBreakfast.cbReminder.isChecked = false
            binding.containerMorningSnack.cbReminder.isChecked = false
            binding.containerLunch.cbReminder.isChecked = false
            binding.containerSnack.cbReminder.isChecked = false
            binding.containerDinner.cbReminder.isChecked = false
        }
        val color = R.color.reminder_inactive_text

        ReminderUtils.setTextColor(activity, binding.containerBreakfast.tvMealName, color)
        ReminderUtils.setTextColor(activity, binding.containerBreakfast.tvTime, color)
        ReminderUtils.setTextColor(activity, binding.containerMorningSnack.tvMealName, color)
        ReminderUtils.setTextColor(activity, binding.containerMorningSnack.tvTime, color)
        ReminderUtils.setTextColor(activity, binding.containerLunch.tvMealName, color)
        ReminderUtils.setTextColor(activity, binding.containerLunch.tvTime, color)
        ReminderUtils.setTextColor(activity, binding.containerSnack.tvMealName, color)
        ReminderUtils.setTextColor(activity, binding.containerSnack.tvTime, color)
        ReminderUtils.setTextColor(activity, binding.containerDinner.tvMealName, color)
        ReminderUtils.setTextColor(activity, binding.containerDinner.tvTime, color)
    }

    /**
     * When checked, both once rows get the unchecked style and this row's name and time get the
     * active colors. When unchecked, this row goes inactive. The once rows then get the default
     * style if no box at all is checked, or the disabled style while some other box still is.
     * Example: unchecking lunch while dinner stays checked takes the disabled branch.
     */
    fun applyTimeViewStyles(isChecked: Boolean, mealTextLabel: TextView, mealText: TextView) {
        val labelContentColor =
            R.color.reminder_inactive_text
        if (isChecked) {
            ReminderUtils.applyUncheckedStyle(
                activity, binding.containerRemindOnceMeal.cbReminder,
                binding.containerRemindOnceMeal.tvTitle, binding.containerRemindOnceMeal.tvValue
            )
            ReminderUtils.applyUncheckedStyle(
                activity, binding.containerRemindOnceWeek.cbReminder,
                binding.containerRemindOnceWeek.tvTitle, binding.containerRemindOnceWeek.tvValue
            )
            ReminderUtils.setTextColor(activity, mealTextLabel, R.color.reminder_active_label)
            ReminderUtils.setTextColor(
                activity,
                mealText,
                R.color.reminder_active_time
            )
        } else {
            if (isNoneChecked(binding)) {
                ReminderUtils.applyDefaultStyle(
                    activity, binding.containerRemindOnceMeal.cbReminder,
                    binding.containerRemindOnceMeal.tvTitle, binding.containerRemindOnceMeal.tvValue
                )
                ReminderUtils.applyDefaultStyle(
                    activity, binding.containerRemindOnceWeek.cbReminder,
                    binding.containerRemindOnceWeek.tvTitle, binding.containerRemindOnceWeek.tvValue
                )
                ReminderUtils.setTextColor(activity, mealTextLabel, labelContentColor)
                ReminderUtils.setTextColor(activity, mealText, labelContentColor)
            } else {
                ReminderUtils.applyDisabledStyle(
                    activity, binding.containerRemindOnceMeal.cbReminder,
                    binding.containerRemindOnceMeal.tvTitle, binding.containerRemindOnceMeal.tvValue
                )
                ReminderUtils.applyDisabledStyle(
                    activity, binding.containerRemindOnceWeek.cbReminder,
                    binding.containerRemindOnceWeek.tvTitle, binding.containerRemindOnceWeek.tvValue
                )
                ReminderUtils.setTextColor(activity, mealTextLabel, labelContentColor)
                ReminderUtils.setTextColor(activity, mealText, labelContentColor)
            }
        }
    }

    private val onSnackCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerSnack.cbReminder.id) {
            applyMealRowToggle(binding.containerSnack, isChecked)
        }
    }

    private val onSnackClick = View.OnClickListener { view ->
        if (view.id == binding.containerSnack.tvTime.id) {
            openMealTimePicker(binding.containerSnack, snackHour, snackMinute)
        } else if (view.id == binding.containerSnack.tvMealName.id) {
            applyReminderCheckBox(binding.containerSnack.cbReminder)
        }
    }

    private val onDinnerCheckedChange = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) {
            setActivityEnabled(true)
        }
        if (button.id == binding.containerDinner.cbReminder.id) {
            applyMealRowToggle(binding.containerDinner, isChecked)
        }
    }

    private val onDinnerClick = View.OnClickListener { view ->
        if (view.id == binding.containerDinner.tvTime.id) {
            openMealTimePicker(binding.containerDinner, dinnerHour, dinnerMinute)
        } else if (view.id == binding.containerDinner.tvMealName.id) {
            applyReminderCheckBox(binding.containerDinner.cbReminder)
        }
    }

    /**
     * True only when all seven boxes (both once rows and the five meals) are unchecked; the exact
     * negation of isAnyMealChecked.
     */
    private fun isNoneChecked(reminderBinding: AssistantDietReminderBinding): Boolean {
        return !reminderBinding.containerRemindOnceMeal.cbReminder.isChecked && !reminderBinding.containerRemindOnceWeek.cbReminder.isChecked &&
                !reminderBinding.containerBreakfast.cbReminder.isChecked && !reminderBinding.containerMorningSnack.cbReminder.isChecked &&
                !reminderBinding.containerLunch.cbReminder.isChecked && !reminderBinding.containerSnack.cbReminder.isChecked && !reminderBinding.containerDinner.cbReminder.isChecked
    }

    /**
     * The id tells a meal time view (tv_time) from the once value (tv_value), and the tag picks
     * the option index. When the reminder has no meal options, the pick is dropped and no field
     * changes.
     */
    private fun showTimePicker(timeView: TextView, cal: Calendar, currentTime: String) {
        object : TimePickerHelper(activity) {
            /**
             * Accepts the picked time if it lies within the allowed range of the row's meal option.
             *
             * @param picker the view associated with this listener
             * @param hourOfDay The hour that was set
             * @param minute The minute that was set
             */
            override fun onTimeSet(picker: TimePicker, hourOfDay: Int, minute: Int) {
                val options = reminder?.getMealOptions()
                if (options != null) {
                    val id = timeView.id
                    if (id == R.id.tv_time) {
                        // The pick as a minute total from getTotalMinutes, compared with the
                        // option's bounds below.
                        val selectedTime = BaseCalendarUtils.getTotalMinutes(hourOfDay, minute).toInt()
                        when (timeView.tag as Int) {
                            0 -> {
                                // Bounds may arrive as String, Double or Int. A String is parsed,
                                // a Double is rounded (479.6 gives 480) and null becomes 0; any
                                // parse or cast failure is logged and also becomes 0. With both
                                // bounds at 0, only a pick whose total is 0 passes.
                                val minTime = try { val value = options[0].getMinTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                val maxTime = try { val value = options[0].getMaxTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                // Inclusive range check. Example: with bounds 420 and 600, a pick
                                // totalling 600 is stored. One totalling 610 shows the range toast
                                // and restores currentTime, leaving breakfastHour and
                                // breakfastMinute at their old values.
                                if (selectedTime in minTime..maxTime) {
                                    breakfastHour = hourOfDay
                                    breakfastMinute = minute
                                } else {
                                    showTimeRangeToast(0, R.string.breakfast, options)
                                    binding.containerBreakfast.tvTime.text = currentTime
                                }
                            }
                            // Same check for the option at index 1; each case reads only its own
                            // index, and index 4 for dinner needs an array of at least five
                            // options.
                            1 -> {
                                val minTime = try { val value = options[1].getMinTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                val maxTime = try { val value = options[1].getMaxTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                if (selectedTime in minTime..maxTime) {
                                    morningSnackHour = hourOfDay
                                    morningSnackMinute = minute
                                } else {
                                    showTimeRangeToast(1, R.string.morning_snack, options)
                                    binding.containerMorningSnack.tvTime.text = currentTime
                                }
                            }
                            2 -> {
                                val minTime = try { val value = options[2].getMinTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                val maxTime = try { val value = options[2].getMaxTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                if (selectedTime in minTime..maxTime) {
                                    lunchHour = hourOfDay
                                    lunchMinute = minute
                                } else {
                                    showTimeRangeToast(2, R.string.lunch, options)
                                    binding.containerLunch.tvTime.text = currentTime
                                }
                            }
                            3 -> {
                                val minTime = try { val value = options[3].getMinTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                val maxTime = try { val value = options[3].getMaxTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                if (selectedTime in minTime..maxTime) {
                                    snackHour = hourOfDay
                                    snackMinute = minute
                                } else {
                                    showTimeRangeToast(3, R.string.evening_snack, options)
                                    binding.containerSnack.tvTime.text = currentTime
                                }
                            }
                            4 -> {
                                val minTime = try { val value = options[4].getMinTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                val maxTime = try { val value = options[4].getMaxTime(); when { value is String -> value.toInt(); value is Double -> value.roundToInt(); else -> (value ?: 0) as Int } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
                                if (selectedTime in minTime..maxTime) {
                                    dinnerHour = hourOfDay
                                    dinnerMinute = minute
                                } else {
                                    showTimeRangeToast(4, R.string.dinner, options)
                                    binding.containerDinner.tvTime.text = currentTime
                                }
                            }
                        }
                    } else if (id == R.id.tv_value) {
                        // The daily once value takes any picked time, with no range check.
                        when {
                            //Ask remind me once
                            else -> {
                                remindOnceHour = hourOfDay
                                remindOnceMinute = minute
                            }
                        }
                    }
                }
            }
        }.show(timeView, cal)
    }

    /**
     * Formats the same bounds as showTimePicker, with the same fallbacks to 0, into a long toast.
     * The template receives the meal name, then the minimum, then the maximum.
     */
    fun showTimeRangeToast(position: Int, mealResId: Int, options: Array<ReminderOptions>) {
        val minValue = options[position].getMinTime()
        val minTime = try { when {
            minValue is String -> minValue.toInt()
            minValue is Double -> minValue.roundToInt()
            else -> (minValue ?: 0) as Int
        } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
        val minTimeOfADay = BaseCalendarUtils.getTimeFormattedStringAMPM(minTime)
        val maxValue = options[position].getMaxTime()
        val maxTime = try { when {
            maxValue is String -> maxValue.toInt()
            maxValue is Double -> maxValue.roundToInt()
            else -> (maxValue ?: 0) as Int
        } } catch (t: Throwable) { ErrorLogger.logException(t); null } ?: 0
        val maxTimeOfADay = BaseCalendarUtils.getTimeFormattedStringAMPM(maxTime)
        val template = getString(R.string.meal_reminder_time_range)
        val message = String.format(template, getString(mealResId), minTimeOfADay, maxTimeOfADay)
        ToastUtils.showMessageLong(message)
    }

    /**
     * attachToParent is false, so the inflated view is not added to container here.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AssistantDietReminderBinding {
        return AssistantDietReminderBinding.inflate(inflater, container, false)
    }

    /**
     * True if any of the seven boxes is checked. saveReminder stores this as the reminder's
     * enabled flag, and saveSettings uses it to choose between scheduling and cancelling.
     */
    fun isAnyMealChecked(): Boolean {
        return binding.containerRemindOnceMeal.cbReminder.isChecked || binding.containerRemindOnceWeek.cbReminder.isChecked || binding.containerBreakfast.cbReminder.isChecked || binding.containerMorningSnack.cbReminder.isChecked || binding.containerLunch.cbReminder.isChecked || binding.containerSnack.cbReminder.isChecked || binding.containerDinner.cbReminder.isChecked
    }

    /**
     * Returns null without saving when there is no reminder or no meal options. Otherwise each
     * builder writes its row's checkbox and time into its option. saveReminder runs last so that
     * the trigger time and the stored JSON see every change. Capacity 6 matches the six builder
     * calls.
     */
    fun collectSettingEvents(): ArrayList<ReminderSettingEventData>? {
        val reminder = reminder ?: return null
        val options = reminder.getMealOptions() ?: return null
        val settingList = ArrayList<ReminderSettingEventData>(6)

        ReminderUtils.addEventData(settingList, buildOnceReminderEvent())
        ReminderUtils.addEventData(settingList, buildBreakfastEvent(options))
        ReminderUtils.addEventData(settingList, buildMorningSnackEvent(options))
        ReminderUtils.addEventData(settingList, buildLunchEvent(options))
        ReminderUtils.addEventData(settingList, buildSnackEvent(options))
        ReminderUtils.addEventData(settingList, buildDinnerEvent(options))

        saveReminder()
        return settingList
    }

    /**
     * Null when the reminder has no once option. Both once checkboxes and the weekday index are
     * passed on, and the daily once time is passed even when only the weekly row is checked.
     */
    fun buildOnceReminderEvent(): ReminderSettingEventData? {
        val base = reminder?.getOnceOption() ?: return null
        val isChecked = binding.containerRemindOnceMeal.cbReminder.isChecked
        val isEveryWeekChecked = binding.containerRemindOnceWeek.cbReminder.isChecked
        // True when either once row is checked.
        val isEveryWeek = isChecked || isEveryWeekChecked
        return AlarmClockReminderPrefs.getOnceReminderEventData(
            requireContext(),
            base,
            isEveryWeek,
            isChecked,
            remindOnceHour,
            remindOnceMinute,
            selectedWeekDay
        )
    }

    /**
     * Compares the checkbox and time with the option's stored state and records only what changed
     * in the event: check state as 1 or 0, time as a minute total. It then writes the new state
     * into the option. The event type is set even when nothing changed.
     */
    fun buildBreakfastEvent(options: Array<ReminderOptions>): ReminderSettingEventData {
        val breakfastOption = options[0]
        val isChecked = if (binding.containerBreakfast.cbReminder.isChecked) 1 else 0
        val eventData = ReminderSettingEventData()

        val previousValue = breakfastOption.isChecked()
        val previousIsChecked = if (previousValue) 1 else 0
        if (previousIsChecked != isChecked) {
            eventData.setCheckState(isChecked)
        }

        breakfastOption.setChecked(isChecked != 0)

        // The stored value becomes text for comparison: an Int as is, a Double rounded (540.0
        // gives "540"), anything else cast to String. Null or a failed cast leaves null, which
        // never equals the new time, so the time is then always recorded.
        val previousTime = try { breakfastOption.getValue()?.let { when (it) {
            is Int -> it.toString()
            is Double -> it.roundToInt().toString()
            else -> it as String
        } } } catch (t: Throwable) { ErrorLogger.logException(t); null }
        val breakfastTime = BaseCalendarUtils.getTotalMinutes(breakfastHour, breakfastMinute)
        if (!previousTime.equals(breakfastTime, ignoreCase = true)) {
            eventData.setTime(breakfastTime)
        }
        // The option takes the new minute total whether or not it changed.
        breakfastOption.setValue(breakfastTime)

        // Stores the option object back at its index after setChecked and setValue have already
        // changed it.
        options[0] = breakfastOption
        eventData.setType("breakfast")
        return eventData
    }

    /**
     * Same steps as buildBreakfastEvent for index 1, using morningSnackHour and
     * morningSnackMinute.
     */
    fun buildMorningSnackEvent(options: Array<ReminderOptions>): ReminderSettingEventData {
        val morningSnackOption = options[1]
        val isChecked = if (binding.containerMorningSnack.cbReminder.isChecked) 1 else 0
        val eventData = ReminderSettingEventData()

        val previousValue = morningSnackOption.isChecked()
        val previousIsChecked = if (previousValue) 1 else 0
        if (previousIsChecked != isChecked) {
            eventData.setCheckState(isChecked)
        }

        morningSnackOption.setChecked(isChecked != 0)

        val previousTime = try { morningSnackOption.getValue()?.let { when (it) {
            is Int -> it.toString()
            is Double -> it.roundToInt().toString()
            else -> it as String
        } } } catch (t: Throwable) { ErrorLogger.logException(t); null }
        val morningSnackTime = BaseCalendarUtils.getTotalMinutes(morningSnackHour, morningSnackMinute)
        if (!previousTime.equals(morningSnackTime, ignoreCase = true)) {
            eventData.setTime(morningSnackTime)
        }
        morningSnackOption.setValue(morningSnackTime)

        options[1] = morningSnackOption
        eventData.setType("morning_snack")
        return eventData
    }

    /**
     * Same steps as buildBreakfastEvent for index 2, using lunchHour and lunchMinute.
     */
    fun buildLunchEvent(options: Array<ReminderOptions>): ReminderSettingEventData {
        val lunchOption = options[2]
        val isChecked = if (binding.containerLunch.cbReminder.isChecked) 1 else 0
        val eventData = ReminderSettingEventData()

        val previousValue = lunchOption.isChecked()
        val previousIsChecked = if (previousValue) 1 else 0
        if (previousIsChecked != isChecked) {
            eventData.setCheckState(isChecked)
        }

        lunchOption.setChecked(isChecked != 0)

        val previousTime = try { lunchOption.getValue()?.let { when (it) {
            is Int -> it.toString()
            is Double -> it.roundToInt().toString()
            else -> it as String
        } } } catch (t: Throwable) { ErrorLogger.logException(t); null }
        val lunchTime = BaseCalendarUtils.getTotalMinutes(lunchHour, lunchMinute)
        if (!previousTime.equals(lunchTime, ignoreCase = true)) {
            eventData.setTime(lunchTime)
        }
        lunchOption.setValue(lunchTime)

        options[2] = lunchOption
        eventData.setType("lunch")
        return eventData
    }

    /**
     * Same steps as buildBreakfastEvent for index 3, using snackHour and snackMinute.
     */
    fun buildSnackEvent(options: Array<ReminderOptions>): ReminderSettingEventData {
        val snackOption = options[3]
        val isChecked = if (binding.containerSnack.cbReminder.isChecked) 1 else 0
        val eventData = ReminderSettingEventData()

        val previousValue = snackOption.isChecked()
        val previousIsChecked = if (previousValue) 1 else 0
        if (previousIsChecked != isChecked) {
            eventData.setCheckState(isChecked)
        }

        snackOption.setChecked(isChecked != 0)

        val previousTime = try { snackOption.getValue()?.let { when (it) {
            is Int -> it.toString()
            is Double -> it.roundToInt().toString()
            else -> it as String
        } } } catch (t: Throwable) { ErrorLogger.logException(t); null }
        val snackTime = BaseCalendarUtils.getTotalMinutes(snackHour, snackMinute)
        if (!previousTime.equals(snackTime, ignoreCase = true)) {
            eventData.setTime(snackTime)
        }
        snackOption.setValue(snackTime)

        options[3] = snackOption
        eventData.setType("evening_snack")
        return eventData
    }

    /**
     * Same steps as buildBreakfastEvent for index 4, using dinnerHour and dinnerMinute.
     */
    fun buildDinnerEvent(options: Array<ReminderOptions>): ReminderSettingEventData {
        val dinnerOption = options[4]
        val isChecked = if (binding.containerDinner.cbReminder.isChecked) 1 else 0
        val eventData = ReminderSettingEventData()

        val previousValue = dinnerOption.isChecked()
        val previousIsChecked = if (previousValue) 1 else 0
        if (previousIsChecked != isChecked) {
            eventData.setCheckState(isChecked)
        }

        dinnerOption.setChecked(isChecked != 0)

        val previousTime = try { dinnerOption.getValue()?.let { when (it) {
            is Int -> it.toString()
            is Double -> it.roundToInt().toString()
            else -> it as String
        } } } catch (t: Throwable) { ErrorLogger.logException(t); null }
        val dinnerTime = BaseCalendarUtils.getTotalMinutes(dinnerHour, dinnerMinute)
        if (!previousTime.equals(dinnerTime, ignoreCase = true)) {
            eventData.setTime(dinnerTime)
        }
        dinnerOption.setValue(dinnerTime)

        options[4] = dinnerOption
        eventData.setType("dinner")
        return eventData
    }

    /**
     * Marks the reminder enabled when any box is checked and computes its next trigger from the
     * options the builders just updated. It then puts the reminder into the notification's
     * reminders and stores the notification.
     */
    fun saveReminder() {
        reminder?.let { localReminder ->
            localReminder.setEnabled(isAnyMealChecked())
            localReminder.setNextTriggerTime(ReminderTimeCalculator.getNextTriggerTime(requireContext(), reminder))
        }

        reminderNotification?.let { notification ->
            val reminders = notification.getReminders()
            reminders?.setFoodReminder(reminder)
            ReminderUtils.saveReminderNotification(notification)
        }
    }

    /**
     * collectSettingEvents runs first, so scheduling works on the saved options. Scheduling or
     * cancelling happens even when it returns null. Setting events go out only when at least one
     * exists, under the three food event names.
     */
    override fun saveSettings() {
        val settingEvents = collectSettingEvents()
        val reminderHelper = ReminderHelper.getInstance(requireContext())

        val isChecked = isAnyMealChecked()
        if (isChecked) {
            ReminderNotificationEvent.send(1, true)
            reminderHelper.scheduleReminders(reminderNotification, true, true)
        } else {
            ReminderNotificationEvent.send(1, false)
            ReminderHelper.cancelReminders()
        }

        if (!settingEvents.isNullOrEmpty()) {
            ReminderUtils.sendSettingEvents(
                settingEvents,
                "food_checked",
                "food_unchecked",
                "food_date_time_change"
            )
        }
    }

    /**
     * Every time starts at the current hour and minute, so rows without stored values still show a
     * time. loadReminder then overwrites them, and isInitialized is set only afterwards.
     */
    override fun initViews() {
        super.initViews()

        setupTags(binding)
        bindListeners(binding)

        binding.layoutHeader.tvTitle.text = getString(R.string.meal_reminder_title)
        binding.layoutHeader.tvDescription.text = getString(R.string.meal_reminder_description)

        val cal = BaseCalendarUtils.getCalendar()

        remindOnceHour = cal.get(Calendar.HOUR_OF_DAY)
        breakfastHour = remindOnceHour
        morningSnackHour = remindOnceHour
        lunchHour = remindOnceHour
        snackHour = remindOnceHour
        dinnerHour = remindOnceHour

        remindOnceMinute = cal.get(Calendar.MINUTE)
        breakfastMinute = remindOnceMinute
        morningSnackMinute = remindOnceMinute
        lunchMinute = remindOnceMinute
        snackMinute = remindOnceMinute
        dinnerMinute = remindOnceMinute

        loadReminder()
        isInitialized = true

        BaseClevertapUtils.sendEventWithExtra("reminder", "advanced_settings", "food")
    }

    /**
     * When Gson yields no food reminder, the rows keep their seeded state. Otherwise the stored
     * enabled flag is applied, the rows are filled, and applyEnabledState runs with the same flag
     * while isInitialized is still false.
     */
    fun loadReminder() {
        val jsonReminder = ReminderUtils.getReminderNotificationJson(activity)
        reminderNotification = Gson().fromJson(jsonReminder, ReminderNotification::class.java)
        reminder =
            reminderNotification?.getReminders()?.getFoodReminder()

        reminder?.let {
            val isEnabled = it.isEnabled()
            setActivityEnabled(isEnabled)
            applyReminderToViews()
            applyEnabledState(isEnabled)
        }
    }

    /**
     * Disabled: all meal boxes are cleared and both once rows get the unchecked style. Enabled
     * after the first load with no meal box checked: the default food reminder replaces the
     * current one, keeps the stored reminder's id, and repaints the rows; the once rows are not
     * part of that test. The state is always reported under "food".
     */
    override fun applyEnabledState(enabled: Boolean) {
        if (!enabled) {
            setMealRowsEnabled(binding, false)
            ReminderUtils.applyUncheckedStyle(
                activity, binding.containerRemindOnceMeal.cbReminder,
                binding.containerRemindOnceMeal.tvTitle, binding.containerRemindOnceMeal.tvValue
            )
            ReminderUtils.applyUncheckedStyle(
                activity, binding.containerRemindOnceWeek.cbReminder,
                binding.containerRemindOnceWeek.tvTitle, binding.containerRemindOnceWeek.tvValue
            )
        } else {
            if (isInitialized && !binding.containerBreakfast.cbReminder.isChecked &&
                !binding.containerMorningSnack.cbReminder.isChecked && !binding.containerLunch.cbReminder.isChecked &&
                !binding.containerSnack.cbReminder.isChecked && !binding.containerDinner.cbReminder.isChecked
            ) {
                // The default reminder is not stored here; it reaches storage only when
                // saveSettings runs saveReminder.
                val fetchedReminderNotification = ReminderUtils.getDefaultReminderNotification(activity)
                reminder =
                    fetchedReminderNotification?.getReminders()?.getFoodReminder()

                reminder?.setId(
                    reminderNotification?.getReminders()?.getFoodReminder()?.getId()
                )
                applyReminderToViews()
            }
        }

        notifyReminderState(enabled, "food")
    }

    /**
     * Returns early when there are no meal options. Clearing all meal boxes first means only the
     * boxes set true below end up checked, and each one fires its listener to restyle its row.
     */
    private fun applyReminderToViews() {
        val options = reminder?.getMealOptions() ?: return
        setMealRowsEnabled(binding, false)

        // One once option serves both once rows. isDailyReminder decides which; its value is a
        // minute total for the daily row or a weekday for the weekly row.
        val isOnceChecked = reminder?.getOnceOption()?.isChecked() ?: false
        val isOnceEveryDayChecked =
            reminder?.getOnceOption()?.let { AlarmClockReminderPrefs.isDailyReminder(it) } ?: false

        // Only the daily row can be checked here; the weekly box below needs the opposite daily
        // result, so at most one once box ends up checked.
        binding.containerRemindOnceMeal.cbReminder.isChecked = isOnceChecked && isOnceEveryDayChecked

        // Fallback minute total, used when the once option is weekly or its value cannot be read
        // as a number.
        var mealTimeMinutes = 1290
        if (isOnceEveryDayChecked) {
            try {
                val f = reminder?.getOnceOption()?.getValue()
                if (f != null) {
                    try {
                        mealTimeMinutes = when {
                            f is String -> f.toInt()
                            f is Double -> f.roundToInt()
                            else -> f as Int
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                    }
                }
            } catch (t: Exception) {
                ErrorLogger.logException(t)
                ToastUtils.showMessageForDebug(t.message)
            }
        }

        // The option's name labels whichever once row matches its mode; the other row gets its
        // fixed string.
        if (isOnceEveryDayChecked) {
            binding.containerRemindOnceMeal.tvTitle.text = reminder?.getOnceOption()?.getName()
            binding.containerRemindOnceWeek.tvTitle.text = getString(R.string.remind_once_week)
        } else {
            binding.containerRemindOnceWeek.tvTitle.text = reminder?.getOnceOption()?.getName()
            binding.containerRemindOnceMeal.tvTitle.text = getString(R.string.remind_once_meal)
        }

        // The daily row's fields and text always follow mealTimeMinutes, including the fallback
        // when the option is weekly.
        var cal = BaseCalendarUtils.convertTotalMinuteToCalendar(mealTimeMinutes)
        remindOnceHour = cal.get(Calendar.HOUR_OF_DAY)
        remindOnceMinute = cal.get(Calendar.MINUTE)
        binding.containerRemindOnceMeal.tvValue.text = BaseCalendarUtils.getTimeFormattedStringAMPM(cal)

        binding.containerRemindOnceWeek.cbReminder.isChecked = isOnceChecked && !isOnceEveryDayChecked

        // "SUN" is the fallback when the option is daily or its value is missing. A Double value
        // becomes text such as "3.0" before parseWeekDay and getWeekDayDisplayName read it.
        var weekDay = "SUN"
        if (!isOnceEveryDayChecked) {
            val value = reminder?.getOnceOption()?.getValue()
            val savedWeekDay = try {
                when (value) {
                    is Int -> value.toString()
                    is Double -> value.toString()
                    else -> value as String?
                }
            } catch (t: Throwable) { ErrorLogger.logException(t); null }
            if (savedWeekDay != null) {
                weekDay = savedWeekDay
            }
        }
        selectedWeekDay = parseWeekDay(weekDay)
        binding.containerRemindOnceWeek.tvValue.text = ReminderUtils.getWeekDayDisplayName(weekDay)

        // Each meal row repeats one pattern: checkbox from the option, then time parsed like the
        // once value with a fallback minute total when missing or unparsable, then split back into
        // the hour and minute fields, then name and formatted time shown.
        binding.containerBreakfast.cbReminder.isChecked = options[0].isChecked()
        val breakfastTime = try { options[0].getValue()?.let { when (it) { is String -> it.toInt(); is Double -> it.roundToInt(); else -> it as Int } } } catch (e: Exception) { ErrorLogger.logException(e); null } ?: 570
        cal = BaseCalendarUtils.convertTotalMinuteToCalendar(breakfastTime)
        breakfastHour = cal.get(Calendar.HOUR_OF_DAY)
        breakfastMinute = cal.get(Calendar.MINUTE)
        binding.containerBreakfast.tvMealName.text = options[0].getName()
        binding.containerBreakfast.tvTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(cal)

        binding.containerMorningSnack.cbReminder.isChecked = options[1].isChecked()
        val morningSnackTime = try { options[1].getValue()?.let { when (it) { is String -> it.toInt(); is Double -> it.roundToInt(); else -> it as Int } } } catch (e: Exception) { ErrorLogger.logException(e); null } ?: 690
        cal = BaseCalendarUtils.convertTotalMinuteToCalendar(morningSnackTime)
        morningSnackHour = cal.get(Calendar.HOUR_OF_DAY)
        morningSnackMinute = cal.get(Calendar.MINUTE)
        binding.containerMorningSnack.tvMealName.text = options[1].getName()
        binding.containerMorningSnack.tvTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(cal)

        binding.containerLunch.cbReminder.isChecked = options[2].isChecked()
        val lunchTime = try { options[2].getValue()?.let { when (it) { is String -> it.toInt(); is Double -> it.roundToInt(); else -> it as Int } } } catch (e: Exception) { ErrorLogger.logException(e); null } ?: 810
        cal = BaseCalendarUtils.convertTotalMinuteToCalendar(lunchTime)
        lunchHour = cal.get(Calendar.HOUR_OF_DAY)
        lunchMinute = cal.get(Calendar.MINUTE)
        binding.containerLunch.tvMealName.text = options[2].getName()
        binding.containerLunch.tvTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(cal)

        binding.containerSnack.cbReminder.isChecked = options[3].isChecked()
        val snackTime = try { options[3].getValue()?.let { when (it) { is String -> it.toInt(); is Double -> it.roundToInt(); else -> it as Int } } } catch (e: Exception) { ErrorLogger.logException(e); null } ?: 1080
        cal = BaseCalendarUtils.convertTotalMinuteToCalendar(snackTime)
        snackHour = cal.get(Calendar.HOUR_OF_DAY)
        snackMinute = cal.get(Calendar.MINUTE)
        binding.containerSnack.tvMealName.text = options[3].getName()
        binding.containerSnack.tvTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(cal)

        binding.containerDinner.cbReminder.isChecked = options[4].isChecked()
        val dinnerTime = try { options[4].getValue()?.let { when (it) { is String -> it.toInt(); is Double -> it.roundToInt(); else -> it as Int } } } catch (e: Exception) { ErrorLogger.logException(e); null } ?: 1290
        cal = BaseCalendarUtils.convertTotalMinuteToCalendar(dinnerTime)
        dinnerHour = cal.get(Calendar.HOUR_OF_DAY)
        dinnerMinute = cal.get(Calendar.MINUTE)
        binding.containerDinner.tvMealName.text = options[4].getName()
        binding.containerDinner.tvTime.text = BaseCalendarUtils.getTimeFormattedStringAMPM(cal)
    }

}
