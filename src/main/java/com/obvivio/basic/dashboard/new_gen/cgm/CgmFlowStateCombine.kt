/*
 * Turns five reactive inputs into one CgmUiState for the glucose dashboard card: the dashboard API
 * state, the live graph, the prediction graph, the daily aggregate with its config, and the offset
 * history. cgmFlowCombine hands each set of latest values to cgmCombineTransform. That function
 * first derives the shared pieces: status, action, logistics, extra card and an offset-adjusted
 * reading. It then branches on whether the day's readings round to zero, calling either
 * generateStateForNoLogsForDay or buildStateWithGraphData. Where a status is shown and the API
 * gave none, buildSensorStatusNew supplies a default from the sensor state. formatLastSyncedText
 * builds the "last synced" label.
 */
package com.obvivio.basic.dashboard.new_gen.cgm

import android.app.Application
import app.dashboard.model3.CgmAggregateAndConfig
import app.dashboard.model3.GlucoseGraphData
import app.dashboard.model3.PredictedGlucoseGraphData
import cgmshared.GlucoseOffsetCalculator
import com.obvivio.basic.R
import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.new_gen.cgm.CgmUiState
import glucoseoffset.OffsetHistoryItem
import kotlinx.coroutines.flow.Flow
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * Gates every AppLogger.debug call in this file; while it is false, none of the trace strings are
 * built.
 */
private val debugLogging = false

/**
 * Maps one combined emission to UI state; its parameter order must match the flow order given to
 * combine in cgmFlowCombine.
 */
