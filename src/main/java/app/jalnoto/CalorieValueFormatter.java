/*
 * Turns a chart value into label text, the result of ObvivioUtils.roundedIntValue as a string, and
 * leaves a label of exactly zero blank.
 */
package app.jalnoto;

import com.obvivio.basic.utils.ObvivioUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class CalorieValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        if (value == 0) {
            return "";
        }
        return String.valueOf(ObvivioUtils.roundedIntValue(value));
    }

}
