/*
 * Stateless helpers for the CGM screens. They map between sensor types and device models, apply
 * glucose offsets, and choose the time window and gradient colours for the glucose chart. They
 * also label the last scan and send analytics events and error alerts. Offset lists are read
 * newest first, and once padOffsetData has wrapped a list, applyOffset covers every timestamp from
 * zero upward. Chart colour stops come from the chart Transformer, which turns glucose values into
 * pixel positions.
 */
package com.obvivio.cgm

import android.content.Context
import android.text.format.DateUtils
import com.github.mikephil.charting.utils.Transformer
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseAlertManager
import com.obvivio.base.utils.DateUtils2 as BaseCalendarUtils
import com.obvivio.base.utils.CleverTapUtils2 as BaseClevertapUtils
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.cgm.data.model.ColoringRule
import app.glucose.data.GlucoseRawData
import com.obvivio.cgm.data.sync.CgmOffsetDataGetSyncController
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.cgm.libre1.data.GlucoseData
import com.obvivio.cgm.offset.domain.model.GlucoseOffset
import com.obvivio.cgm.utils.SensorType
import com.obvivio.fa.FaPreference
import com.obvivio.renmeNex.sensor.data.DeviceModelEnum
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

object CgmUtils {

  @JvmStatic
  fun requestOffsetSync(faPreference: FaPreference) {
    // The offset API call is requested only when the preference reports a CGM user.
    if (faPreference.isCgm()) {
      CgmOffsetDataGetSyncController.getInstance().requestApiCall(false)
    }
  }

  @JvmStatic
  fun getDeviceModel(glucoseData: GlucoseData): DeviceModelEnum {
    // An unknown sensor type value falls back to LIBRE1.
    return toDeviceModel(SensorType.fromValue(glucoseData.sensorType) ?: SensorType.LIBRE1)
  }

  @JvmStatic
  fun toDeviceModel(sensorType: SensorType) = when (sensorType) {
    SensorType.LIBRE1 -> DeviceModelEnum.LIBRE1
    SensorType.LIBRE_PRO_H -> DeviceModelEnum.LIBRE_PRO
    else -> DeviceModelEnum.LIBRE1
  }

  @JvmStatic
  fun getSensorType(glucoseRawData: GlucoseRawData): SensorType {
    return toSensorType(DeviceModelEnum.findByValue(glucoseRawData.sensorModel) ?: DeviceModelEnum.LIBRE1)
  }

  @JvmStatic
  fun toSensorType(deviceModelEnum: DeviceModelEnum) = when (deviceModelEnum) {
    DeviceModelEnum.LIBRE1 -> SensorType.LIBRE1
    DeviceModelEnum.LIBRE_PRO -> SensorType.LIBRE_PRO_H
    else -> SensorType.LIBRE1
  }

  @JvmStatic
  fun logInvalidGraph(renderer: String, minDX: Float, minDY: Float) {
    // Invalid chart scaling is reported twice: as an alert tagged with the renderer, and as a
    // message that is both logged and reported.
    BaseAlertManager.sendAlert(
      "CgmInvalidGraph",
      "$minDX:$minDY",
      renderer
    )

    "Invalid graph values: minDX = $minDX, minDY = $minDY".apply {
      ErrorLogger.logMessage(this)
      ErrorLogger.reportMessage(this)
    }
  }

  // Offsets are ordered from newest to oldest; each one applies until the previous one's time.
  fun applyOffset(
    glucose: Float,
    timestamp: Long,
    offsetList: List<GlucoseOffset>
  ): Pair<Float, Long?> {
    // With no offsets, the reading is unchanged and no offset time is returned.
    if (offsetList.isEmpty()) return glucose to null

    var offset = 0f
    var offsetTime: Long? = null
    // ts holds the newer neighbour's time, so each item covers [its time, newer time), and the
    // first item's range is always empty. Example: padded times [MAX, 200, 100, 0] with offsets
    // [5, 5, 3, 0] and a reading at 150 match only 100..<200, giving glucose+3 and time 100.
    var ts: Long = offsetList.first().offsetTime
    for (item in offsetList) {
      // For a strictly descending list the ranges are disjoint, so at most one item matches. If
      // none matches, the offset is 0 and the time is null.
      if (timestamp in item.offsetTime..<ts) {
        offset = item.offset.toFloat()
        offsetTime = item.offsetTime
      }
      ts = item.offsetTime
    }
    return (glucose + offset) to offsetTime
  }