private fun cgmCombineTransform(
    bloodGlucoseState: BloodGlucoseState?,
    glucoseGraphData: GlucoseGraphData,
    predictedGraphData: PredictedGlucoseGraphData?,
    cgmAggregateAndConfig: CgmAggregateAndConfig,
    offsetList: List<OffsetHistoryItem>
): CgmUiState {
    if (debugLogging) AppLogger.debug(
        "cgm_combine",
        "//////////////////////////////////////////////////////"
    )
    if (debugLogging) AppLogger.debug("cgm_combine", "cgm combine transform called")
    if (debugLogging) AppLogger.debug(
        "cgm_combine",
        "glucoseAggregateAndConfig $cgmAggregateAndConfig"
    )
    val app = BaseApplication.getInstance()
    // Selects between the live reading (today) and the daily average (other days) in the graph
    // path, and picks texts in the no-logs path.
    val isToday = cgmAggregateAndConfig.isSameDay()
    var allValuesAreZero = false
    // Both values must round to zero to take the no-logs path, e.g. 0.4 and 0.3 both give 0, but
    // 0.4 and 0.6 give 0 and 1, so the graph path is used.
    if (cgmAggregateAndConfig.latestTrendValue2.roundToInt() == 0 &&
        cgmAggregateAndConfig.avgHistoryValue.roundToInt() == 0
    ) allValuesAreZero = true
    val apiResponseData = bloodGlucoseState?.data
    // Read only in the no-logs path, for an active sensor on today, to choose the placeholder
    // text.
    val currentSensorHasData = cgmAggregateAndConfig.currentSensorLogCount > 0
    // When bloodGlucoseState is null, a null state is passed to fromValue.
    val cgmDashboardState = CgmDashboardState.fromValue(bloodGlucoseState?.state)

    if (debugLogging) AppLogger.debug("cgm_combine", "cgmDashboardState $cgmDashboardState")
    if (debugLogging) AppLogger.debug(
        "cgm_combine",
        "cgmSensorState ${cgmAggregateAndConfig.cgmSensorState}"
    )
    // Only the graph path uses this value, but it is computed on every emission; the first element
    // of the returned pair is the offset-adjusted reading, rounded to an Int.
    val allLogAvgOffsetCalculatedRoundedValue: Int = GlucoseOffsetCalculator.applyOffsets(
        latestGlucoseReading = cgmAggregateAndConfig.latestTrendValue2,
        lastCgmDate = glucoseGraphData.lastCgmDate,
        offsetList = offsetList
    ).first.roundToInt()

    // A status exists only when API data is present; a null title becomes an empty string rather
    // than dropping the status.
    val status =
        if (apiResponseData != null) CgmUiState.Status2(
            actionIconUrl = apiResponseData.statusActionIconUrl,
            cta = apiResponseData.statusDeeplinkUrl,
            subtitle = apiResponseData.statusSubtitle,
            text = apiResponseData.statusTitle ?: ""
        ) else null
    // Built when ctaText is set, or when both ctaActionUrl and ctaActionText are set; e.g. no
    // ctaText, a URL but no action text yields null.
    val action =
        if ((apiResponseData != null && (apiResponseData.ctaText != null || (apiResponseData.ctaActionUrl != null && apiResponseData.ctaActionText != null)))) CgmAction(
            iconUrl = apiResponseData.statusIconUrl,
            text = apiResponseData.ctaText,
            deeplink = apiResponseData.ctaActionUrl,
            ctaText = apiResponseData.ctaActionText,
            analyticsValue = apiResponseData.ctaActionValue
        ) else null
    val logisticsInfo = apiResponseData?.logisticsInfo
    val logisticsCtaText = apiResponseData?.logisticsInfo?.ctaText
    // Requires both the logistics block and its ctaText; otherwise the card gets no logistics
    // entry.
    val logistics =
        if (logisticsInfo != null && logisticsCtaText != null) {
            CgmUiState.Logistics(logisticsInfo.iconUrl, logisticsCtaText, logisticsInfo.ctaUrl)
        } else {
            null
        }
    // Needs both message and deeplink, else null; only the no-logs path receives the extra card.
    val extraCard =
        apiResponseData?.extraCardInfo?.let {
            val message = it.message
            val deeplink = it.deeplink
            if (message != null && deeplink != null) CgmUiState.ExtraCard(
                message = message,
                deeplink = deeplink,
                analyticsValue = it.ctaAnalyticsValue
            ) else null
        }
    if (debugLogging) AppLogger.debug("cgm_combine", "isToday $isToday")
    if (debugLogging) AppLogger.debug("cgm_combine", "action $action")
    if (debugLogging) AppLogger.debug("cgm_combine", "status $status")
    if (debugLogging) AppLogger.debug("cgm_combine", "logistics $logistics")
    if (debugLogging) AppLogger.debug("cgm_combine", "extraCard $extraCard")
    if (allValuesAreZero) {
        // The prediction graph is forwarded only when the API sets showPredictedGraph to true;
        // missing API data yields null.
        val state = generateStateForNoLogsForDay(
            application = app,
            isToday = isToday,
            cgmSensorState = cgmAggregateAndConfig.cgmSensorState,
            cgmDashboardState = cgmDashboardState,
            currentSensorHasData = currentSensorHasData,
            sensorWarmingUpCompletedNotActive = cgmAggregateAndConfig.sensorWarmingUpCompletedNotActive,
            predictedGraphData = if (apiResponseData?.showPredictedGraph == true) predictedGraphData else null,
            status = status,
            action = action,
            logistics = logistics,
            extraCard = extraCard,
            maybeExpired = apiResponseData?.maybeExpired,
            helpGuideText = apiResponseData?.helpGuideText,
            helpGuideIconUrl = apiResponseData?.helpGuideIconUrl,
            helpGuideDeeplink = apiResponseData?.helpGuideDeeplink,
            hasAnyCgmData = cgmAggregateAndConfig.anyCgmDataPresent
        )
        return state
    }


    // Positional arguments must stay in the same order as buildStateWithGraphData's parameters;
    // this path carries no prediction graph and no extra card.
    val state = buildStateWithGraphData(
        app,
        isToday,
        cgmAggregateAndConfig.cgmSensorState,
        cgmDashboardState,
        allLogAvgOffsetCalculatedRoundedValue,
        cgmAggregateAndConfig.avgHistoryValue.roundToInt(),
        cgmAggregateAndConfig.sensorWarmingUpCompletedNotActive,
        cgmAggregateAndConfig,
        glucoseGraphData,
        action,
        status,
        logistics,
        apiResponseData?.maybeExpired,
        apiResponseData?.helpGuideText,
        apiResponseData?.helpGuideIconUrl,
        apiResponseData?.helpGuideDeeplink,
        cgmAggregateAndConfig.anyCgmDataPresent
    )

    return state
}

/**
 * Through kotlinx combine, nothing is emitted until every one of the five flows has emitted once;
 * after that, any new value re-runs the transform with the latest value of each of the others.
 */
fun cgmFlowCombine(
    dashboardDataFlow: Flow<BloodGlucoseState?>,
    glucoseGraphData: Flow<GlucoseGraphData>,
    predictedGraphData: Flow<PredictedGlucoseGraphData?>,
    cgmAggregateAndConfigFlow: Flow<CgmAggregateAndConfig>,
    offsetListFlow: Flow<List<OffsetHistoryItem>>
) =
    kotlinx.coroutines.flow.combine(
        dashboardDataFlow,
        glucoseGraphData,
        predictedGraphData,
        cgmAggregateAndConfigFlow,
        offsetListFlow,
        ::cgmCombineTransform
    )

