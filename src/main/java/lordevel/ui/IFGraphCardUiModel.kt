/*
 * Holds a fasting goal, its average as number and display text, and graph points.
 */
package lordevel.ui

import lordevel.ui.GraphUIData as GraphUiData

data class IFGraphCardUiModel(
    val fastingGoal: Float,
    val fastingAvg: Float,
    val fastingAvgText: String,
    val graphData: List<GraphUiData>
)
