/*
 * Turns chart values into whole-number labels by rounding each float to the nearest integer.
 */
package com.obvivio.lordevel.ui

import com.github.mikephil.charting.formatter.ValueFormatter
import kotlin.math.roundToInt

class IntegerValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Ties round toward positive infinity, so 2.5 shows as 3 and -2.5 as -2.
        return value.roundToInt().toString()
    }
}