/**
 * Builds the state when the day has readings: a graph whose headline value depends on isToday,
 * plus a status that is hidden for a healthy active sensor.
 */
private fun buildStateWithGraphData(
    application: Application,
    isToday: Boolean,
    cgmSensorState: CGMSensorState,
    cgmDashboardState: CgmDashboardState,
    offsetAppliedGlucoseValue: Int,
    avgGlucoseValue: Int,
    sensorWarmingUpCompletedNotActive: Boolean,
    cgmAggregateAndConfig: CgmAggregateAndConfig,
    glucoseGraphData: GlucoseGraphData,
    action: CgmAction?,
    status: CgmUiState.Status2?,
    logistics: CgmUiState.Logistics?,
    maybeExpired: Boolean?,
    helpGuideText: String?,
    helpGuideIconUrl: String?,
    helpGuideDeeplink: String?,
    hasAnyCgmData: Boolean
): CgmUiState {
    val graph: CgmUiState.CgmGraph = run {
        var value = 0
        var lastLiveReadingText = 0
        var lastSyncedText: String? = null
        var sensorActiveCallback = false

        // Today shows the offset-adjusted latest reading labelled as live; any other day shows the
        // rounded daily average with no sync text and no add button.
        if (isToday) {
            value = offsetAppliedGlucoseValue
            lastLiveReadingText = R.string.liveReadingLabel
            // A non-positive timestamp is treated as never synced, so lastSyncedText stays null.
            if (cgmAggregateAndConfig.lastSyncedTimeMillis > 0) {
                lastSyncedText = formatLastSyncedText(
                    application = application,
                    lastScanTs = cgmAggregateAndConfig.lastSyncedTimeMillis,
                    lastSyncedTimeText = cgmAggregateAndConfig.lastSyncedTimeText,
                )
            }
            // The add button appears for an ACTIVE sensor or once warm-up has completed, even if
            // the sensor is not yet reported active.
            if (cgmSensorState == CGMSensorState.ACTIVE || sensorWarmingUpCompletedNotActive) {
                sensorActiveCallback = true
            }
        } else {
            value = avgGlucoseValue
            lastLiveReadingText = R.string.averageReadingLabel
        }

        CgmUiState.CgmGraph(
            graphDataStartTime = cgmAggregateAndConfig.startOfTheDay,
            lastLiveReadingValue = value,
            lastLiveReadingText = lastLiveReadingText,
            lastSyncedText = lastSyncedText,
            showAddButton = sensorActiveCallback,
            latestGlucoseReading = cgmAggregateAndConfig.latestTrendValue,
            liveGraphData = glucoseGraphData
        )
    }
    // Both null and false count as not possibly expired.
    val kloopStateForUi = maybeExpired == true

    // Status is hidden only for ACTIVE when not possibly expired. Otherwise the API status is used
    // with its icon cleared and its button text taken from the action, which may be null. Without
    // an API status, a default comes from the sensor state. Example: ACTIVE, maybeExpired true and
    // no API status gives buildSensorStatusNew(ACTIVE), which is null.
    val status = run {
        if (cgmSensorState == CGMSensorState.ACTIVE && kloopStateForUi.not()) {
            null
        } else {
            status?.copy(
                actionIconUrl = null,
                ctaButtonText = action?.ctaText
            ) ?: buildSensorStatusNew(
                application = application,
                cgmSensorState = cgmSensorState
            )
        }
    }

    val state = CgmUiState(
        cgmDashboardState = cgmDashboardState,
        cgmSensorState = cgmSensorState,
        graph = graph,
        status = status,
        logistics = logistics,
        mayBeExpired = kloopStateForUi,
        helpGuideText = helpGuideText,
        helpGuideIconUrl = helpGuideIconUrl,
        helpGuideDeeplink = helpGuideDeeplink,
        hasAnyCgmData = hasAnyCgmData
    )
    if (debugLogging) AppLogger.debug(
        "cgm_combine",
        "returning state for : graph data exists + active cgm + isToday false : value= : $state"
    )
    return state
}

/**
 * Runs three ordered checks: expired or shut down first, then warm-up completed, then every other
 * state. An expired sensor therefore wins even when the warm-up flag is also true.
 */
