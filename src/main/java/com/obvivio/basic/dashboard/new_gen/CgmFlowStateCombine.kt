/*
 * Merges five flows into one stream of CgmUiState: the current blood-glucose state, graph data,
 * predicted graph data, aggregate/config and the offset list. The state is rebuilt in full
 * whenever any of those flows emits. The transform first builds optional status, action, logistics
 * and extra-card pieces from the server's state data. It then hands off to one of two builders: a
 * no-logs builder when both rounded glucose values are zero, or a graph builder otherwise. When
 * the server status is missing, both builders fall back to locally built text from
 * buildSensorStatus.
 */
package com.obvivio.basic.dashboard.new_gen

import android.app.Application
import cgmoffset.OffsetCalculator
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.data.model.BloodGlucoseState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.new_gen.cgm.CgmUiState
import com.obvivio.new_gen.cgm.CgmUiState.CgmExtraCard
import com.obvivio.new_gen.cgm.CgmUiState.CgmGraphState
import com.obvivio.new_gen.cgm.CgmUiState.CgmLogistics
import com.obvivio.new_gen.cgm.CgmUiState.CgmStatus
import com.obvivio.new_gen.dashboard.data.model.CgmAggregateAndConfig
import com.obvivio.new_gen.dashboard.data.model.GlucoseGraphData
import app.dashboard.model3.PredictedGlucoseGraphData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import offsetmodel.OffsetItem
import java.util.TimeZone
import kotlin.math.roundToInt

private const val TAG = "cgm_combine"

/**
 * Every Logger.d call in this file sits behind this flag, so none of them run while it is false.
 */
private val loggingEnabled = false

/**
 * combine emits only after all five flows have produced a value. After that, each new value from
 * any flow re-runs the transform with the latest values of the other four.
 */
fun cgmFlowCombine(
    dashboardDataFlow: Flow<BloodGlucoseState?>,
    glucoseGraphData: Flow<GlucoseGraphData>,
    predictedGraphData: Flow<PredictedGlucoseGraphData?>,
    cgmAggregateAndConfigFlow: Flow<CgmAggregateAndConfig>,
    offsetListFlow: Flow<List<OffsetItem>>,
): Flow<CgmUiState> {
    return combine(
        dashboardDataFlow,
        glucoseGraphData,
        predictedGraphData,
        cgmAggregateAndConfigFlow,
        offsetListFlow,
        ::cgmCombineTransform
    )
}


