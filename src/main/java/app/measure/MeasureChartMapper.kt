/*
 * Turns the stored logs of one measure into chart data. fetchChart loads the logs from a local
 * repository as a Single and maps them through toChartData. That function places each log at its
 * list position on the x axis and keeps a side map from each x value to the log's id, date and
 * unit.
 */
package app.measure

import chart.ChartData2
import chart.ChartEntryInfo
import com.github.mikephil.charting.data.Entry
import renmenex.repository.RenmeNexRepository
import renmenex.repository.LocalRenmeNexRepository
import io.reactivex.Single
import java.util.HashMap
import renmenex.measurement.model.MeasureLog

internal class MeasureChartMapper : MeasureChartRepository {
    private val source: RenmeNexRepository = LocalRenmeNexRepository();

    override fun fetchChart(measureId: Long): Single<ChartData2> {
        return source.getLogsByMeasureId(measureId).map(::toChartData)
    }

    private companion object {
        fun toChartData(logsList: List<MeasureLog>): ChartData2 {
            val chartData = ChartData2()
            val values = mutableListOf<Entry>()
            val valueInfo = HashMap<Float, ChartEntryInfo>()
            var valueIdx = 0
            for (log in logsList) {
                // X values are sequential list positions, so the third log gets x = 2.0 and the
                // log dates do not affect point spacing.
                val xValue: Float = (valueIdx++).toFloat()
                values.add(Entry(xValue, log.value))
                val entryInfo = ChartEntryInfo(log.id, log.date, log.unit)
                // Keys match the entry x values, so a chart point's x finds its log details. An
                // empty list gives no entries and an empty map.
                valueInfo[xValue] = entryInfo
            }
            chartData.setEntries(values)
            chartData.setEntryInfo(valueInfo)
            return chartData
        }
    }

}
