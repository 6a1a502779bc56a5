/*
 * Loads heart-rate data from VitalsRepo on the IO dispatcher and publishes it through two
 * replaying shared flows, one with chart sessions and one with the resting heart rate.
 * fetchHeartRateGraphData turns raw logs into chart entries split into sessions. selectDate and
 * fetchRestingHeartRateData share selectedDate, so picking the same day again skips the reload.
 * Failures go to CrashReporter and leave the flows unchanged.
 */
package com.obvivio.trackers.heartrate.presentation.viewmodel

import analytics.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.chart.ChartTimeFormats
import com.github.mikephil.charting.data.Entry
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.integrations.data.VitalsRepo
import com.obvivio.trackers.heartrate.data.getHeartRateGraphData as fetchHeartRateLogs
import com.obvivio.trackers.heartrate.data.fetchRestingHeartRateSince
import dispatchers.DispatcherProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import health.metrics.GraphData
import health.metrics.HeartRateLog

class HeartRateViewModel(
    private val vitalsRepo: VitalsRepo,
    private val coroutineProvider: DispatcherProvider
) : BaseViewModel() {

    /**
     * replay = 1 lets a collector that subscribes after a load still receive the latest value.
     */
    private val graphData = MutableSharedFlow<GraphData>(replay = 1)
    private val restingHeartRate = MutableSharedFlow<Long>(replay = 1)

    private var selectedDate: Long = 0L

    /**
     * Compares start-of-day values, so two times on the same day count as a repeat and trigger no
     * reload.
     */
    fun selectDate(date: Long) {
        if (DateUtils2.getStartOfDay(date) ==
            DateUtils2.getStartOfDay(selectedDate)
        ) {
            return
        }

        fetchRestingHeartRateData(date)
    }

    fun getGraphData(): SharedFlow<GraphData> = graphData

    fun getRestingHeartRate(): SharedFlow<Long> = restingHeartRate

    fun fetchHeartRateGraphData(days: Int = 30) {
        viewModelScope.launch(coroutineProvider.io()) {
            runCatching {
                val logs = vitalsRepo.fetchHeartRateLogs(days)
                graphData.emit(buildChartData(logs = logs))
            }.onFailure(CrashReporter::logException)
        }
    }

    fun fetchRestingHeartRateData(date: Long = System.currentTimeMillis()) {
        selectedDate = date
        viewModelScope.launch(coroutineProvider.io()) {
            runCatching {
                restingHeartRate.emit(vitalsRepo.fetchRestingHeartRateSince(date))
            }.onFailure(CrashReporter::logException)
        }
    }

    private fun buildChartData(logs: List<HeartRateLog>): GraphData {
        if (logs.isEmpty()) {
            return GraphData(
                startDate = 0L,
                entries = emptyList()
            )
        }

        // Entries are read in list order, with x as minutes from the start of the first log's day
        // and y as bpm. A gap over 60*60*1000 ms (one hour) starts a new session, e.g. logs at
        // 08:00, 08:30 and 10:00 give sessions [08:00, 08:30] and [10:00]. previousTimestamp
        // starts at midnight, but the first log never splits because the session is still empty.
        val startTime = DateUtils2.getStartOfDay(logs.first().timestamp)
        val entries = mutableListOf<MutableList<Entry>>()
        var currentSession = mutableListOf<Entry>()
        var previousTimestamp = startTime

        logs.forEach { log ->
            val timeDifference = log.timestamp - previousTimestamp
            val entry = Entry(
                ChartTimeFormats.minutesBetween(
                    startDate = startTime,
                    date = log.timestamp
                ),
                log.bpm.toFloat()
            )

            if (timeDifference > 60 * 60 * 1000 && currentSession.isNotEmpty()) {
                entries.add(currentSession)
                currentSession = mutableListOf()
            }

            currentSession.add(entry)
            previousTimestamp = log.timestamp
        }

        if (currentSession.isNotEmpty()) {
            entries.add(currentSession)
        }

        return GraphData(
            startDate = startTime,
            entries = entries
        )
    }
}
