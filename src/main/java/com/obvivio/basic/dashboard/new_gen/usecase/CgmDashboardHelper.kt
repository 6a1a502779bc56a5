/*
 * Builds the data behind a dashboard CGM card: a day-summary flow, a graph flow that merges
 * history, predictions and offsets, and one-shot reads and writes of sensor state held in
 * preferences. Both combined flows re-run whenever the selected date or the refresh trigger emits.
 * Each run computes a time range with CgmGraphHelper.getGraphTimeRange, then switches, through
 * transformLatest, to database observation for that range, which cancels the previous observation.
 * Preferences are the shared state: the setters and refresh methods write sensor state, type, id,
 * last scan and predicted data there, and the flows read them back on each emission.
 */
package com.obvivio.basic.dashboard.new_gen.usecase

import android.content.Context
import android.text.format.DateUtils
import androidx.annotation.WorkerThread
import cgmanalytics.AnalyticsTracker
import app.resources.ids2.CgmGraphHelper
import app.cgm.repo.CgmUtils
import app.glucose.data.CGMUIConfig
import app.prefs.AppPreferences
import app.dashboard.sync2.DashboardRepository
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.singleton.Singletons
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateTimeUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.persistence.AppConfigPreference
import com.obvivio.basic.rest.LibreProScanPopupConfig
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.data.db.CgmDatabase
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.utils.SensorType
import com.obvivio.renmeNex.sensor.data.DeviceTypeEnum
import dagger.Lazy
import app.dashboard.model3.CgmAggregateAndConfig
import app.dashboard.model3.GlucoseGraphData
import app.dashboard.model3.PredictedGlucoseGraphData
import analytics2.toCalendar
import app.featureflags2.FeatureFlagPreferences
import glucose.chart2.GlucoseChartData
import dashboard.model.CgmCardUiModel
import java.time.LocalDate
import java.util.TimeZone
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import cgm.ui.OffsetHistoryItem
import app.sensor.model.SensorDataResponse
import viewutils.TaskRunner

/**
 * Use case that handles data fetching and observation
 * for the dashboard_v3 CGM card.
 */
