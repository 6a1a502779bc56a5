/*
 * Chart start time, paired with several lists of chart entry points.
 */
package health.metrics

import com.github.mikephil.charting.data.Entry

data class GraphData(
        val startDate: Long,
        val entries: List<List<Entry>>
)