private fun generateStateForNoLogsForDay(
    application: Application,
    isToday: Boolean,
    cgmSensorState: CGMSensorState,
    cgmDashboardState: CgmDashboardState,
    currentSensorHasData: Boolean,
    sensorWarmingUpCompletedNotActive: Boolean,
    predictedGraphData: PredictedGlucoseGraphData?,
    status: CgmUiState.Status2?,
    action: CgmAction?,
    logistics: CgmUiState.Logistics?,
    extraCard: CgmUiState.ExtraCard?,
    maybeExpired: Boolean?,
    helpGuideText: String?,
    helpGuideIconUrl: String?,
    helpGuideDeeplink: String?,
    hasAnyCgmData: Boolean
): CgmUiState {
    if (debugLogging) AppLogger.debug("cgm_combine", "generateStateForNoLogsForDay called")

    // for sensor expired or shutdown we do not check for active sensor and current sensor has data
    if (cgmSensorState == CGMSensorState.EXPIRED_OR_SHUTDOWN) {
        // For an expired sensor the placeholder goes into expiryGraph and graph is null; the sync
        // line shows the action text or a default string.
        val expiryState = CgmUiState.CgmGraph(
            graphDataStartTime = 0L,
            lastLiveReadingValue = 0,
            lastLiveReadingText = R.string.liveReadingLabel,
            lastSyncedText = action?.text ?: application.getString(R.string.defaultActionText),
            showAddButton = true,
            latestGlucoseReading = false,
            liveGraphData = null
        )
        // Unlike the other branches, this one never hides the status, and the button text falls
        // back to sensorCtaText when the action has none.
        val updatedStatus = status?.copy(
            actionIconUrl = null,
            ctaButtonText = action?.ctaText ?: application.getString(R.string.sensorCtaText)
        ) ?: buildSensorStatusNew(
            application = application,
            cgmSensorState = cgmSensorState
        )
        val state = CgmUiState(
            cgmDashboardState = cgmDashboardState,
            cgmSensorState = cgmSensorState,
            graph = null,
            expiryGraph = expiryState,
            predictionGraph = predictedGraphData,
            status = updatedStatus,
            logistics = logistics,
            extraCard = extraCard,
            helpGuideText = helpGuideText,
            helpGuideIconUrl = helpGuideIconUrl,
            helpGuideDeeplink = helpGuideDeeplink,
            hasAnyCgmData = hasAnyCgmData
        )
        if (debugLogging) AppLogger.debug(
            "cgm_combine",
            "returning state for sensor expired : value= : $state"
        )
        return state
    }


    // The placeholder shows the add button; no status, prediction graph or extra card is passed in
    // this branch.
    if (sensorWarmingUpCompletedNotActive) {
        val graph = CgmUiState.CgmGraph(
            graphDataStartTime = 0L,
            lastLiveReadingValue = 0,
            lastLiveReadingText = R.string.liveReadingLabel,
            lastSyncedText = action?.text ?: application.getString(R.string.defaultActionText),
            showAddButton = true,
            latestGlucoseReading = false,
            liveGraphData = null
        )
        val state = CgmUiState(
            cgmDashboardState = cgmDashboardState,
            cgmSensorState = cgmSensorState,
            graph = graph,
            logistics = logistics,
            helpGuideText = helpGuideText,
            helpGuideIconUrl = helpGuideIconUrl,
            helpGuideDeeplink = helpGuideDeeplink,
            hasAnyCgmData = hasAnyCgmData
        )
        if (debugLogging) AppLogger.debug(
            "cgm_combine",
            "returning state for : no graph data + sensorWarmingUpCompletedNotActive : value= : $state"
        )
        return state
    }

    // Only an ACTIVE sensor gets a placeholder; every other state leaves the graph null. The
    // result is passed as the graph field.
    var predictionGraph: CgmUiState.CgmGraph? = null
    if (cgmSensorState == CGMSensorState.ACTIVE) {
        predictionGraph = if (isToday) { // for active sensor and no history
            // If the current sensor already has logs, a fixed CTA string is shown; otherwise the
            // action text is used, which may be null.
            val text = if (currentSensorHasData) {
                application.getString(R.string.sensorCtaText)
            } else {
                action?.text
            }

            CgmUiState.CgmGraph(
                graphDataStartTime = 0L,
                lastLiveReadingValue = 0,
                lastLiveReadingText = R.string.liveReadingLabel,
                lastSyncedText = text,
                showAddButton = true,
                latestGlucoseReading = false,
                liveGraphData = null
            )
        } else { // active sensor and no history
            // For a past day with an active sensor, a "no readings" text is shown without the add
            // button.
            CgmUiState.CgmGraph(
                graphDataStartTime = 0L,
                lastLiveReadingValue = 0,
                lastLiveReadingText = R.string.liveReadingLabel,
                lastSyncedText = application.getString(R.string.noReadingsForDayText),
                showAddButton = false,
                latestGlucoseReading = false,
                liveGraphData = null
            )
        }
    }

    val kloopStateForUi = maybeExpired == true

    // Same visibility rule as in buildStateWithGraphData: hidden for ACTIVE unless maybeExpired is
    // true.
    val status = run {
        if (cgmSensorState == CGMSensorState.ACTIVE && !kloopStateForUi) {
            null
        } else {
            status?.copy(
                actionIconUrl = null,
                ctaButtonText = action?.ctaText
            ) ?: buildSensorStatusNew(
                application = application,
                cgmSensorState = cgmSensorState
            )
        }
    }

    // This fall-through state does not pass the prediction graph or the extra card, even though
    // both are parameters.
    val state = CgmUiState(
        cgmDashboardState = cgmDashboardState,
        cgmSensorState = cgmSensorState,
        graph = predictionGraph,
        status = status,
        logistics = logistics,
        mayBeExpired = kloopStateForUi,
        helpGuideText = helpGuideText,
        helpGuideIconUrl = helpGuideIconUrl,
        helpGuideDeeplink = helpGuideDeeplink,
        hasAnyCgmData = hasAnyCgmData
    )


    if (debugLogging) AppLogger.debug(
        "cgm_combine",
        "returning state for : no graph data : value= : $state"
    )
    return state
}

