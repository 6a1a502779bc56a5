/*
 * Supplies a CGM dashboard with Flows of a day's glucose aggregate, chart points merged with
 * offset readings, and prediction chart data. Each date the caller emits is turned into a time
 * range by PredictionCalculator.getTimeRange, using the stored last sync time, and then into a
 * database query. flatMapLatest drops the query for an earlier date as soon as a newer date
 * arrives. Preference reads decide which query runs and which glucose value each point uses. The
 * refresh methods fetch remote config and prediction data into cgmPreference, where the
 * synchronous getters and the prediction Flow read them.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import android.content.Context
import android.text.format.DateUtils
import cgmanalytics.CgmAnalytics
import cgmdashboard.GlucoseDayAggregate
import cgmdashboard.GraphData
import cgmdashboard.PredictedGraphData
import cgmdata.CgmConfigData
import cgmoffset.OffsetPoint
import cgmprediction.PredictionCalculator
import cgmpreference.CgmPreference
import cgmrepository.CgmRepository
import chartdata.ChartDataFactory
import com.obvivio.base.BaseApplication
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.DateTimeUtils
import com.obvivio.base.utils.ErrorReporter
import com.obvivio.basic.cgm.domain.CGMUtils
import com.obvivio.basic.persistence.AppPreferences
import com.obvivio.basic.rest.LibreProScanPopupConfig
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.utils.SensorType
import com.obvivio.fa.FaPreference
import analytics2.toCalendar
import glucosechart.GlucosePoint
import immutablecollections.ImmutableCollections
import java.time.LocalDate
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class CgmUseCase(
    private val context: Context,
    private val repository: CgmRepository,
    private val cgmPreference: CgmPreference,
    private val cgmDatabase: CgmDatabase,
    private val faPreference: FaPreference,
) {

    /**
     * LIBRE_PRO_H sensors are never eligible, even for test users; every other sensor type follows
     * faPreference.isTestUser.
     */
    private suspend fun isFaEligible(): Boolean {
        return when (getSensorType()) {
            SensorType.LIBRE_PRO_H -> false
            else -> faPreference.isTestUser()
        }
    }

    private fun getSensorId(): String? = cgmPreference.getSensorId()

    private suspend fun getSensorState(): CGMSensorState {
        return CGMSensorState.fromValue(cgmPreference.getSensorState())
    }

    private fun getSensorType() = SensorType.fromValue(cgmPreference.getSensorType())

    /**
     * Chooses one of three DAO queries. A test user with calibration gets the calibrated test
     * aggregate, and a test user without calibration gets the test aggregate. A user who is not a
     * test user gets the plain aggregate, and calibrationEnabled is ignored. Each emitted row is
     * then rebuilt with sync, sensor and window details.
     */
    private fun getGlucoseAggregateAndConfig(
        testUser: Boolean,
        calibrationEnabled: Boolean,
        startTs: Long,
        endTs: Long,
        currentSensorId: String,
    ) = if (testUser) {
        if (calibrationEnabled) {
            cgmDatabase.glucoseDao()
                .getCalibratedTestDayAggregate(startTs, endTs, currentSensorId)
        } else {
            cgmDatabase.glucoseDao()
                .getTestDayAggregate(startTs, endTs, currentSensorId)
        }
    } else {
        cgmDatabase.glucoseDao()
            .getDayAggregate(startTs, endTs, currentSensorId)
    }.map { glucoseDayAggregate ->
        val lastSyncTime = cgmPreference.getLastSyncTime()
        // A last sync time of zero or less is treated as no sync, so the string stays null instead
        // of formatting the epoch.
        val lastSyncTimeString = if (lastSyncTime > 0) {
            DateUtils.formatDateTime(
                context,
                lastSyncTime,
                DateUtils.FORMAT_SHOW_TIME,
            )
        } else {
            null
        }
        // The day start comes from the aggregate's own date, not from the date the caller
        // selected.
        val dayStart = DateTimeUtils.getStartOfDay(glucoseDayAggregate.date)
        // The UI config and sensor state are read again on each database emission, so a preference
        // change alone does not trigger a new value.
        val cgmUiConfig = getUiConfig()
        val sensorState = getSensorState()
        GlucoseDayAggregate(
            da = glucoseDayAggregate.da,
            average = glucoseDayAggregate.average,
            date = glucoseDayAggregate.date,
            dayBeginTimeInMs = dayStart.time.time,
            tir = glucoseDayAggregate.tir,
            sensorState = sensorState,
            readingStartTime =
                cgmUiConfig.readingWindow.startTime,
            readingEndTime =
                cgmUiConfig.readingWindow.endTime,
            activationDateTime =
                cgmPreference.getActivationDateTime(),
            lastLaunchTimeSync = lastSyncTime,
            lastLaunchTimeSyncString = lastSyncTimeString,
            isBackFillingAllowed = isPredictionAllowed(sensorState),
        )
    }

    /**
     * In the filter, the short-circuit on the key means the sensor state and the offset flag are
     * read only for the "cgm_offset" entry. Every other entry is always kept.
     */
    private suspend fun getUiConfig(): CgmConfigData {
        val cgmUiConfig = CGMUtils.getCgmUiConfig(context, cgmPreference)
        val configs = cgmUiConfig.configs
        return if (configs == null) {
            cgmUiConfig.copy(configs = null)
        } else {
            cgmUiConfig.copy(
                // The offset entry is kept only for an active sensor with offsets enabled
                configs = configs.filter { item ->
                    item.key != "cgm_offset" || (
                        getSensorState() == CGMSensorState.ACTIVE &&
                            faPreference.isCgmOffsetEnabled()
                        )
                },
            )
        }
    }

    /**
     * Only ACTIVATED_OR_WARMING_UP can allow back-filling. Any other state returns false before
     * preferences are read, and the final decision comes from shouldAllowBackFilling with the
     * sensor age and the stored back-filling config.
     */
    private fun isPredictionAllowed(sensorState: CGMSensorState): Boolean {
        if (sensorState != CGMSensorState.ACTIVATED_OR_WARMING_UP) {
            return false
        }
        val isSensorActive = CGMUtils.isSensorActive(sensorState)
        val isEligibleUser = !CGMUtils.isUserIneligible(cgmPreference)
        return PredictionCalculator.shouldAllowBackFilling(
            sensorState,
            isSensorActive,
            isEligibleUser,
            CGMUtils.getSensorAge(cgmPreference),
            cgmPreference.getBackFillingConfig(),
        )
    }

    /**
     * The config is fetched only when FA is enabled and no config is stored yet, so once stored it
     * is not fetched again. Exceptions are logged under "dashboard_v3" and swallowed. The config
     * is saved before the sensor settings, so if the second save throws, the config stays stored
     * and later calls return early.
     */
    suspend fun refreshCgmConfig() {
        if (!faPreference.isFaEnabled()) {
            return
        }
        try {
            if (cgmPreference.getCgmConfig() != null) {
                return
            }
            val cgmConfigResponse = repository.fetchCgmConfig()
            cgmPreference.setCgmConfig(cgmConfigResponse)
            cgmPreference.setSensorSettings(cgmConfigResponse.sensorSettings)
        } catch (e: Exception) {
            ErrorReporter.logException(e, "dashboard_v3")
        }
    }

    /**
     * Unlike the config, prediction data is fetched on every call while FA is enabled. If the
     * fetch fails, the stored data is not overwritten.
     */
    suspend fun refreshPredictionChartData() {
        if (!faPreference.isFaEnabled()) {
            return
        }
        try {
            val response = repository.fetchPredictionChartData()
            cgmPreference.setPredictionChartData(response)
        } catch (e: Exception) {
            ErrorReporter.logException(e, "dashboard_v3")
        }
    }

    /**
     * The "eligible" event is logged at most once, the first time NOT_RECEIVED is seen. The sent
     * flag is set before logging.
     */
    fun onSensorStateChanged(sensorState: CGMSensorState) {
        if (sensorState == CGMSensorState.NOT_RECEIVED && !cgmPreference.isEligibleEventSent()) {
            cgmPreference.setEligibleEventSent()
            CgmAnalytics.logEvent("eligible")
        }
    }

    fun markCgmEligible() {
        cgmPreference.setCgmEligible(true)
    }

    /**
     * True only for a LIBRE_PRO_H sensor whose scan popup has not yet been marked shown.
     */
    fun shouldShowLibreProScan(): Boolean {
        return getSensorType() == SensorType.LIBRE_PRO_H && !cgmPreference.isLibreProScanShown()
    }

    fun isFaEnabled() = faPreference.isFaEnabled()

    /**
     * Eligibility and the calibration flag are read once per emitted date, not per database
     * emission.
     */
    fun getGlucoseDayAggregateAsFlow(
        currentDateFlow: Flow<LocalDate>,
        timeZone: TimeZone = TimeZone.getDefault(),
    ) = currentDateFlow.flatMapLatest { localDate ->
        val isFaEligible = isFaEligible()
        val isCgmAlertsEnabled = isCgmAlertsEnabled()
        val selectedDateCal = localDate.toCalendar()
        val currentTime = DateTimeUtils.getCalendar(timeZone)
        val timeRange = PredictionCalculator.getTimeRange(
            selectedDateCal,
            currentTime,
            getLastSyncTimestamp(),
            timeZone,
        )
        val currentSensorId = getSensorId()
        // A missing sensor id is passed as an empty string, so the query still runs.
        getGlucoseAggregateAndConfig(
            isFaEligible,
            isCgmAlertsEnabled,
            timeRange.first,
            timeRange.second,
            currentSensorId ?: "",
        )
    }

    /**
     * A Flow of chart data for the selected date that re-emits when either the glucose rows or the
     * stored offsets change.
     */
    fun getGraphDataForDay(
        currentDateFlow: Flow<LocalDate>,
        timeZone: TimeZone = TimeZone.getDefault(),
    ): Flow<GraphData> {
        val glucoseFlow = currentDateFlow.flatMapLatest { localDate ->
            val selectedDateCal = localDate.toCalendar()
            val currentTime = DateTimeUtils.getCalendar(timeZone)
            val timeRange = PredictionCalculator.getTimeRange(
                selectedDateCal,
                currentTime,
                getLastSyncTimestamp(),
                timeZone,
            )
            // Today's range uses getTodayGlucoseData, while any other date uses getGlucoseData.
            val isToday = DateTimeUtils.isToday(
                selectedDateCal.time,
                currentTime.time,
                timeZone,
            )
            val dataFlow = when (isToday) {
                true -> cgmDatabase.glucoseDao()
                    .getTodayGlucoseData(timeRange.first, timeRange.second)

                false -> cgmDatabase.glucoseDao()
                    .getGlucoseData(timeRange.first, timeRange.second)
            }
            dataFlow
        }.map { glucose ->
            if (glucose.isEmpty()) {
                return@map emptyList()
            }
            val isFaEligible = isFaEligible()
            val isCgmAlertsEnabled = isCgmAlertsEnabled()
            glucose.map {
                // Only the first element of the returned pair is plotted, converted to Float.
                val pair = it.getGlucoseValue(isFaEligible, isCgmAlertsEnabled)
                GlucosePoint(
                    date = it.timestamp,
                    glucoseValue = pair.first.toFloat(),
                )
            }
        }

        // combine emits only after both the glucose Flow and the offset Flow have emitted once,
        // then again on each change of either. The day start comes from CalendarSingleton, not
        // from the selected date.
        return combine(
            glucoseFlow,
            getOffsetDataAsFlow(),
        ) { glucose, offsetData ->
            val dayCalendar = DateTimeUtils.getStartOfDay(
                Singletons.CalendarSingleton.getCalendar().time,
            )
            val showPoc = cgmPreference.getPredictionChartData()
            val predictionPopupConfig = showPoc?.predictionData
            val chartData = ChartDataFactory.createChartData(
                dayCalendar.time,
                predictionPopupConfig,
                glucose,
                offsetData,
            )
            // With no points, the current wall-clock time stands in for the last sync time.
            GraphData(
                lastSyncTime = glucose.firstOrNull()?.date
                    ?: System.currentTimeMillis(),
                chartData = chartData,
                labelGenerator = ImmutableCollections.toImmutableList(
                    CGMUtils.getCgmUiConfig(context, cgmPreference)
                        .graphLabels,
                ),
            )
        }
    }

    suspend fun getLastSyncTimestamp() = cgmPreference.getLastSyncTime()

    fun getLibreProScanPopupConfig(): LibreProScanPopupConfig? {
        return AppPreferences.getInstance().getCgmConfig()?.libreProConfig?.libreProScanPopupConfig
    }

    /**
     * Every offset entity gets a display string built with the injected context. Non-empty lists
     * go through prepareOffsetReadings, and an empty list passes through unchanged.
     */
    fun getOffsetDataAsFlow() = cgmDatabase
        .offsetDao().getOffsets().map { timeWithOffsetEntities ->
            timeWithOffsetEntities.map { entity ->
                OffsetPoint(
                    value = entity.value,
                    timestamp = entity.timestamp,
                    time = DateTimeUtils.convertLongToDisplayTimeAndDate(
                        context,
                        entity.timestamp,
                    ),
                )
            }
        }.map { offsetReadings ->
            if (offsetReadings.isNotEmpty()) {
                PredictionCalculator.prepareOffsetReadings(offsetReadings)
            } else {
                offsetReadings
            }
        }

    /**
     * Returns null when there is no stored response, no predictionData, or a null or empty
     * prediction list. The chart is built against the start of the CalendarSingleton day, using
     * BaseApplication's context.
     */
    fun getPredictedGraphData(): PredictedGraphData? {
        val response =
            cgmPreference.getPredictionChartData() ?: return null
        val predictionData = response.predictionData ?: return null
        val predictionList = predictionData.predictions
        if (predictionList.isNullOrEmpty()) {
            return null
        }
        val dayCalendar = DateTimeUtils.getStartOfDay(
            Singletons.CalendarSingleton.getCalendar().time,
        )
        val activationDateTime = predictionData.activationDateTime
        val initialBufferingTime = predictionData.initialBufferingTime
        val chartData = ChartDataFactory.createPredictedChartData(
            BaseApplication.getContext(),
            dayCalendar.time,
            predictionData,
            predictionList,
        )
        return PredictedGraphData(
            dayCalendar.time,
            activationDateTime,
            initialBufferingTime,
            chartData,
        )
    }

    /**
     * The emitted preference value is ignored; each change re-runs getPredictedGraphData, which
     * reads the stored response again.
     */
    fun getPredictedGraphDataAsFlow() = cgmPreference.observeKey(
        "predicted_graph_data",
    ).map {
        getPredictedGraphData()
    }

    /**
     * Returns faPreference.isCalibrationEnabled() for every sensor type except LIBRE_PRO_H, which
     * always gets false. Callers pass this value as the calibration flag.
     */
    private suspend fun isCgmAlertsEnabled(): Boolean {
        return when (getSensorType()) {
            SensorType.LIBRE_PRO_H -> false
            else -> faPreference.isCalibrationEnabled()
        }
    }
}
