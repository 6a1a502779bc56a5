package ui

import android.app.Activity
import android.view.View

/**
 * The date picker strip under a tracker's toolbar (written from its callers): [pickerView] is the
 * included picker, collapsed until the date label is tapped; dates up to [restrictedMonths] months
 * back can be picked, future dates only when [allowFutureDates].
 */
class CalendarPicker(
    private val activity: Activity,
    private val pickerView: View,
    val restrictedMonths: Int,
    val allowFutureDates: Boolean,
    val collapseOnPick: Boolean
) {

    /** Shows ([expanded]) or hides the picker. */
    fun setExpanded(expanded: Boolean) {
        if (activity.isFinishing) {
            return
        }
        pickerView.visibility = if (expanded) View.VISIBLE else View.GONE
    }
}