class CgmDashboardHelper(
    private val context: Context,
    private val repositoryLazy: Lazy<DashboardRepository>,
    private val cgmPreferenceLazy: Lazy<AppPreferences>,
    private val cgmDatabaseLazy: Lazy<CgmDatabase>,
    private val faPreferenceLazy: Lazy<FeatureFlagPreferences>
) {
    /**
     * Each getter calls get() on every access, so no dependency is created until it is first used;
     * dagger's Lazy then returns the same instance on later calls.
     */
    private val repository: DashboardRepository get() = repositoryLazy.get()
    private val preferences: AppPreferences get() = cgmPreferenceLazy.get()
    private val database: CgmDatabase get() = cgmDatabaseLazy.get()
    private val faPreference: FeatureFlagPreferences get() = faPreferenceLazy.get()

    /**
     * The type is re-derived from preferences on every read, so a change made by setSensorType
     * shows up in the next call to isSensorEnabled, isSensorStarted or needsLibreProScan.
     */
    private val sensorType: SensorType
        get() = SensorType.fromType(preferences.currentSensorType)

    private val sensorId: String?
        get() = preferences.getSensorId()

    /**
     * This is non-null only when the stored id carries the prefix that createTempSteloSensorId
     * writes; any other stored id gives null.
     */
    val tempSteloSensorId: String?
        get() = preferences.getSensorId()
            ?.takeIf { it.startsWith("temp-stelo") }

    private suspend fun fetchSensorState(): CGMSensorState {
        return CGMSensorState.fromValue(preferences.sensorState)
    }

    /**
     * Returns the stored UI config with its moreItems list filtered; the other fields pass through
     * unchanged.
     */
    private suspend fun getUiConfig(): CGMUIConfig {
        val config = CgmUtils.getUiConfig(context, preferences)
        val moreItems = config.moreItems
            ?: return config.copy(moreItems = null)
        val filteredMoreItems = moreItems.filter { item ->
            if (item.identifier == "cgm_offset") {
                // The offset entry is shown only when the sensor is ACTIVE and the offset flag is on
                fetchSensorState() == CGMSensorState.ACTIVE &&
                    faPreference.cgmOffset
            } else {
                true
            }
        }

        return config.copy(moreItems = filteredMoreItems)
    }

    /**
     * For LIBRE_PRO_H this is always false; otherwise it follows the calibration feature flag.
     * buildGlucoseFlow uses it to choose between the calibrated and raw summaries.
     */
    private suspend fun isSensorEnabled(): Boolean {
        return if (sensorType == SensorType.LIBRE_PRO_H) {
            false
        } else {
            faPreference.calibration
        }
    }

    /**
     * Returns false for every state except ACTIVATED_OR_WARMING_UP; for that state, the
     * broken-state decision is left to CgmGraphHelper.
     */
    private fun isSensorWarmingUpCompletedNotActive(state: CGMSensorState): Boolean {
        IxtevoLogger.d("cgm_combine", "isSensorWarmingUpCompletedNotActive method sensor state = ${state.name}")
        if (state != CGMSensorState.ACTIVATED_OR_WARMING_UP) return false
        
        val expiredOrBroken = CgmUtils.isExpiredOrBroken(state)
        return CgmGraphHelper.shouldShowBrokenState(
            cgmSensorState = state,
            isExpiredOrBroken = expiredOrBroken,
            isFromQrScanning = !CgmUtils.hasSensorStartTime(preferences),
            hasActivationTimestampBeenCheckedOnce = CgmUtils.isActivationTimestampChecked(preferences),
            isSensorBroken = preferences.sensorBrokenCardState
        )
    }

    /**
     * Being false for LIBRE_PRO_H means that sensor always takes the plain observeSummary branch
     * in buildGlucoseFlow.
     */
    private suspend fun isSensorStarted(): Boolean {
        return if (sensorType == SensorType.LIBRE_PRO_H) {
            false
        } else {
            faPreference.calibrationTestUser
        }
    }

    fun getLibreProScanPopupConfig(): LibreProScanPopupConfig? =
        AppConfigPreference.getInstance().cgmConfig?.libreProConfig?.libreProScanPopupConfig

    /**
     * Returns a Flow of [OffsetHistoryItem] list for the CGM graph.
     */
    fun getOffsetDataAsFlow(): Flow<List<OffsetHistoryItem>> {
        // Each offset row becomes a display item whose text is formatted from createdAt. mapLatest
        // drops a mapping still in progress when a newer list arrives.
        return database.cgmOffsetDao.observeOffsets()
            .mapLatest { datas ->
                datas.map {
                    OffsetHistoryItem(
                        offsetValue = it.offsetValue,
                        createdDateTimestamp = it.createdAt,
                        dateDisplayText = DateTimeUtils.convertLongToDisplayTimeAndDate(context, it.createdAt)
                    )
                }
            }
            .mapLatest { offsetItems ->
                if (offsetItems.isEmpty()) offsetItems else CgmGraphHelper.withBoundaryOffsets(offsetItems)
            }
    }

    /**
     * Returns the current predicted glucose graph data, or null when there is none.
     */
    fun getPredictedGraphData(): PredictedGlucoseGraphData? {
        // Returns null when no predicted info is stored or when its seriesData is null or empty,
        // so callers never get a chart with no points.
        val predictedGraphData = preferences.cgmPredictedGraphData?.predictedGlucoseGraphInfo ?: return null
        val entries = predictedGraphData.seriesData
        if (entries.isNullOrEmpty()) return null

        // The start of the current day comes from the shared calendar, so predictions are anchored
        // to today, not to any selected date.
        val todayMillis = DateTimeUtils.getStartOfDay(Singletons.CalendarSingleton.getCalendar().time).time
        val title = predictedGraphData.predictedValueTitle
        val predictedValueDescription = predictedGraphData.predictedValueDescription

        val predictedGlucoseChartData = GlucoseChartData.buildGlucoseChartData(
            appContext = BaseApplication.AppComponentHolder.getAppContext(),
            startOfDay = todayMillis,
            predictedGlucoseGraphInfo = predictedGraphData,
            predictedSeriesData = entries
        )

        return PredictedGlucoseGraphData(
            startOfTheDay = todayMillis,
            predictedValueTitle = title,
            predictedValueDescription = predictedValueDescription,
            predictedGlucoseChartData = predictedGlucoseChartData
        )
    }

    /**
     * Returns a Flow that emits whenever the predicted graph data changes in preferences.
     */
    fun getPredictedGraphDataAsFlow(): Flow<PredictedGlucoseGraphData?> {
        // Recomputes from preferences each time the listener flow emits for this key, so the value
        // always reflects the latest stored data.
        return preferences.getPrefChangedListenerAsFlow("predicted_graph_data")
            .mapLatest {
                getPredictedGraphData()
            }
    }


    /**
     * Runs only when the cgm flag is on and no config is cached. Once a config is stored, later
     * calls return early without fetching.
     */
    suspend fun refreshCgmConfig() {
        if (!faPreference.cgm) return
        try {
            if (preferences.cgmUiConfig != null) {
                return
            }
            val cgmUIConfig = repository.fetchGoals()
            preferences.cgmUiConfig = cgmUIConfig
            preferences.snapBottomSheet = cgmUIConfig.bottomSheetConfig
        } catch (e: Exception) {
            // Failures are logged and swallowed; nothing is stored, so the next call tries again.
            CrashReporter.logExceptionWithTag(e, "dashboard_v3")
        }
    }

    /**
     * Unlike refreshCgmConfig, this overwrites the stored prediction on every call while the cgm
     * flag is on. A failed fetch keeps the previous value.
     */
    suspend fun refreshPredictionChartData() {
        if (!faPreference.cgm) return
        try {
            preferences.cgmPredictedGraphData =
                repository.fetchDashboard()
        } catch (e: Exception) {
            CrashReporter.logExceptionWithTag(e, "dashboard_v3")
        }
    }

    /**
     * The whole response is always stored first. Only the first entry whose deviceType matches the
     * CGM value is applied; if data is null or has no CGM entry, only the raw response is kept.
     */
    @WorkerThread
    fun onSensorDataResponse(sensorDataResponse: SensorDataResponse) {
        preferences.sensorDataResponse = sensorDataResponse
        sensorDataResponse.data
            ?.firstOrNull { it.deviceType == DeviceTypeEnum.CGM.value }
            ?.let { cgmSensor ->
                CgmUtils.updateFromSensorData(preferences, cgmSensor)
            }
    }

    /**
     * The "eligible" event is guarded by the stored isEligibleEventFired flag and is marked before
     * tracking, so only a NOT_RECEIVED state with the flag unset sends it.
     */
    fun onSensorStateChanged(cgmSensorState: CGMSensorState) {
        if (cgmSensorState == CGMSensorState.NOT_RECEIVED &&
            !preferences.isEligibleEventFired
        ) {
            preferences.markEligibleEventFired()
            AnalyticsTracker.trackSensorEvent("eligible")
        }
    }

    /**
     * Update the cached sensor state in preferences.
     */
    fun setSensorState(sensorState: Int) {
        // The value is assigned at once, and commitChanges is handed to a background task so the
        // caller does not wait for persistence.
        preferences.sensorState = sensorState
        TaskRunner.runInBackground { preferences.commitChanges() }
    }

    fun setCgmEnabled() {
        // Setting this flag makes needsLibreProScan return false from then on.
        preferences.isLibreProScanAlertShown = true
    }

    fun setSensorType(sensorType: SensorType) {
        preferences.currentSensorType = sensorType.type
        TaskRunner.runInBackground { preferences.commitChanges() }
    }

    /**
     * True only for a LIBRE_PRO_H sensor whose scan alert has not yet been marked shown.
     */
    fun needsLibreProScan(): Boolean =
        sensorType == SensorType.LIBRE_PRO_H && !preferences.isLibreProScanAlertShown

    /**
     * Emits a card impression event for the dashboard state of [uiState], if one maps to it.
     */
    fun trackCardImpression(uiState: com.obvivio.new_gen.cgm.CgmUiState) {
        // ORDER_RECEIVED, ORDER_SHIPPED and OUT_FOR_DELIVERY share one impression name. ACTIVE
        // sends one or two events, depending on mayBeExpired, and unlisted states send nothing.
        when (uiState.dashboardState) {
            CgmDashboardState.ORDER_NOT_PLACED -> AnalyticsTracker.trackImpression(
                "address_card")
            CgmDashboardState.ORDER_RECEIVED,
            CgmDashboardState.ORDER_SHIPPED,
            CgmDashboardState.OUT_FOR_DELIVERY -> AnalyticsTracker.trackImpression(
                "cgm_arrived_card")
            CgmDashboardState.DELIVERED -> AnalyticsTracker.trackImpression(
                "cgm_paired_card")
            CgmDashboardState.ACTIVATED -> AnalyticsTracker.trackImpression(
                "cgm_setup_completed_card")
            CgmDashboardState.ACTIVE -> AnalyticsTracker.apply {
                trackImpression("cgm_active_card")
                if (uiState.mayBeExpired) trackImpression("cgm_expiry_status_card")
            }
            CgmDashboardState.EXPIRED -> AnalyticsTracker.trackImpression(
                "cgm_expired_card")
            else -> {}
        }
    }

    // ── Unified Data Flows ────────────────────────────────────────────────────────────────

    /**
     * Creates a temporary stelo sensor id and stores it as the current sensor id.
     */
    fun createTempSteloSensorId(): String {
        // For userId 42 this gives "temp-stelo-42-" followed by the current millis; with no
        // profile the user part is "unknown_user". The timestamp keeps repeated calls from
        // producing the same id.
        val sensorId = "temp-stelo-${ObvivioApp.getInstance().profile?.userId ?: "unknown_user"}-${System.currentTimeMillis()}"
        preferences.saveSensorId(sensorId)
        return sensorId
    }

    /**
     * Combined flow for CGM Day Summary (Aggregates + UI Config).
     * @param currentDateFlow The currently selected date
     */
    fun getGlucoseDayAggregateAsFlow(
        currentDateFlow: Flow<LocalDate>,
        cgmRefreshTriggerFlow: Flow<Unit>,
        timeZone: TimeZone = TimeZone.getDefault()
    ): Flow<CgmAggregateAndConfig> {
        // The refresh trigger emits once up front so the selected date is not held back
        return combine(currentDateFlow, cgmRefreshTriggerFlow.onStart { emit(Unit) }) { selectedDate, _ -> selectedDate }
            .transformLatest { date ->
                val sensorStarted = isSensorStarted()
                val sensorEnabled = isSensorEnabled()
                val calendarOfSelectedDate = date.toCalendar()
                val currentCalendar = DateTimeUtils.getCalendar(timeZone)
                // The start timestamp is taken from lastSuccessfulScan. The sensor flags above are
                // read once per date or trigger emission, so flag changes apply only on the next
                // emission.
                val sensorStartTimestamp = getSensorStartTimestamp()

                // The range is derived from the selected day, the current time in timeZone, and
                // the sensor start, then destructured into start and end millis.
                val (startTs, endTs) = CgmGraphHelper.getGraphTimeRange(
                    calendarOfSelectedDate,
                    currentCalendar,
                    sensorStartTimestamp,
                    timeZone
                )

                // A missing sensor id is passed as an empty string. transformLatest cancels this
                // emitAll when a new date or trigger arrives.
                emitAll(buildGlucoseFlow(sensorStarted, sensorEnabled, startTs, endTs, sensorId ?: ""))
            }
    }

    private fun buildGlucoseFlow(
        sensorStarted: Boolean,
        sensorEnabled: Boolean,
        startTs: Long,
        endTs: Long,
        currentSensorId: String
    ): Flow<CgmAggregateAndConfig> {
        // Not started uses the plain summary; started and enabled uses the calibrated summary;
        // started but not enabled uses the raw one. For example, a non-Pro sensor with
        // calibrationTestUser on and calibration off reads observeRawSummary.
        val glucoseDataFlow = when {
            !sensorStarted -> database.glucoseDao.observeSummary(startTs, endTs, currentSensorId)
            sensorEnabled -> database.glucoseDao.observeCalibratedSummary(startTs, endTs, currentSensorId)
            else -> database.glucoseDao.observeRawSummary(startTs, endTs, currentSensorId)
        }
        // Each summary emission re-reads the last scan, the filtered UI config and the sensor
        // state from preferences, so these are only as fresh as the latest database emission.
        return glucoseDataFlow.mapLatest { statData ->
            val lastSuccessfulScan = preferences.lastSuccessfulScan
            // A last-scan value of zero or less yields a null display string instead of a
            // formatted time.
            val formattedLastSuccessfulScan =
                if (lastSuccessfulScan > 0) {
                    DateUtils.formatDateTime(context, lastSuccessfulScan, DateUtils.FORMAT_SHOW_TIME)
                } else null

            val config = getUiConfig()
            val sensorState = CGMSensorState.fromValue(preferences.sensorState)

            // anyLogAvailable comes from countAll, which takes no range, so it reflects stored
            // logs beyond the selected day.
            CgmAggregateAndConfig(
                currentGlucose = statData.latestTrendValue,
                avgGlucose = statData.avgHistoryValue,
                currentDateInstance = statData.date,
                startOfTheDay = DateTimeUtils.getStartOfDay(statData.date).time.time,
                sensorLogs = statData.currentSensorLogCount,
                sensorState = sensorState,
                glucoseMin = config.glucoseIdealRange.lowerLimit(),
                glucoseMax = config.glucoseIdealRange.upperLimit(),
                isSensorLowValuesDetected = preferences.isSensorLowValuesDetected,
                lastSuccessfulScan = lastSuccessfulScan,
                lastSuccessfulScanString = formattedLastSuccessfulScan,
                isSensorWarmingUpCompletedNotActive = isSensorWarmingUpCompletedNotActive(sensorState),
                anyLogAvailable = database.glucoseDao.countAll() > 0
            )
        }
    }

    /**
     * The sensor start used for graph ranges is the last successful scan time kept in preferences.
     */
    suspend fun getSensorStartTimestamp(): Long {
        return preferences.lastSuccessfulScan
    }

    /**
     * Combined flow for CGM Graph (History + Predictions).
     * @param currentDateFlow The currently selected date.
     */
    fun getGraphDataCombinedFlow(
        currentDateFlow: Flow<LocalDate>,
        cgmRefreshTriggerFlow: Flow<Unit>,
        timeZone: TimeZone = TimeZone.getDefault()
    ): Flow<GlucoseGraphData> {
        // The refresh trigger emits once up front so the selected date is not held back
        return combine(currentDateFlow, cgmRefreshTriggerFlow.onStart { emit(Unit) }) { selectedDate, _ -> selectedDate }
            .transformLatest { date ->
                val selectedCalendar = date.toCalendar()
                // The current calendar is built in the given timeZone, so the range and the today
                // check share one zone.
                val currentCalendar = DateTimeUtils.getCalendar(timeZone)
                val sensorStartTimestamp = getSensorStartTimestamp()
                val (startTime, endTime) = CgmGraphHelper.getGraphTimeRange(
                    selectedCalendar,
                    currentCalendar,
                    sensorStartTimestamp,
                    timeZone
                )
                // Only today's graph observes history together with the trend; past days observe
                // history alone.
                val isTodayFlow =
                    DateTimeUtils.isToday(selectedCalendar.time, currentCalendar.time, timeZone)

                // Each database emission is paired with its date so later steps can compute the
                // day start even when the list is empty.
                emitAll(
                    database.glucoseDao.run {
                        if (isTodayFlow) {
                            observeHistoryAndTrend(startTime, endTime)
                        } else {
                            observeHistory(startTime, endTime)
                        }
                    }.map { date to it }
                )
            }
            .mapLatest { (date, historyData) ->
                date to if (historyData.isEmpty()) {
                    // An empty history skips reading the sensor flags and gives an empty point
                    // list.
                    emptyList<CgmCardUiModel>()
                } else {
                    // The flags are read per emission and decide which glucose value
                    // getGlucoseValue returns; only the first component of its pair is plotted.
                    val sensorStarted = isSensorStarted()
                    val sensorEnabled = isSensorEnabled()
                    historyData.map { data ->
                        val pair = data.getGlucoseValue(sensorStarted, sensorEnabled)
                        CgmCardUiModel(data.getTimestamp(), pair.first.toFloat())
                    }
                }
            }
            .combine(getOffsetDataAsFlow()) { (date, historyData), offsetItems ->
                val startOfTheDay = DateTimeUtils.getStartOfDay(date.toCalendar().time).time
                // The chart is rebuilt whenever either the history or the offsets flow emits;
                // predicted info is read from preferences at that moment, so a prediction refresh
                // shows up only on the next emission.
                val chartData = GlucoseChartData.buildCgmChartData(
                    startOfDay = startOfTheDay,
                    predictedGlucoseGraphInfo = preferences.cgmPredictedGraphData?.predictedGlucoseGraphInfo,
                    cgmGraphData = historyData,
                    offsetItems = offsetItems
                )

                // This reads the unfiltered config from CgmUtils rather than getUiConfig, since
                // only the coloring rule is needed here. With an empty history, currentDateMillis
                // falls back to the current time.
                val config = CgmUtils.getUiConfig(context, preferences)
                GlucoseGraphData(
                    currentDateMillis = historyData.firstOrNull()?.date
                        ?: System.currentTimeMillis(),
                    chartData = chartData,
                    levels = config.cgmColoringRule.toImmutableList()
                )
            }
    }

    companion object
}