private fun cgmCombineTransform(
    bloodGlucoseState: BloodGlucoseState?,
    glucoseGraphData: GlucoseGraphData,
    predictedGraphData: PredictedGlucoseGraphData?,
    cgmAggregateAndConfig: CgmAggregateAndConfig,
    offsetList: List<OffsetItem>
): CgmUiState {
    if (loggingEnabled) {
        Logger.d(TAG, "//////////////////////////////////////////////////////")
    }

    if (loggingEnabled) {
        Logger.d(TAG, "cgm combine transform called")
    }

    if (loggingEnabled) {
        Logger.d(TAG, "glucoseAggregateAndConfig $cgmAggregateAndConfig")
    }

    val application = BaseApplication.getInstance()

    val isToday = cgmAggregateAndConfig.isToday()
    /*
    * Mapping values from  glucose stateData data -> Cgm api model;
    *
    * offsetGlucoseValue, is normal(non-prediction) -> mapped to offsetAppliedGlucoseValue
    * */
    val offsetGlucoseValueToUse:Int = cgmAggregateAndConfig.offsetGlucoseValue.roundToInt()
    // roundToInt rounds half up, so an average of 97.5 becomes 98.
    val avgGlucoseValueToUse:Int = cgmAggregateAndConfig.avgGlucose.roundToInt()

    // This is forwarded as currentSensorHasData and only matters in the no-logs branch for an
    // active sensor on today.
    val hasGraphData = cgmAggregateAndConfig.count > 0
    // This is true only when both rounded values are zero. For example, an offset value of 0.4 and
    // an average of 0.3 both round to 0, so the no-logs builder is chosen below.
    val hasCalculatedGlucoseValue = (offsetGlucoseValueToUse == 0 && avgGlucoseValueToUse == 0)
    val cgmStateData = bloodGlucoseState?.cgmStateData
    val cgmDashboardState = CgmDashboardState.from(bloodGlucoseState?.dashboardStateValue)
    if (loggingEnabled) {
        Logger.d(TAG, "cgmDashboardState $cgmDashboardState")
    }
    val cgmSensorState = cgmAggregateAndConfig.sensorState

    if (loggingEnabled) {
        Logger.d(TAG, "cgmSensorState $cgmSensorState")
    }

    // The unrounded reading is passed here. The result feeds only the graph builder's value for
    // today.
    val offsetItemCarousel = OffsetCalculator.calculate(
        currentReading = cgmAggregateAndConfig.offsetGlucoseValue,
        currentTimestamp = glucoseGraphData.graphValue,
        offsetList = offsetList
    )

    // The carousel value is rounded to the nearest whole number, so 98.6 becomes 99.
    val offsetAppliedGlucoseValue = offsetItemCarousel.carouselValue.toFloat().roundToInt()


    // A status is built whenever state data exists, with no checks on its fields.
    val uiStateStatus = cgmStateData?.let {
        CgmStatus(
            imageUrl = it.imageUrl,
            deepLink = it.deepLink,
            statusText = it.label,
            actionText = it.message
        )
    }

    val uiStateAction = cgmStateData?.let {
        // An action exists only with a description, or with both warming-up text and status text.
        // Otherwise it is null, and later fallbacks use their default strings.
        if (it.actionDescription != null || (it.warmingUpText != null && it.statusText != null)) {
            CgmAction(
                title = it.actionTitle,
                actionDescription = it.actionDescription,
                warmingUpText = it.warmingUpText,
                statusText = it.statusText,
                actionExtra = it.actionExtra
            )
        } else null
    }

    val logisticsInfo = cgmStateData?.logistics
    val logisticsLabel = cgmStateData?.logistics?.label
    // The label is read into its own value so the non-null check lets it be passed as a non-null
    // label.
    val uiStateLogistic = if (logisticsInfo != null && logisticsLabel != null) {
            CgmLogistics(
                timestamp = logisticsInfo.timestamp,
                label = logisticsLabel,
                count = logisticsInfo.count
            )
        } else null

    // A card needs both title and subtitle. Only the no-logs builder receives it, and only its
    // expired-sensor branch puts it into the state.
    val uiStateExtraCard = cgmStateData?.extraCard?.let {
        val title = it.title
        val subtitle = it.subtitle
        if (title != null && subtitle != null) {
            CgmExtraCard(
                title = title,
                subtitle = subtitle,
                value = it.value
            )
        } else {
            null
        }
    }

    if (loggingEnabled) {
        Logger.d(TAG, "isToday $isToday")
        Logger.d(TAG, "action $uiStateAction")
        Logger.d(TAG, "status $uiStateStatus")
        Logger.d(TAG, "logistics $uiStateLogistic")
        Logger.d(TAG, "extraCard $uiStateExtraCard")
    }

    /*
    * There will be 3 Valid case to show in the UI;
    *
    * 1. No logs. ( or no data from api)
    * 2. active cgm with log.
    * 3. inactive cgm with log.
    *
    * Also all these care will be either for today or not today
    *
    **/
    return if (hasCalculatedGlucoseValue) { // case 1

        // Predicted graph data is kept only when the state data says isPredicted is true. Null
        // state data drops it.
        generateStateForNoLogsForDay(
            application = application,
            isToday = isToday,
            cgmSensorState = cgmSensorState,
            cgmDashboardState = cgmDashboardState,
            currentSensorHasData = hasGraphData,
            sensorWarmingUpCompletedNotActive = cgmAggregateAndConfig.warmingUp,

            predictedGraphData = if (cgmStateData?.isPredicted == true)
                predictedGraphData
            else
                null,
            status = uiStateStatus,
            action = uiStateAction,
            logistics = uiStateLogistic,
            extraCard = uiStateExtraCard
        )
    }
    else {
        // case 2, 3 and subcases
        // Normal: glucose + graph data exists -> will take care of case 2,3
        generateStateForGlucoseGraphDataForDay(
            application = application,
            isToday = isToday,
            cgmSensorState = cgmSensorState,
            cgmDashboardState = cgmDashboardState,
            offsetAppliedGlucoseValue = offsetAppliedGlucoseValue,
            avgGlucoseValue = avgGlucoseValueToUse,
            sensorWarmingUpCompletedNotActive = cgmAggregateAndConfig.warmingUp,
            cgmAggregateAndConfig = cgmAggregateAndConfig,
            glucoseGraphData = glucoseGraphData,
            action = uiStateAction,
            status = uiStateStatus,
            logistics = uiStateLogistic
        )
    }

}

