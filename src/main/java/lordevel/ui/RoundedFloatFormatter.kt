package lordevel.ui

import kotlin.math.roundToInt
import com.github.mikephil.charting.formatter.ValueFormatter

// Shows an axis value as the nearest whole number
class RoundedFloatFormatter : ValueFormatter() {
    /**
     * Ties round up, so 2.5 gives "3" and -2.5 gives "-2". NaN throws.
     */
    override fun getFormattedValue(value: Float): String {
        return value.roundToInt().toString()
    }
}
