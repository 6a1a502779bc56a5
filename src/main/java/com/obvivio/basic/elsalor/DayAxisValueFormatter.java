/*
 * Turns a chart x value into a "weekday/day-of-month" label. It counts that many whole days
 * forward from thirty days before the calendar that DateUtils2.getCalendar returns.
 */
package com.obvivio.basic.elsalor;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseUtils;

import java.util.Calendar;

public class DayAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        Calendar cal = DateUtils2.getCalendar();
        cal.add(Calendar.DATE, -30);
        // The float is truncated, so 30.7 adds 30 days and lands back on the base date.
        cal.add(Calendar.DATE, (int) value);
        return BaseUtils.capitalizeFirstLetter(DateUtils2.getDayofTheWeek(cal)) + "/" + cal.get(Calendar.DAY_OF_MONTH);
    }
}
