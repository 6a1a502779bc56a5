/*
 * Bundles chart LineData, a Long last-CGM date and coloring rules. @Immutable tells Compose that
 * the value does not change once it is built.
 */
package app.dashboard.model3

import androidx.compose.runtime.Immutable
import app.glucose.data.CgmColoringRule
import app.collections.immutable.ImmutableList
import com.github.mikephil.charting.data.LineData

@Immutable
data class GlucoseGraphData(
    val lastCgmDate: Long,
    val lineData: LineData,
    val coloringRules: ImmutableList<CgmColoringRule>,
)
