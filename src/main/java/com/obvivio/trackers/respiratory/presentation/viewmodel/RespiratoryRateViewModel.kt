/*
 * Loads respiratory rate readings for a number of days, turns them into chart entries placed by
 * minutes from the start of the first reading's day, and publishes them through a flow that
 * replays the latest value. Callers collect getGraphFlow and call fetchRespiratoryRateGraphData to
 * refresh it.
 */
package com.obvivio.trackers.respiratory.presentation.viewmodel

import analytics.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.chart.ChartTimeFormats
import com.github.mikephil.charting.data.Entry
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.trackers.respiratory.data.getRespiratoryRateGraphData as getRespiratoryRates
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import health.metrics.GraphData

class RespiratoryRateViewModel(
    private val vitalsRepo: VitalsRepo,
    private val coroutineProvider: DispatcherProvider
) : BaseViewModel() {

    // Replays the latest graph data to new collectors
    private val graphChannel = MutableSharedFlow<GraphData>(1)

    private suspend fun getGraphData(days: Int): GraphData {
        val rates = vitalsRepo.getRespiratoryRates(days)

        // bail-out
        if (rates.isEmpty()) return GraphData(0, emptyList())

        // calculating base date
        val startOfTheDay = DateUtils2.getStartOfDay(rates.first().timestamp)
        val graphData = mutableListOf<Entry>()
        for (rate in rates) {
            val xVal = ChartTimeFormats.minutesBetween(startOfTheDay, rate.timestamp)
            graphData += Entry(xVal, rate.value.toFloat())
        }

        // All entries form one series, so the list holds exactly one element.
        return GraphData(startOfTheDay, listOf(graphData))
    }

    fun fetchRespiratoryRateGraphData(days: Int = 30) {
        // On failure nothing is emitted, so collectors keep the last replayed graph.
        viewModelScope.launch(coroutineProvider.io()) {
            try {
                graphChannel.emit(getGraphData(days))
            } catch (e: Throwable) {
                CrashReporter.logException(e)
            }
        }
    }

    fun getGraphFlow(): SharedFlow<GraphData> = graphChannel

    companion object
}
