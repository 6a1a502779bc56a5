package qn.scale.core;

import java.math.BigDecimal;
import java.util.Locale;

public class NumberRounder {
    private static final Double fatFactor = 0.03527;

    public static Double roundTo(Double value, int scale) {
        // The value is first converted to its shortest decimal string, so the half-up
        // step rounds a decimal string rather than the raw binary double.
        String pattern = Double.toString(value);
        BigDecimal hp = new BigDecimal(pattern);
        return hp.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
