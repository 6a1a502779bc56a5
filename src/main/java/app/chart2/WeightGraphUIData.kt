/*
 * Holds the data the weight graph needs: point values, axis labels, the y step, the starting
 * point, the theme color and optional month text.
 */
package app.chart2

import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList

data class WeightGraphUIData(
    val pointsData: ImmutableList<Float>,
    val xAxisData: ImmutableList<String>,
    val yAxisData: ImmutableList<String>,
    val yStep: Int,
    val startingPoint: Int = 0,
    val monthText: String? = null,
    val themeColor: Color,
)
