/*
 * Takes the time chosen in a picker and stores it in the water-reminder fragment field that
 * matches the view's id: the daily time, the window start or the window end. Only start and end
 * are checked against each other, and a rejected choice shows a toast and redraws the stored time.
 */
package com.obvivio.basic.reminder.view.fragment

import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.FragmentActivity
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils

internal class TimeSetListener(
    private val view: TextView?,
    private val fragment: WaterReminderFragment,
    activity: FragmentActivity?
) : TimePickerHelper(activity) {

    override fun onTimeSet(timePicker: TimePicker, selectedHour: Int, selectedMinute: Int) {
        val id = view?.id
        if (id != null && id == fragment.binding.remindOnceHeader.btnTime.id) {
            fragment.remindOnceHour = selectedHour
            fragment.remindOnceMinute = selectedMinute
        } else if (id != null && id == fragment.binding.tvStartTime.id) {
            // Start must be at least an hour before end: with end 21:30, a start of 20:45 is
            // rejected and 20:30 is accepted.
            if (selectedHour > fragment.endHour - 1 || selectedHour == fragment.endHour - 1 &&
                selectedMinute > fragment.endMinute
            ) {
                ToastUtils.showMessage(R.string.invalid_time_range)
                fragment.updateStartTimeText()
            } else {
                fragment.startHour = selectedHour
                fragment.startMinute = selectedMinute
            }
        } else if (id != null && id == fragment.binding.tvEndTime.id) {
            // Mirror rule for the end: with start 09:30, 10:15 is rejected and 10:30 is accepted.
            if (selectedHour < fragment.startHour + 1 || selectedHour == fragment.startHour + 1 &&
                selectedMinute < fragment.startMinute
            ) {
                ToastUtils.showMessage(R.string.invalid_time_range)
                fragment.updateEndTimeText()
            } else {
                fragment.endHour = selectedHour
                fragment.endMinute = selectedMinute
            }
        }
    }
}