/**
 * For today, the shown value is the offset-applied reading and may carry sync text. For other
 * days, it is the average with no sync text and noDataForDay false. The status card is hidden
 * while the sensor is ACTIVE.
 */
private fun generateStateForGlucoseGraphDataForDay(
    application: Application,
    isToday: Boolean,
    cgmSensorState: CGMSensorState,
    cgmDashboardState: CgmDashboardState,
    offsetAppliedGlucoseValue:Int,
    avgGlucoseValue:Int,
    sensorWarmingUpCompletedNotActive:Boolean,
    cgmAggregateAndConfig: CgmAggregateAndConfig,
    glucoseGraphData: GlucoseGraphData,
    action:CgmAction?,
    status:CgmStatus?,
    logistics:CgmLogistics?
):CgmUiState {


    val offsetType: Int
    val value:Int

    val lastSyncedText: String?
    val noDataAvailableForDay: Boolean

    if (isToday) {

        // A scan timestamp of zero or less means no sync text is shown.
        lastSyncedText = if(cgmAggregateAndConfig.lastScanTs > 0){
            buildLastSyncedText(
                application,
                cgmAggregateAndConfig.lastScanTs,
                cgmAggregateAndConfig.lastSyncedText
            )
        }else{
            null
        }

        // This is true when the sensor is ACTIVE or the warming-up flag is set, even though graph
        // data exists on this path.
        noDataAvailableForDay = cgmSensorState == CGMSensorState.ACTIVE || (sensorWarmingUpCompletedNotActive)

        offsetType = R.string.TODAY_OFFSET_TYPE
        value = offsetAppliedGlucoseValue
    } else {

        offsetType = R.string.NON_TODAY_OFFSET_TYPE
        noDataAvailableForDay = false
        lastSyncedText = null
        value = avgGlucoseValue
    }

    val uiStateVM = CgmGraphState(
        timestamp = cgmAggregateAndConfig.graphTimestamp,
        value = value,
        offsetType = offsetType,
        lastSyncedTimeText = lastSyncedText,
        noDataForDay = noDataAvailableForDay,
        hasPredictedData = cgmAggregateAndConfig.hasPredictedData,
        graphData = glucoseGraphData
    )

    val uiState = CgmUiState(
        cgmDashboardState = cgmDashboardState,
        cgmSensorState = cgmSensorState,
        graphData = uiStateVM,
        cgmStatus = if (cgmSensorState != CGMSensorState.ACTIVE) {
             // The server status keeps its text but drops its image, and takes the action's status
             // text as its CTA. If there is no server status, the local one is used, which can
             // itself be null.
             status?.copy(imageUrl = null, ctaText = action?.statusText) ?:
                    buildSensorStatus(
                        application,
                        cgmSensorState
                    )
        } else null,
        logistics = logistics
    )

    if (loggingEnabled) {
        Logger.d(
            tag = TAG,
            message = "returning state for : graph data exists + active cgm + isToday false : value= : $uiState"
        )
    }

    return uiState
}

