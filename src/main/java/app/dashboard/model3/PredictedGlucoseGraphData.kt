/*
 * Bundles a start time, optional titles and chart LineData for a graph; @Immutable lets Compose
 * treat each instance as stable.
 */
package app.dashboard.model3

import androidx.compose.runtime.Immutable
import com.github.mikephil.charting.data.LineData

@Immutable
data class PredictedGlucoseGraphData(
    val startDate : Long,
    val title: String?,
    val subtitle: String?,
    val lineData: LineData,
)
