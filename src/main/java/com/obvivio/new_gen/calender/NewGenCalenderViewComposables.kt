/*
 * Supplies a reusable calendar month-content slot that draws only the header for each month.
 */
package com.obvivio.new_gen.calender

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.kizitonwose.calendar.core.CalendarMonth

object NewGenCalenderViewComposables {
    val monthContent: @Composable (ColumnScope.(CalendarMonth) -> Unit) = {
        renderMonthHeader(it)
    }
}
