package app.jalnoto;

import com.obvivio.basic.utils.ObvivioUtils;

import chart.AxisValue;

public class CalorieValueFormatter extends AxisValue {

    @Override
    public String formatValue(float value) {
        // Zero becomes an empty label so the axis shows no text at zero.
        if (value == 0) {
            return "";
        }
        return String.valueOf(ObvivioUtils.roundedIntValue(value));
    }

}
