/*
 * Labels chart x-axis values with dates: each x is looked up in the entry map and its entry's date
 * is formatted, while unmapped x values or a null calendar yield an empty label.
 */
package com.obvivio.basic.renmenex.presentation

import chart.ChartEntryInfo
import com.obvivio.base.utils.DateUtils2
import com.github.mikephil.charting.formatter.ValueFormatter

class DateAxisFormatter(private val map: Map<Float, ChartEntryInfo>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        if (!map.containsKey(value)) {
            return ""
        }

        val entryInfo = map[value]
        val nextDate = entryInfo?.date

        return DateUtils2.getCalendarFromDateTimeString(
            nextDate,
            "yyyy-MM-dd"
        )?.let { DateUtils2.getDateMonthString(it) } ?: ""
    }
}