/**
 * The branches are checked in order: an expired or shut-down sensor first, then the warming-up
 * flag, then every other state. Only the expired branch keeps predicted graph data and the extra
 * card.
 */
private fun generateStateForNoLogsForDay(
    application: Application,
    isToday: Boolean,
    cgmSensorState: CGMSensorState,
    cgmDashboardState: CgmDashboardState,
    currentSensorHasData:Boolean,
    sensorWarmingUpCompletedNotActive:Boolean,
    predictedGraphData: PredictedGlucoseGraphData?,
    status:CgmStatus?,
    action: CgmAction?,
    logistics: CgmLogistics?,
    extraCard: CgmExtraCard?
):CgmUiState{

    if (loggingEnabled) {
        Logger.d(
            tag = TAG,
            message = "generateStateForNoLogsForDay called"
        )
    }
    // If there is no action status text, the CTA falls back to the no-logs message.
    val uiState = if (cgmSensorState == CGMSensorState.EXPIRED_OR_SHUTDOWN) {
        CgmUiState(
            cgmDashboardState = cgmDashboardState,
            cgmSensorState = cgmSensorState,
            graphData = null,
            predictedGraphData = predictedGraphData,
            cgmStatus = status?.copy(imageUrl = null, ctaText = action?.statusText ?: application.getString(R.string.NO_LOGS_MESSAGE))  ?:
            buildSensorStatus(
                application,
                cgmSensorState
            ),
            logistics = logistics,
            extraCard = extraCard
        ).also { uiState ->
            if (loggingEnabled) {
                    Logger.d(
                        TAG,
                        message = "returning state for sensor expired : value= : $uiState"
                    )
            }
        }
    } else if (sensorWarmingUpCompletedNotActive) {

        // Warming up shows a zero value with no graph. The text comes from the action's warming-up
        // text, or the default message if that is missing. This state sets no cgmStatus.
        val offsetType = R.string.TODAY_OFFSET_TYPE
        val value = 0

        val noDataAvailableText = action?.warmingUpText ?: application.getString(
            R.string.WARMING_UP_MESSAGE)

        val uiStateVM = CgmGraphState(
            timestamp = 0,
            value = value,
            offsetType = offsetType,
            lastSyncedTimeText = noDataAvailableText,
            noDataForDay = true,
            hasPredictedData = false,
            graphData = null
        )

        val uiState = CgmUiState(
            cgmDashboardState = cgmDashboardState,
            cgmSensorState = cgmSensorState,
            graphData = uiStateVM,
            logistics = logistics
        )

        if (loggingEnabled) {
            Logger.d(
                TAG,
                message = "returning state for : no graph data + sensorWarmingUpCompletedNotActive : value= : $uiState"
            )
        }


        // This early return means the trailing return below is reached only from the expired
        // branch.
        return uiState

    } else {

        // Only an ACTIVE sensor gets a graph card here. Any other state gets null graph data and
        // relies on the status card.
        val uiStateVM =
            if (cgmSensorState == CGMSensorState.ACTIVE) {

                if (isToday) {

                    val offsetType = R.string.TODAY_OFFSET_TYPE

                    val value = 0

                    // When the sensor has readings but none for today, the no-logs message is
                    // shown. Otherwise the action's warming-up text is used, which may be null.
                    val noDataAvailableText = if(currentSensorHasData){
                        application.getString(R.string.NO_LOGS_MESSAGE)
                    } else {
                       action?.warmingUpText
                    }

                    CgmGraphState(
                        timestamp = 0,
                        value = value,
                        offsetType = offsetType,
                        lastSyncedTimeText = noDataAvailableText,
                        noDataForDay = true,
                        hasPredictedData = false,
                        graphData = null
                    )
                } else {

                    val offsetType = R.string.TODAY_OFFSET_TYPE

                    val value = 0
                    CgmGraphState(
                        timestamp = 0,
                        value = value,
                        offsetType = offsetType,
                        lastSyncedTimeText = application.getString(R.string.NOT_TODAY_MESSAGE),
                        noDataForDay = false,
                        hasPredictedData = false,
                        graphData = null
                    )
                }
            } else {
                null
            }

        val uiState = CgmUiState(
            cgmDashboardState = cgmDashboardState,
            cgmSensorState = cgmSensorState,
            graphData = uiStateVM,
            cgmStatus = if (cgmSensorState == CGMSensorState.ACTIVE) {
                null
            }else{
                // This uses the same fallback as the graph builder: the server status without its
                // image, otherwise the local status.
                status?.copy(imageUrl = null, ctaText = action?.statusText) ?:
                    buildSensorStatus(
                        application,
                        cgmSensorState
                    )
            } ,
            logistics = logistics
        )

        if (loggingEnabled) {
            Logger.d(
                TAG,
                message = "returning state for : no graph data : value= : $uiState"
            )
        }

        return uiState
    }

    // Only the expired-sensor branch reaches this return.
    return uiState
}

