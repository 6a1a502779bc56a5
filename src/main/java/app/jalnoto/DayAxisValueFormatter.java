/*
 * Turns a chart x-value into a day label. The value counts days forward from thirty days before
 * the calendar given by DateUtils2.getCalendar(). The label is the capitalized weekday, a slash,
 * and the day of the month.
 */
package app.jalnoto;

import com.obvivio.base.utils.DateUtils2;
import com.obvivio.base.utils.BaseUtils;

import java.util.Calendar;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class DayAxisValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        Calendar newCalendar = DateUtils2.getCalendar();
        newCalendar.add(Calendar.DATE, -30);
        // The int cast drops the fraction, so 29.9 counts as 29. A value of 30 lands back on the
        // starting day.
        newCalendar.add(Calendar.DATE, (int)value);
        return BaseUtils.capitalizeFirstLetter(DateUtils2.getDayofTheWeek(newCalendar)) + '/' + newCalendar.get(Calendar.DATE);
    }
}
