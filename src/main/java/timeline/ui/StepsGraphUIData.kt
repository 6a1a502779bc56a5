/*
 * Holds immutable input for a steps graph: per-point values with time labels and tooltip flags,
 * y-axis labels, optional bubble text and a color.
 */
package timeline.ui

import androidx.compose.ui.graphics.Color

import kotlinx.collections.immutable.ImmutableList

data class StepsGraphUIData(
    val pointsData: ImmutableList<GraphData>,
    val yAxisData: ImmutableList<String>,
    val bubbleText: String?,
    val themeColor: Color
) {

    data class GraphData(
        val point: Float,
        val displayTime: String,
        val showToolTip: Boolean
    )
}
