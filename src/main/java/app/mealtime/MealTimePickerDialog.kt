package app.mealtime

import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat

/**
 * The time picker of a logged food's consumed time: a system time dialog set to [hour]:[minute],
 * titled with the meal's name; the chosen hour (0-23) and minute go to [onTimeSelected].
 */
fun showMealTimePicker(
    context: Context,
    hour: Int,
    minute: Int,
    mealName: String?,
    onTimeSelected: (Int, Int) -> Unit
) {
    val dialog = TimePickerDialog(
        context,
        { _, selectedHour, selectedMinute -> onTimeSelected(selectedHour, selectedMinute) },
        hour,
        minute,
        DateFormat.is24HourFormat(context)
    )
    if (!mealName.isNullOrEmpty()) {
        dialog.setTitle(mealName)
    }
    dialog.show()
}
