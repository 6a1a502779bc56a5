package chartformat

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * A chart value formatter whose labels come from [formatValue]: axis, bar and point labels all
 * format their value through it.
 */
abstract class ChartValueFormatter : ValueFormatter() {
    abstract fun formatValue(value: Float): String

    override fun getFormattedValue(value: Float): String = formatValue(value)
}