  fun getScanRange(
    graphDateCalendar: Calendar,
    nowCalendar: Calendar,
    lastScanTime: Long,
    timeZone: TimeZone = TimeZone.getDefault()
  ): Pair<Long, Long> {
    // Returns the start and end of the chart window for the selected day in the given zone.
    val isToday = BaseCalendarUtils
      .isToday(
        graphDateCalendar.timeInMillis, nowCalendar.timeInMillis, timeZone
      )
    val graphDateCalendarDate = graphDateCalendar.time
    var calendarTabWiseEndTime = lastScanTime
    // For today, the window ends at the last scan, or at now if that scan fell on another day. A
    // past day ends at its end of day.
    if (isToday) {
      if (!BaseCalendarUtils.isToday(calendarTabWiseEndTime, nowCalendar.timeInMillis, timeZone)) {
        calendarTabWiseEndTime = nowCalendar.timeInMillis
      }
    } else {
      calendarTabWiseEndTime =
        BaseCalendarUtils.getEndOfDay(graphDateCalendarDate, timeZone).time
    }
    var calendarTabWiseStartTime =
      BaseCalendarUtils.getStartOfDay(graphDateCalendarDate, timeZone).time
    // Today shows at most the six hours before the end, never starting before the start of day. An
    // end of 10:00 gives a start of 04:00, while an end of 03:00 keeps the start of day.
    if (isToday) {
      val graphViewMinTime = calendarTabWiseEndTime -
        TimeUnit.HOURS.toMillis(6L)
      if (graphViewMinTime >= calendarTabWiseStartTime) {
        calendarTabWiseStartTime = graphViewMinTime
      }
    }
    return calendarTabWiseStartTime to calendarTabWiseEndTime
  }

  fun getGraphColorsAndPositions(
    trans: Transformer,
    minY: Float,
    maxY: Float,
    minDy: Float,
    maxDy: Float,
    coloringRule: List<ColoringRule>,
    defaultColor: Int
  ): Pair<IntArray, FloatArray?> {
    // range is the pixel span from minDy to maxDy. A stop is 1 - (minDy - pixelY)/range, so with
    // minDy 500, maxDy 100 and a rule minimum at pixel 300, the stop is 1 - 200/400 = 0.5.
    val range = (minDy - maxDy)
    val glucoseLowValue = minY.roundToInt()
    val glucoseHighValue = maxY.roundToInt()

    // Rules are tried in ascending minValue order.
    val rules = coloringRule.sortedBy { it.minValue }

    var lastIndex = 0
    for (rule in rules) {

      val currentRule = rule
      // curIndex equals the rule's index in the sorted list, because the increment runs before any
      // continue.
      val curIndex = lastIndex++
      val glucoseValueRule = (glucoseHighValue <= currentRule.maxValue)
      // Rules whose maxValue lies below the chart's rounded top value are skipped. The first rule
      // that reaches the top supplies the first colour.
      if (!glucoseValueRule) continue

      // When the whole visible range fits inside one rule, it is drawn as one solid colour with no
      // stops.
      if (glucoseLowValue >= currentRule.minValue) {
        val color = BaseUiUtils.getParsedColor(currentRule.color, defaultColor)
        return intArrayOf(color, color) to null
      }

      val colorArray = mutableListOf<Int>()
      val positionsArray = mutableListOf<Float>()

      colorArray.add(BaseUiUtils.getParsedColor(currentRule.color, defaultColor))

      // The last sorted rule gets stop 0 instead of the pixel of its minimum.
      if (curIndex == rules.size - 1) {
        positionsArray.add(0f)
      } else {
        val gVal = trans.getPixelForValues(0f, currentRule.minValue).y
        positionsArray.add(1f - (minDy.toFloat() - gVal.toFloat()) / range)
      }
      // Lower rules are walked downward, and a rule is added only if its maxValue reaches the
      // chart's rounded low value. Rule index 0 always gets stop 1.
      for (i in curIndex - 1 downTo 0) {
        if (glucoseLowValue <= rules[i].maxValue) {
          colorArray.add(
            BaseUiUtils.getParsedColor(
              rules[i].color,
              defaultColor
            )
          )
          if (i == 0) {
            positionsArray.add(1f)
          } else {
            val gVal = trans.getPixelForValues(0f, rules[i].minValue).y
            positionsArray.add(
              (1f) -
                (minDy.toFloat() - gVal.toFloat()) / range
            )
          }
        }
      }

      var colors = colorArray.toIntArray()
      var positions: FloatArray? = positionsArray.toFloatArray()

      // One colour can't form a gradient, so it is alerted, duplicated and left without stops.
      if (colorArray.size < 2) {
        BaseAlertManager.sendAlert(
          "CGMGraphMissingColors",
          "$minY:$maxY",
          "${colors.size}:${rules.size}"
        )
        colorArray.add(colorArray[0])
        colors = colorArray.toIntArray()
        positions = null
        ErrorLogger.logException(Exception("Missing gradient color: $minY:$maxY, ${colors.size}:${rules.size}"))
      }

      return colors to positions
    }

    // When no rule reaches the chart's top value, the default colour is used solid.
    return intArrayOf(defaultColor, defaultColor) to null
  }

