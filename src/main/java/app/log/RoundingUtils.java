/*
 * Rounds doubles half-up by way of their decimal string form, and formats a rounded value with a
 * fixed number of fraction digits.
 */
package app.log;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.util.Locale;

public class RoundingUtils {

    @SuppressLint("DefaultLocale")
    public static double roundTo(double value, int roundTo) {
        try {
            // Building the BigDecimal from the string avoids the binary expansion, so 2.675 at
            // scale 2 becomes 2.68. NaN or infinity throw NumberFormatException and give 0.0.
            BigDecimal bd = new BigDecimal(String.valueOf(value));
            return bd.setScale(roundTo, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (NumberFormatException exception) {
            return 0.0;
        }
    }

    public static float roundToOneDecimal(double value) {
        try {
            BigDecimal bd = new BigDecimal(String.valueOf(value));
            return bd.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (NumberFormatException exception) {
            return 0f;
        }
    }

    public static String formatFixed(double value, int fractionDigits) {
        double rounded = roundTo(value, fractionDigits);
        // With fractionDigits 2 the pattern is %.2f, and any comma in the result is replaced by a
        // dot.
        String pattern = "%." + fractionDigits + "f";
        return String.format(Locale.CHINA, pattern, rounded)
                .replace(",", ".");
    }
}
