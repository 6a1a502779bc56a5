package resources

import com.obvivio.basic.R

/**
 * The dialog theme the symptom tracker's date and time pickers open with (`DatePickerHelper`'s
 * `showDatePickerWithRange` and `TimePickerHelper`'s `showTimePickerDialog` take a style): the
 * app's date picker dialog theme.
 */
object PickerRequestCodes {
    val DEFAULT: Int = R.style.DatePickerDialogTheme
}
