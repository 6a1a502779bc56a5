/*
 * Shows a dialog with a time picker for a meal, and the user can leave it only through its two
 * buttons. Only the positive button sends the chosen hour and minute to the callback. The picker's
 * change listener keeps newHr and newMin current, and the positive handler reads them at click
 * time.
 */
package app.mealtime

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.binding4.TimePickerBinding
import com.obvivio.basic.R

private fun onPositiveClicked(
    dialogListener: (Int, Int) -> Unit,
    newHr: Int,
    newMin: Int,
    dialog: DialogInterface,
    which: Int
) {
    dialogListener(newHr, newMin)
    // Cancelling only closes the dialog; the listener has already run with the picked time.
    dialog.cancel()
}

private fun onNegativeClicked(dialog: DialogInterface, which: Int) {
    dialog.cancel()
}

fun showMealTimePicker(
    context: Context,
    defaultHr: Int,
    defaultMin: Int,
    mealType: String,
    dialogListener: (Int, Int) -> Unit
) {
    var newHr = defaultHr
    var newMin = defaultMin

    val binding = TimePickerBinding.inflate(LayoutInflater.from(context), null, false)
    binding.picker.hour = newHr
    binding.picker.minute = newMin
    // Reading the values back makes newHr and newMin match what the picker actually holds after
    // the assignment.
    newHr = binding.picker.hour
    newMin = binding.picker.minute

    val dialogBuilder = AlertDialog.Builder(context, R.style.mealTimePickerTheme)
    dialogBuilder.setMessage(context.resources.getString(R.string.mealTimePickerMessage, mealType))
    // Back presses and outside touches cannot close the dialog.
    dialogBuilder.setCancelable(false)

    dialogBuilder.setView(binding.root)
    // Kotlin lambdas capture local vars by reference, so this sees the time-changed listener's
    // latest values, not the defaults.
    dialogBuilder.setPositiveButton(R.string.mealTimePickerPositive) { dialog, which ->
        onPositiveClicked(
            dialogListener,
            newHr,
            newMin,
            dialog,
            which
        )
    }
    dialogBuilder.setNegativeButton(R.string.negativeButtonLabel) { dialog, which ->
        onNegativeClicked(dialog, which)
    }

    binding.picker.setOnTimeChangedListener { _, hour, minute ->
        newHr = hour
        newMin = minute
    }

    val dialog = dialogBuilder.create()
    dialog.show()
    // The message view only exists after show(); if it is not found, the styling is skipped.
    val messageView = dialog.findViewById<TextView>(android.R.id.message)
    messageView?.setTextAppearance(R.style.dialogMessageTextAppearance)
}