/**
 * Builds a status card from local strings for each sensor state, using one fixed deep link. ACTIVE
 * and NOT_RECEIVED return null, so a caller's fallback can still leave cgmStatus empty.
 */
private fun buildSensorStatus(application: Application, cgmSensorState: CGMSensorState): CgmStatus?{

    val deeplink = "hmein://activity/Cgm"

    val actionText: String
    val statusText: String?
    val ctaText: String?

    when(cgmSensorState){

        CGMSensorState.ACTIVE, CGMSensorState.NOT_RECEIVED -> {
            return null
        }

        CGMSensorState.RECEIVED -> {
            actionText = application.getString(R.string.RECEIVED_MESSAGE)
            statusText = application.getString(R.string.RECEIVED_LABEL)
            ctaText = application.getString(R.string.RECEIVED_ACTION)
        }

        CGMSensorState.ACTIVATED_OR_WARMING_UP -> {
            actionText = application.getString(R.string.ACTIVATED_MESSAGE)
            statusText = application.getString(R.string.ACTIVATED_LABEL)
            // No CTA is shown while the sensor is activating or warming up, or in the failure
            // state.
            ctaText = null
        }

        CGMSensorState.EXPIRED_OR_SHUTDOWN -> {
            actionText = application.getString(R.string.EXPIRED_MESSAGE)
            statusText = application.getString(R.string.EXPIRED_LABEL)
            ctaText = application.getString(R.string.EXPIRED_ACTION)
        }

        CGMSensorState.FAILURE_OR_BROKEN -> {
            actionText = application.getString(R.string.FAILURE_MESSAGE)
            statusText = application.getString(R.string.FAILURE_LABEL)
            ctaText = null
        }
    }

    return  CgmStatus(imageUrl = null, deepLink = deeplink, statusText = statusText, actionText = actionText, ctaText = ctaText)
}

/**
 * Picks a prefix by comparing the scan's calendar day with now in the given time zone. The same
 * day gives "today", the previous day gives "yesterday", and anything else gives the date prefix.
 * The caller relies on the defaults, the current time and the default zone, which can be replaced
 * with fixed values.
 */
private fun buildLastSyncedText(
    application: Application,
    lastScanTs: Long,
    lastSyncedTimeText: String,
    nowTs: Long = System.currentTimeMillis(),
    timeZone: TimeZone = TimeZone.getDefault()
): String {

    val prefix: String = when {
        CalendarProvider.isToday(lastScanTs, nowTs, timeZone) -> {
            application.getString(R.string.SYNCED_TODAY)
        }

        CalendarProvider.isYesterday(lastScanTs, nowTs, timeZone) -> {
            application.getString(R.string.SYNCED_YESTERDAY)
        }

        else -> {
            application.getString(R.string.SYNCED_DATE)
        }
    }

    // The result is the prefix and the server's text joined by one space.
    return "$prefix $lastSyncedTimeText"
}