  fun getLastScanLabel(
    context: Context, lastScanTs: Long, nowTs: Long = System.currentTimeMillis(),
    timeZone: TimeZone = TimeZone.getDefault()
  ): String {
    // Returns today or yesterday relative to nowTs in the given zone. Otherwise it returns a date
    // with an abbreviated month, formatted in that zone.
    return when {
      BaseCalendarUtils.isToday(lastScanTs, nowTs, timeZone) -> context.getString(R.string.today)

      BaseCalendarUtils.isYesterday(lastScanTs, nowTs, timeZone) -> context.getString(
        R.string.yesterday
      )

      else -> DateUtils.formatDateRange(
        context,
        Formatter(StringBuilder(50), Locale.getDefault()),
        lastScanTs,
        lastScanTs,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH,
        timeZone.id
      ).toString()
    }
  }

  /**
   * Each of the three send helpers logs one fixed cgm user_action analytics event.
   */
  fun sendOffsetClick() {
    BaseClevertapUtils.sendEventWithExtra(
      "cgm",
      "user_action", "click_offset_cgm_values"
    )
  }

  fun sendGraphOffsetIconClick() {
    BaseClevertapUtils.sendEventWithExtra(
      "cgm",
      "user_action", "click_graph_offset_icon"
    )
  }

  fun sendKnowMoreGraphClick() {
    BaseClevertapUtils.sendEventWithExtra(
      "cgm",
      "user_action", "click_know_more_graph"
    )
  }

  fun isSensorStateVisible(
    currentSensorState: CGMSensorState,
    isSensorExpiredOrBroken: Boolean,
    isStillWarmingUp: Boolean,
    isSensorBrokenTimeOver: Boolean,
    brokenUIState: Int
  ): Boolean =
    if (!isSensorExpiredOrBroken) !isStillWarmingUp
    else {
      !isStillWarmingUp && isSensorBrokenTimeOver &&
        currentSensorState != CGMSensorState.EXPIRED_OR_SHUTDOWN &&
        brokenUIState < 2
    }

  // Wraps the offsets with an open-ended entry at the front and a zero entry at the end.
  fun padOffsetData(offsetData: List<GlucoseOffset>): List<GlucoseOffset> {
    // Empty input stays empty, so applyOffset leaves readings unchanged.
    if (offsetData.isEmpty()) {
      return offsetData
    }
    val paddedList = mutableListOf<GlucoseOffset>()
    val firstOffset = offsetData.firstOrNull()?.offset ?: 0
    // This entry repeats the newest offset at Long.MAX_VALUE, so the newest offset covers every
    // reading after its own time.
    paddedList.add(
      GlucoseOffset(
        offset = firstOffset,
        offsetTime = Long.MAX_VALUE,
        timeStampType = ""
      )
    )
    paddedList.addAll(offsetData)
    // This zero entry at time 0 gives readings older than the oldest offset an offset of 0 and a
    // time of 0 instead of null.
    paddedList.add(
      GlucoseOffset(
        offset = 0,
        offsetTime = 0,
        timeStampType = ""
      )
    )
    return paddedList.toList()
  }
}
