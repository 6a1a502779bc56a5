/*
 * Contract for loading the chart data of one measure id as an Rx Single.
 */
package app.measure

import chart.ChartData2
import io.reactivex.Single

interface MeasureChartRepository {
    fun fetchChart(measureId: Long): Single<ChartData2>
}