/**
 * ACTIVE and NOT_RECEIVED yield no default status. The other states each get a title, a subtitle
 * and the same deeplink. Only EXPIRED_OR_SHUTDOWN and RECEIVED also get button text.
 */
private fun buildSensorStatusNew(
    application: Application,
    cgmSensorState: CGMSensorState,
): CgmUiState.Status2? {
    return when (cgmSensorState) {
        CGMSensorState.ACTIVE -> null

        CGMSensorState.ACTIVATED_OR_WARMING_UP ->
            CgmUiState.Status2(
                actionIconUrl = null,
                cta = "hmein://activity/Cgm",
                subtitle = application.getString(R.string.sensorWarmingUpSubtitle),
                text = application.getString(R.string.sensorWarmingUpTitle),
                ctaButtonText = null
            )

        CGMSensorState.NOT_RECEIVED ->
            null

        CGMSensorState.FAILURE_OR_BROKEN ->
            CgmUiState.Status2(
                actionIconUrl = null,
                cta = "hmein://activity/Cgm",
                subtitle = application.getString(R.string.sensorFailureSubtitle),
                text = application.getString(R.string.sensorFailureTitle),
                ctaButtonText = null
            )

        CGMSensorState.EXPIRED_OR_SHUTDOWN ->
            CgmUiState.Status2(
                actionIconUrl = null,
                cta = "hmein://activity/Cgm",
                subtitle = application.getString(R.string.sensorExpiredSubtitle),
                text = application.getString(R.string.sensorExpiredTitle),
                ctaButtonText = application.getString(R.string.sensorExpiredCta)
            )

        CGMSensorState.RECEIVED ->
            CgmUiState.Status2(
                actionIconUrl = null,
                cta = "hmein://activity/Cgm",
                subtitle = application.getString(R.string.sensorReceivedSubtitle),
                text = application.getString(R.string.sensorReceivedTitle),
                ctaButtonText = application.getString(R.string.sensorReceivedCta)
            )
    }
}

/**
 * The label is chosen relative to nowTs in timeZone: today first, then yesterday, otherwise the
 * "on" label. It is then joined to the time text with a space. A null lastSyncedTimeText is
 * rendered as "null" by the string template. The defaults let callers pin the clock and zone.
 */
fun formatLastSyncedText(
    application: Application,
    lastScanTs: Long,
    lastSyncedTimeText: String?,
    nowTs: Long = System.currentTimeMillis(),
    timeZone: TimeZone = TimeZone.getDefault()
): String {
    val label =
        if (DateUtils2.isToday(lastScanTs, nowTs, timeZone)) {
            application.getString(R.string.lastSyncedTodayLabel)
        } else if (DateUtils2.isYesterday(lastScanTs, nowTs, timeZone)) {
            application.getString(R.string.lastSyncedYesterdayLabel)
        } else {
            application.getString(R.string.lastSyncedOnLabel)
        }

    return "$label $lastSyncedTimeText"
}

/**
 * Holds the API call-to-action fields: text feeds a placeholder graph's sync line and ctaText
 * feeds the status button text.
 */
private data class CgmAction(
    val iconUrl: String?,
    val text: String?,
    val deeplink: String?,
    val ctaText: String?,
    val analyticsValue: String?,
)
