/*
 * Holds chart entries plus extra log details, keyed by a float.
 */
package chart.model

import com.github.mikephil.charting.data.Entry

class ChartData2 {
    var entries: List<Entry>? = null
    var extraLogs: Map<Float,ExtraLogData>? = null

}
