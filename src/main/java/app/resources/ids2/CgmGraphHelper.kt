/*
 * Holds stateless helpers for the CGM glucose graph. They map between sensor types and device
 * models, pick the visible time window, shift readings by offset history and build gradient colors
 * from coloring rules. They also format the last-scan date, decide on the broken-sensor state and
 * send analytics and crash logs. Offset lists are read newest first, and withBoundaryOffsets pads
 * them so that applyGlucoseOffset also covers readings outside the recorded offsets.
 */
package app.resources.ids2

import android.content.Context
import android.text.format.DateUtils
import app.featureflags2.FeatureFlagPreferences
import app.glucose.data.CgmColoringRule
import app.glucose.data.GlucoseRawData
import cgm.ui.OffsetHistoryItem
import com.obvivio.basic.R
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.EventLogger
import com.obvivio.base.utils.getEndOfDay
import com.obvivio.base.utils.getParsedColor
import com.obvivio.base.utils.getStartOfDay
import com.ixtevo.ai_diet_plan.domain.helper.isToday
import com.obvivio.base.utils.isYesterday
import com.obvivio.cgm.data.sync.CgmOffsetDataGetSyncController
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.utils.SensorType
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object CgmGraphHelper {

    @JvmStatic
    fun syncOffsetData(faPreference: FeatureFlagPreferences) {
        // The sync request is made only while the offset feature flag is on; otherwise the call
        // does nothing.
        if (faPreference.isCgmOffsetEnabled) {
            CgmOffsetDataGetSyncController.getInstance().requestApiCall(false)
        }
    }

    @JvmStatic
    fun deviceModelFromGlucose(glucoseData: GlucoseData): DeviceModelEnum {
        // A sensorType value that SensorType.fromValue cannot resolve becomes LIBRE1, as does any
        // sensor type deviceModelFromSensor does not list; sensorTypeFromDevice reverses the
        // mapping with the same fallback.
        return deviceModelFromSensor(
            SensorType.fromValue(glucoseData.sensorType) ?: SensorType.LIBRE1
        )
    }

    @JvmStatic
    fun deviceModelFromSensor(sensorType: SensorType): DeviceModelEnum {
        return when (sensorType) {
            SensorType.LIBRE1 -> DeviceModelEnum.LIBRE1
            SensorType.LIBRE_PRO_H -> DeviceModelEnum.LIBRE_PRO
            SensorType.DEXCOM_STELO -> DeviceModelEnum.STELO
            else -> DeviceModelEnum.LIBRE1
        }
    }

    /**
     * Returns start and end in epoch milliseconds. For today the window ends at the last scan if
     * that scan was today, else at now, and starts six hours earlier but never before midnight.
     * Any other day spans from its start to its end in the given time zone.
     */
    fun getGraphTimeRange(graphDateCalendar: Calendar, nowCalendar: Calendar, lastScanTs: Long, timeZone: TimeZone = TimeZone.getDefault()): Pair<Long, Long> {
        val graphStartingDate: Long
        val graphEndingDate: Long
        val graphDate = graphDateCalendar.time
        if (graphDateCalendar.timeInMillis.isToday(nowCalendar.timeInMillis, timeZone)) {
            graphEndingDate = if (lastScanTs.isToday(nowCalendar.timeInMillis, timeZone)) {
                lastScanTs
            } else {
                nowCalendar.timeInMillis
            }
            val startDateOf6Hr = graphEndingDate - TimeUnit.HOURS.toMillis(6)
            // An end of 04:00 gives 22:00 the day before, so the start is clamped to 00:00; an end
            // of 15:00 gives 09:00.
            graphStartingDate = graphDate.getStartOfDay(timeZone).time.let {
                if (startDateOf6Hr >= it) startDateOf6Hr else it
            }
        } else {
            graphStartingDate = graphDate.getStartOfDay(timeZone).time
            graphEndingDate = graphDate.getEndOfDay(timeZone).time
        }
        return Pair(graphStartingDate, graphEndingDate)
    }

    @JvmStatic
    fun sensorTypeFromDevice(deviceModelEnum: DeviceModelEnum): SensorType {
        return when (deviceModelEnum) {
            DeviceModelEnum.LIBRE1 -> SensorType.LIBRE1
            DeviceModelEnum.LIBRE_PRO -> SensorType.LIBRE_PRO_H
            DeviceModelEnum.STELO -> SensorType.DEXCOM_STELO
            else -> SensorType.LIBRE1
        }
    }

    @JvmStatic
    fun sensorTypeFromRawData(glucoseRawData: GlucoseRawData): SensorType {
        return sensorTypeFromDevice(
            DeviceModelEnum.fromValue(glucoseRawData.sensorModel) ?: DeviceModelEnum.LIBRE1
        )
    }

    @JvmStatic
    fun logInvalidGraph(renderer: String, minDX: Float, minDY: Float) {
        // The event carries the two minima as "minDX:minDY" plus the renderer name, and the same
        // text goes to the crash reporter both plainly and with a level.
        EventLogger.logEvent("CgmInvalidGraph", "$minDX:$minDY", renderer)

        val msg = "Invalid graph values: minDX = $minDX, minDY = $minDY"
        CrashReporter.logMessage(msg)
        CrashReporter.logMessageWithLevel(msg)
    }

    /**
     * Expects items sorted by createdDateTimestamp, newest first: each item covers [its timestamp,
     * previous item's timestamp). For items at 300, 200 and 100 with offsets 5, 3 and 1, a
     * timestamp of 250 falls in [200, 300) and yields glucose + 3 with 200; a timestamp of 350
     * matches nothing and yields glucose unchanged with null.
     */
    fun applyGlucoseOffset(
        glucose: Float,
        timestamp: Long,
        offsetList: List<OffsetHistoryItem>,
    ): Pair<Float, Long?> {
        if (offsetList.isEmpty()) {
            return Pair(glucose, null)
        }

        // Seeding with the first item's own timestamp gives that item an empty range, so without
        // boundary entries the newest offset is never applied.
        var higherBound = offsetList.first().createdDateTimestamp
        var offset = 0f
        var offsetTs: Long? = null
        offsetList.forEach {
            if (timestamp in it.createdDateTimestamp until higherBound) {
                offset = it.offsetValue.toFloat()
                offsetTs = it.createdDateTimestamp
            }
            higherBound = it.createdDateTimestamp
        }

        return Pair(glucose + offset, offsetTs)
    }

    fun gradientColors(
        trans: d7.h,
        minY: Float,
        maxY: Float,
        minDy: Float,
        maxDy: Float,
        coloringRule: List<CgmColoringRule>,
        defaultColor: Int,
    ): Pair<IntArray, FloatArray?> {
        // Each stop position below is a fraction of this span between minDy and maxDy.
        val graphHeightInGradientRange = minDy - maxDy
        val roundedMinY = minY.roundToInt()
        val roundedMaxY = maxY.roundToInt()

        val sortedRule = coloringRule.sortedWith(ColorRuleComparator())
        sortedRule.forEachIndexed { i, it ->
            if (roundedMaxY <= it.max) {
                // When that band also holds the rounded bottom value the curve is one color,
                // returned twice with null positions.
                if (roundedMinY >= it.min) {
                    val color = it.colorCode.getParsedColor(defaultColor)
                    return Pair(intArrayOf(color, color), null)
                }
                val tempColors = ArrayList<Int>()
                val tempPositions = ArrayList<Float>()

                tempColors.add(it.colorCode.getParsedColor(defaultColor))
                // Stops run from the top band downward: the last sorted rule takes position 0,
                // other bands 1 minus the fraction of the span between minDy and the d value of
                // trans.c at the band's min.
                if (i == sortedRule.size - 1) {  // last in the rule list
                    tempPositions.add(0f)
                } else {
                    tempPositions.add(
                        1f - (minDy - trans.c(0f, it.min.toFloat()).d.toFloat()) / graphHeightInGradientRange
                    )
                }

                // Adds each lower band whose max still reaches the rounded bottom value, with
                // index 0 at position 1. For rules 0–70, 70–180 and 180–400 with minY 60 and maxY
                // 200, colors run 180–400 at position 0, then 70–180, then 0–70 at 1.
                for (reverseIndex in i - 1 downTo 0) {
                    if (roundedMinY <= sortedRule[reverseIndex].max) {
                        tempColors.add(
                            sortedRule[reverseIndex].colorCode.getParsedColor(
                                defaultColor
                            )
                        )
                        if (reverseIndex == 0) {  // first in the rule list (from bottom, i.e. minY)
                            tempPositions.add(1f)
                        } else {
                            tempPositions.add(
                                1f - (minDy - trans.c(
                                    0f,
                                    sortedRule[reverseIndex].min.toFloat()
                                ).d.toFloat()) / graphHeightInGradientRange
                            )
                        }
                    }
                }

                var colorPositions: FloatArray? = tempPositions.toFloatArray()
                var gradientColors = tempColors.toIntArray()

                // One color means no lower band reached the bottom value; the color is doubled,
                // logged, and positions set to null.
                if (tempColors.size < 2) { // only one color available
                    EventLogger.logEvent(
                        "CGMGraphMissingColors",
                        "$minY:$maxY",
                        "${gradientColors.size}:${sortedRule.size}"
                    )
                    tempColors.add(tempColors[0])

                    gradientColors = tempColors.toIntArray()

                    CrashReporter.logException(
                        Exception(
                            "Missing gradient color: $minY:$maxY, ${gradientColors.size}:${sortedRule.size}"
                        )
                    )
                    colorPositions = null
                }
                return Pair(gradientColors, colorPositions)
            }
        }
        val color = defaultColor
        return Pair(intArrayOf(color, color), null)
    }

    fun formatLastScanDate(
        context: Context,
        lastScanTs: Long,
        nowTs: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault(),
    ): String {
        // Today and yesterday are judged against nowTs in the given zone; other timestamps become
        // a date with abbreviated month in that zone, since equal start and end make
        // formatDateRange print one date.
        return if (lastScanTs.isToday(nowTs, timeZone)) {
            context.getString(R.string.today)
        } else if (lastScanTs.isYesterday(nowTs, timeZone)) {
            context.getString(R.string.yesterday)
        } else {
            val formatter = Formatter(StringBuilder(50), Locale.getDefault())
            DateUtils.formatDateRange(
                context,
                formatter,
                lastScanTs,
                lastScanTs,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH,
                timeZone.id
            ).toString()
        }
    }

    fun logOffsetValuesClick() {
        CleverTapUtils2.sendEventWithExtra("cgm", "user_action", "click_offset_cgm_values")
    }

    fun logGraphOffsetIconClick() {
        CleverTapUtils2.sendEventWithExtra("cgm", "user_action", "click_graph_offset_icon")
    }

    fun logKnowMoreGraphClick() {
        CleverTapUtils2.sendEventWithExtra("cgm", "user_action", "click_know_more_graph")
    }

    fun shouldShowBrokenState(
        currentSensorState: CGMSensorState,
        isSensorExpiredOrBroken: Boolean,
        isStillWarmingUp: Boolean,
        isSensorBrokenTimeOver: Boolean,
        brokenUIState: Int,
    ): Boolean {
        // Without expiry or breakage the state shows whenever warm-up is over. An expired or
        // broken sensor shows it only after warm-up, once the broken time is over, when the state
        // is not EXPIRED_OR_SHUTDOWN and brokenUIState is below 2.
        return if (isSensorExpiredOrBroken) {
            if (!isStillWarmingUp && isSensorBrokenTimeOver) {
                if (currentSensorState == CGMSensorState.EXPIRED_OR_SHUTDOWN) {
                    false
                } else {
                    brokenUIState < 2
                }
            } else {
                false
            }
        } else {
            !isStillWarmingUp
        }
    }

    /**
     * Wraps a newest-first list with a leading entry at Long.MAX_VALUE and a trailing zero offset
     * at 0. In applyGlucoseOffset, readings after the newest offset then get that offset, and
     * readings before the oldest get zero with offset timestamp 0 instead of null. An empty list
     * is returned as is.
     */
    fun withBoundaryOffsets(offsetData: List<OffsetHistoryItem>): List<OffsetHistoryItem> {
        if (offsetData.isEmpty()) return offsetData

        return buildList {
            val firstWithMaxCreatedDateTS = OffsetHistoryItem(
                offsetValue = offsetData.firstOrNull()?.offsetValue ?: 0,
                createdDateTimestamp = Long.MAX_VALUE,
                message = ""
            )
            add(firstWithMaxCreatedDateTS)
            addAll(offsetData)
            val lastWithZeroCreatedDateTS = OffsetHistoryItem(
                offsetValue = 0,
                createdDateTimestamp = 0L,
                ""
            )
            add(lastWithZeroCreatedDateTS)
        }
    }

    class ColorRuleComparator : Comparator<CgmColoringRule> {
        override fun compare(o1: CgmColoringRule, o2: CgmColoringRule): Int {
            // Orders by min only; sortedWith is stable, so rules with equal min keep their input
            // order.
            return compareValues(o1.min, o2.min)
        }
    }

}
