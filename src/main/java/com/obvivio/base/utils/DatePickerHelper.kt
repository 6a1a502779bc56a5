package com.obvivio.base.utils

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.annotation.StyleRes
import java.util.Calendar
import com.obvivio.base.utils.CrashReporter as ErrorLogger

/**
 * Helper class for handling DatePicker operations.
 */
abstract class DatePickerHelper(private val context: Context) {

    /**
     * Must implement in sub classes
     */
    abstract fun onDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int)

    /**
     * Function to initialize the DatePickerDialog
     * @param styleResId is the style of dialog
     * @param currentDate is the dateToPreset
     * @param minDate is the minDatePickerDate
     * @return dialog created, or null on failure
     */
    fun showDatePickerWithMinDate(
        @StyleRes styleResId: Int,
        currentDate: Calendar,
        minDate: Calendar
    ): DatePickerDialog? {
        // Any failure while building or showing the dialog is logged, and the method then returns
        // null rather than throwing.
        try {
            // Calendar.MONTH is zero-based, matching what DatePickerDialog expects, so no
            // adjustment is applied.
            val dpDialog = DatePickerDialog(
                context,
                styleResId,
                { datePicker, year, month, dayOfMonth -> onDateSet(datePicker, year, month, dayOfMonth) },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH)
            )
            // The lower bound is applied after construction, so a preset date earlier than minDate
            // is left to the picker to resolve.
            dpDialog.datePicker.minDate = minDate.timeInMillis
            dpDialog.show()
            return dpDialog
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return null
        }
    }

    /**
     * Function to initialize the DatePickerDialog
     * @param styleResId is the style of dialog
     * @param currentDate is the dateToPreset
     * @param minDate is the minDatePickerDate
     * @param maxDate is the maxDatePickerDate
     * @return dialog created, or null on failure
     */
    fun showDatePickerWithRange(
        @StyleRes styleResId: Int,
        currentDate: Calendar,
        minDate: Calendar,
        maxDate: Calendar
    ): DatePickerDialog? {
        try {
            val dpDialog = DatePickerDialog(
                context,
                styleResId,
                { datePicker, year, month, dayOfMonth -> onDateSet(datePicker, year, month, dayOfMonth) },
                currentDate.get(Calendar.YEAR),
                currentDate.get(Calendar.MONTH),
                currentDate.get(Calendar.DAY_OF_MONTH)
            )
            // maxDate is set before minDate, so the bounds are applied in a fixed order on every
            // call; callers must pass minDate no later than maxDate.
            dpDialog.datePicker.let {
                it.maxDate = maxDate.timeInMillis
                it.minDate = minDate.timeInMillis
            }
            dpDialog.show()
            return dpDialog
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return null
        }
    }
}
