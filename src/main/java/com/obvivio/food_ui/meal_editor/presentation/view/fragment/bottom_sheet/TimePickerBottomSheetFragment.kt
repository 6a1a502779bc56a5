/*
 * Bottom sheet that lets the user pick a time for one meal and hands the edited meal back to the
 * host activity. `newInstance` stores the full meal list and the current meal in arguments, and
 * `onViewCreated` reads them back and presets the picker. Each picker change is turned into
 * minutes, then checked first against the other meals and then against the view model's eating
 * window. The result enables or disables Done and shows or hides an error line. Done copies the
 * current meal with the chosen minutes and passes it to the listener that `onAttach` takes from
 * the host context, then dismisses the sheet.
 */
package com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import app.ui.binding4.TimePickerBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.food_ui.meal_editor.presentation.viewmodel.IxraDexViewModel
import com.obvivio.food_ui.meal_editor.util.MealsAndTimingsDataItem
import com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet.Hilt_TimePickerBottomSheetFragment as BaseBottomSheetFragment
import timeselection.TimeSelectionBottomSheetListener
import java.util.Calendar

class TimePickerBottomSheetFragment : BaseBottomSheetFragment<TimePickerBinding>() {

    private val viewModel by activityViewModels<IxraDexViewModel>()
    /**
     * -1 means the time has not been changed since the sheet opened. The picker is preset before
     * its listener is registered, so the preset alone leaves this at -1.
     */
    private var selectedTimeInMin: Int = -1
    private var currentListItem: MealsAndTimingsDataItem.ListItem? = null
    private var selectedMealsList: List<MealsAndTimingsDataItem.ListItem>? = null
    /**
     * Null when the host context does not implement the interface; the exception in `onAttach` is
     * only logged, so Done then applies nothing.
     */
    private var listener: TimeSelectionBottomSheetListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TimePickerBinding {
        return TimePickerBinding.inflate(inflater, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            if (context !is TimeSelectionBottomSheetListener) {
                throw RuntimeException("Activity needs to implement TimeSelectionListener")
            }
            listener = context
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in `onCreate` so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.bottomSheetDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the binding setup below, because the preset time and the title both read
        // `currentListItem`.
        readArguments()

        binding.run {
            button.setOnClickListener(::onDoneClick)

            picker.apply {
                // Preset runs before `setOnTimeChangedListener`, so the initial value triggers no
                // validation and leaves Done in its layout-defined state.
                setTimePickerTime(this, currentListItem?.option?.timeInMin)
                setOnTimeChangedListener {
                        timePicker, hourOfDay, minute -> onTimeChanged(
                        this@run,
                        timePicker,
                        hourOfDay,
                        minute
                    )
                }
            }

            // Falls back to the generic meal string when the item or its display name is missing.
            val mealType = currentListItem?.option?.mealTypeDisplayName ?: getString(R.string.meal)
            val mealTypeText = resources.getString(R.string.timePickerTitle, mealType)

            valueText.text = HtmlUtils.fromHtml(mealTypeText)
            subtitleText.text = getString(R.string.timePickerSubtitle)
        }
    }

    private fun onDoneClick(v: View?) {
        currentListItem?.option?.mealTypeDisplayName?.let {
            viewModel.logMealTimingChange(
                it,
                "done_click"
            )
        }
        // Both are required: if the picker was never moved, `selectedTimeInMin` is still -1 and no
        // item is applied.
        if (currentListItem != null && selectedTimeInMin != -1) {
            // `copy` keeps every other field of the item and replaces only `option.timeInMin`.
            val newItem = currentListItem?.copy(
                option = currentListItem!!.option.copy(
                    timeInMin = selectedTimeInMin
                )
            )!!
            listener?.applyItem(newItem)
        }

        // A failing dismiss is logged rather than rethrown.
        try {
            dismiss()
        } catch (e: Throwable) {
            CrashReporter.logException(e)
        }
    }

    private fun readArguments() {
        currentListItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("current_list_item", MealsAndTimingsDataItem.ListItem::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable("current_list_item")
        }

        selectedMealsList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(
                "selected_meal_list",
                MealsAndTimingsDataItem.ListItem::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelableArrayList("selected_meal_list")
        }
    }

    private fun onTimeChanged(
        binding: TimePickerBinding,
        timePicker: TimePicker?,
        hourOfDay: Int,
        minute: Int
    ) {
        selectedTimeInMin = toMinutes(hourOfDay, minute)

        // The same-time check runs first, so a conflict error wins over an eating-window error,
        // and only the conflict path logs an event.
        val existingCompParam = findConflictingItem(currentListItem)

        if (existingCompParam != null) {
            binding.titleText.visibility = View.VISIBLE
            updateDoneButton(false)
            binding.titleText.text =
                resources.getString(R.string.mealWithSameTimeError, existingCompParam.option.mealTypeDisplayName)
            viewModel.logMealEditingEvent(
                "error_shown",
                "meal_with_same_time"
            )
        } else if (!viewModel.isTimeInEatingWindow(selectedTimeInMin)) {
            binding.titleText.visibility = View.VISIBLE
            updateDoneButton(false)
            binding.titleText.text =
                resources.getString(R.string.notInEatingWindowError)
        } else {
            updateDoneButton(true)
            // `INVISIBLE` rather than `GONE`, so the error line keeps its space and the layout
            // does not jump.
            binding.titleText.visibility = View.INVISIBLE
        }
    }

    private fun updateDoneButton(isBtnEnabled: Boolean) {
        binding.run {
            button.isEnabled = isBtnEnabled

            val colorWhite =
                ContextCompat.getColor(requireContext(), R.color.white)
            val colorLightWhite =
                ContextCompat.getColor(requireContext(), R.color.lightWhite)

            // Colours follow the enabled state just assigned to the button: white on the enabled
            // background, light white on the disabled one.
            if (button.isEnabled) {
                button.setTextColor(colorWhite)
                button.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.enabledButtonBackground))
            } else {
                button.setTextColor(colorLightWhite)
                button.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.disabledButtonBackground))
            }
        }
    }

    private fun setTimePickerTime(timePicker: TimePicker, timeInMin: Int?) {
        timeInMin?.let {
            // Treats the value as minutes since midnight; for example, 450 gives hour 7 and minute
            // 450 - 420 = 30.
            val hour = it / 60
            timePicker.currentHour = hour
            timePicker.currentMinute = it - (hour * 60)
        }
    }

    /**
     * Only the first meal at the selected minute is compared. If that meal equals the current
     * item, no conflict is reported.
     */
    private fun findConflictingItem(currentListItem: MealsAndTimingsDataItem.ListItem?): MealsAndTimingsDataItem.ListItem? {
        val firstOrNull = selectedMealsList?.firstOrNull {
            it.option.timeInMin == selectedTimeInMin
        }

        return if (firstOrNull != null) {
            if (firstOrNull != currentListItem) {
                firstOrNull
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Builds a `Calendar` from `DateUtils2` with the picked hour and minute, and leaves the minute
     * total to `DateUtils2.getTotalMinutes`.
     */
    private fun toMinutes(hourOfDay: Int, minute: Int): Int {
        val calendar = DateUtils2.getCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)

        return DateUtils2.getTotalMinutes(calendar)
    }

    companion object {
        fun newInstance(
            selectedMeals: ArrayList<MealsAndTimingsDataItem.ListItem>,
            currentMeal: MealsAndTimingsDataItem.ListItem
        ): TimePickerBottomSheetFragment {
            val fragment = TimePickerBottomSheetFragment()
            val args = Bundle()
            // These keys must match the ones `readArguments` uses, or both fields stay null.
            args.putParcelableArrayList("selected_meal_list", selectedMeals)
            args.putParcelable("current_list_item", currentMeal)
            fragment.arguments = args
            return fragment
        }
    }
}
