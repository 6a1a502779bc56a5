/*
 * Groups glucose readings, aggregated step counts and offset history so one chart receives them
 * together.
 */
package app.cgm.data

import com.obvivio.cgm.libre1.data.GlucoseData
import app.glucose.data.StepsAggregatedData
import offsethistory.OffsetHistoryItem

data class BiosChartData(
    val glucoseData: List<GlucoseData>,
    val stepsData: List<StepsAggregatedData>,
    val offsetData: List<OffsetHistoryItem>
)
