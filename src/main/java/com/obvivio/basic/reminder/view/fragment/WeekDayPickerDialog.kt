/*
 * Week-day picker for the water reminder: saving puts the chosen entry on the week row's button
 * and its index in weekDayIndex.
 */
package com.obvivio.basic.reminder.view.fragment

import com.obvivio.basic.utils.SingleNumberPickerDialog

internal class WeekDayPickerDialog(private val fragment: WaterReminderFragment) : SingleNumberPickerDialog() {

    override fun onSaveClick(array: Array<String>, oldIndex: Int, newIndex: Int) {
        fragment.binding.weekHeader.btnTime.text = array[newIndex]
        fragment.weekDayIndex = newIndex
    }
}
