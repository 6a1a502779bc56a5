/*
 * Turns a chart axis value into the day label of the graph entry at that index, or "" past the
 * end.
 */
package lordevel.ui

import lordevel.ui.GraphUIData as GraphUiData
import com.github.mikephil.charting.formatter.ValueFormatter

class GraphLabelFormatter(private val graphData: List<GraphUiData>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return if (value < graphData.size) graphData[value.toInt()].day.orEmpty() else ""
    }
}
