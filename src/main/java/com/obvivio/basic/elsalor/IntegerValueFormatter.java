/*
 * Labels chart values as rounded integers and leaves an exact zero blank, so zero values show no
 * text.
 */
package com.obvivio.basic.elsalor;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.obvivio.basic.utils.ObvivioUtils;

public class IntegerValueFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        if(value == 0){
            return "";
        }else{
            return String.valueOf(ObvivioUtils.roundedIntValue(value));
        }
    }
}
