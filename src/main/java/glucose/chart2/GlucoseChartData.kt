/*
 * Turns glucose readings into MPAndroidChart LineData whose x values are whole minutes after
 * startDate. There are two paths. The CGM path builds a single median line from card models with
 * offsets applied. The predicted path walks SeriesData in order and splits it into segments of
 * three sets each: median, lower bound and upper bound. A segment closes when readings cross from
 * past to future against the current clock, or when the next reading is more than 30 minutes away,
 * and addDataSets must run on each closed segment for it to reach the result. Past and future
 * segments differ only in the colors the two set factories choose.
 */
package glucose.chart2

import android.app.Application
import android.graphics.Color
import androidx.core.content.ContextCompat
import app.cgm.renderer.CgmFillFormatter
import app.glucose.data.PredictedGlucoseGraphInfo
import app.glucose.data.SeriesData
import app.resources.ids2.CgmGraphHelper
import com.obvivio.basic.R
import cgm.ui.OffsetHistoryItem
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.getParsedColor
import dashboard.model.CgmCardUiModel
import java.util.concurrent.TimeUnit

/**
 * Delegates to buildCgmData, which takes its context from the application holder rather than from
 * a parameter.
 */
fun buildCgmChartData(
  startDate: Long,
  predictedGraphData: PredictedGlucoseGraphInfo?,
  cgmCardUiModelList: List<CgmCardUiModel>,
  wrappedOffsetList: List<OffsetHistoryItem>
): LineData {
  return buildCgmData(
    startDate,
    predictedGraphData,
    cgmCardUiModelList,
    wrappedOffsetList
  )
}

/**
 * Delegates to buildGlucoseSeries; glucoseList must be in ascending cgmLogTimestamp order, because
 * splitting compares each reading only with the one right after it.
 */
fun buildGlucoseChartData(
  application: Application,
  startDate: Long,
  predictedGraphInfo: PredictedGlucoseGraphInfo?,
  glucoseList: List<SeriesData>
): LineData {
  return buildGlucoseSeries(application, startDate, predictedGraphInfo, glucoseList)
}

/**
 * Appends one finished segment to dataSet in median, min, max order, so each segment from
 * buildGlucoseSeries adds exactly three sets.
 */
private fun addDataSets(
  dataSet: ArrayList<ILineDataSet>,
  medianLineDataSet: LineDataSet,
  minLineDataSet: LineDataSet,
  maxLineDataSet: LineDataSet
) {
  dataSet.add(medianLineDataSet)
  dataSet.add(minLineDataSet)
  dataSet.add(maxLineDataSet)

  // A single point draws no line, so repeat it 7.5 minutes later
  if (medianLineDataSet.F0() == 1) {
    // Only the median count is checked; buildGlucoseSeries passes every reading and every bridging
    // point to all three sets together, so the bounds hold one point whenever the median does.
    val medianValue = medianLineDataSet.h(0)
    val minBoundValue = minLineDataSet.h(0)
    val maxBoundValue = maxLineDataSet.h(0)

    medianLineDataSet.S0(Entry(medianValue.g() + 7.5f, medianValue.c()))
    minLineDataSet.S0(Entry(minBoundValue.g() + 7.5f, minBoundValue.c()))
    maxLineDataSet.S0(Entry(maxBoundValue.g() + 7.5f, maxBoundValue.c()))
  }

  // The max set gets a CgmFillFormatter holding this segment's own min set, linking each upper
  // bound to the lower bound built alongside it.
  maxLineDataSet.q1(CgmFillFormatter(minLineDataSet))
}

/**
 * Integer division truncates toward zero, dropping partial minutes: 90 000 ms after startDate
 * gives 1, and 90 000 ms before gives -1, not -2.
 */
private fun minutesBetween(startDate: Long, date: Long): Long {
  return (date - startDate) / TimeUnit.MINUTES.toMillis(1)
}

private fun buildCgmData(
  startDate: Long,
  predictedGraphData: PredictedGlucoseGraphInfo?,
  cgmCardUiModelList: List<CgmCardUiModel>,
  wrappedOffsetList: List<OffsetHistoryItem>
): LineData {
  val context = BaseApplication.AppComponentHolder.getApplication()
  val medianLineDataSet =
    createMedianDataSet(context, predictedGraphData, false)

  // Every card goes into the one set, with no gap splitting, no bound sets and no past/future
  // split.
  for (cgmCardUiModel in cgmCardUiModelList) {
    val entryX = minutesBetween(startDate, cgmCardUiModel.date).toFloat()

    // applyGlucoseOffset returns a pair and only its first part becomes y; x still comes from the
    // raw date, so a card 45 minutes after startDate lands at x = 45f.
    val glucoseValue = CgmGraphHelper.applyGlucoseOffset(
      cgmCardUiModel.glucoseValue,
      cgmCardUiModel.date,
      wrappedOffsetList
    ).first

    val entryY = glucoseValue.toFloat()

    medianLineDataSet.S0(Entry(entryX, entryY))
  }

  return LineData(listOf(medianLineDataSet))
}

private fun createMedianDataSet(
  application: Application,
  predictedGraphInfo: PredictedGlucoseGraphInfo?,
  isFuture: Boolean
): LineDataSet {
  val medianLineDataSet = LineDataSet(ArrayList(), application.getString(R.string.medianLineLabel))
  medianLineDataSet.N0(YAxis.AxisDependency.LEFT)
  medianLineDataSet.u(false)
  medianLineDataSet.m1(6f)
  medianLineDataSet.l1(3f)
  medianLineDataSet.g1(3f)
  medianLineDataSet.n1(0.1f)

  // isFuture selects both the future color field and the future resource color; with a null
  // predictedGraphInfo, getParsedColor receives null plus the resource color.
  val medianLinePredictedColor = if (isFuture) {
    getParsedColor(
      predictedGraphInfo?.predictedValueLineColorFuture,
      ContextCompat.getColor(application, R.color.predictedLineFutureColor)
    )
  } else {
    getParsedColor(
      predictedGraphInfo?.predictedValueLineColor,
      ContextCompat.getColor(application, R.color.predictedLineColor)
    )
  }

  medianLineDataSet.O0(medianLinePredictedColor)
  medianLineDataSet.p1(false)

  medianLineDataSet.b1(true)
  medianLineDataSet.m(12f)
  medianLineDataSet.R0(Color.DKGRAY)
  medianLineDataSet.r1(LineDataSet.Mode.HORIZONTAL_BEZIER)

  return medianLineDataSet
}

private fun buildGlucoseSeries(
  application: Application,
  startDate: Long,
  predictedGraphInfo: PredictedGlucoseGraphInfo?,
  glucoseList: List<SeriesData>
): LineData {
  val dataSet = ArrayList<ILineDataSet>()
  // Sets for the open segment; closing a segment replaces these references instead of clearing
  // them, so sets already in dataSet stay intact.
  var medianLineDataSet = createMedianDataSet(application, predictedGraphInfo, false)
  var minLineDataSet = createBoundDataSet(application, predictedGraphInfo, false)
  var maxLineDataSet = createBoundDataSet(application, predictedGraphInfo, false)
  // Starts true and turns false at the first future reading or future gap; nothing sets it back.
  var isNotFuture = true
  var isFirstRecord = true
  var futureReadingAddedIndex = -1

  var i = 0
  val size = glucoseList.size
  while (i < size) {
    val model = glucoseList[i]
    // The clock is read again for each reading, so the past/future boundary is the moment each
    // reading is checked.
    val currentTime = DateUtils2.getCalendar().timeInMillis
    // The first future reading closes the past segment and opens future-colored sets; the flag
    // keeps this from firing again.
    if (model.cgmLogTimestamp > currentTime && isNotFuture) {
      futureReadingAddedIndex = i
      addDataSets(dataSet, medianLineDataSet, minLineDataSet, maxLineDataSet)

      medianLineDataSet = createMedianDataSet(application, predictedGraphInfo, true)
      minLineDataSet = createBoundDataSet(application, predictedGraphInfo, true)
      maxLineDataSet = createBoundDataSet(application, predictedGraphInfo, true)
      // Example: readings at 9:50, 9:55 and 10:05 with the clock at 10:00. The past segment holds
      // 9:50 and 9:55, and the future one starts with a copy of 9:55 before 10:05, so the two
      // meet. At index 0 there is no earlier reading to copy.
      if (futureReadingAddedIndex >= 1) {
        // Add previous reading to complete the gap
        val lastPastReading = glucoseList[futureReadingAddedIndex - 1]
        medianLineDataSet.S0(
          Entry(minutesBetween(startDate, lastPastReading.cgmLogTimestamp).toFloat(), lastPastReading.predictedValue.toFloat())
        )
        minLineDataSet.S0(
          Entry(minutesBetween(startDate, lastPastReading.cgmLogTimestamp).toFloat(), lastPastReading.lowerBound.toFloat())
        )
        maxLineDataSet.S0(
          Entry(minutesBetween(startDate, lastPastReading.cgmLogTimestamp).toFloat(), lastPastReading.upperBound.toFloat())
        )
      }
      isNotFuture = false
    }

    // All three sets get the same x, with y taken from predictedValue, lowerBound and upperBound
    // respectively.
    medianLineDataSet.S0(Entry(minutesBetween(startDate, model.cgmLogTimestamp).toFloat(), model.predictedValue.toFloat()))
    minLineDataSet.S0(Entry(minutesBetween(startDate, model.cgmLogTimestamp).toFloat(), model.lowerBound.toFloat()))
    maxLineDataSet.S0(Entry(minutesBetween(startDate, model.cgmLogTimestamp).toFloat(), model.upperBound.toFloat()))

    isFirstRecord = false
    if (i + 1 < glucoseList.size) {
      val nextPreviousReading = glucoseList[i + 1]
      // A gap of more than 30 minutes starts a new segment
      if (nextPreviousReading.cgmLogTimestamp - model.cgmLogTimestamp > 1800000L) {
        when {
          // Already in the future: close this segment and open a fresh future one.
          !isNotFuture -> {
            addDataSets(dataSet, medianLineDataSet, minLineDataSet, maxLineDataSet)
            medianLineDataSet = createMedianDataSet(application, predictedGraphInfo, true)
            minLineDataSet = createBoundDataSet(application, predictedGraphInfo, true)
            maxLineDataSet = createBoundDataSet(application, predictedGraphInfo, true)
          }

          // The gap leads from a past reading to a future one: the past segment closes and future
          // sets open directly, and since the flag is cleared here, the check at the top of the
          // loop adds no bridging point, so the gap stays open.
          nextPreviousReading.cgmLogTimestamp > currentTime -> {
            if (!isNotFuture) {
              i++
              continue
            }
            addDataSets(dataSet,medianLineDataSet,minLineDataSet,maxLineDataSet)
            medianLineDataSet = createMedianDataSet(application, predictedGraphInfo, true)
            minLineDataSet = createBoundDataSet(application, predictedGraphInfo, true)
            maxLineDataSet = createBoundDataSet(application, predictedGraphInfo, true)
            isNotFuture = false
          }

          else -> {
            addDataSets(
              dataSet,
              medianLineDataSet,
              minLineDataSet,
              maxLineDataSet
            )
            medianLineDataSet =
              createMedianDataSet(application, predictedGraphInfo, !isNotFuture)
            minLineDataSet =
              createBoundDataSet(application, predictedGraphInfo, !isNotFuture)
            maxLineDataSet =
              createBoundDataSet(application, predictedGraphInfo, !isNotFuture)
            isFirstRecord = true
          }
        }
      }
    } else {
      // The last reading closes the final segment; an empty list skips the loop and returns
      // LineData with no sets.
      addDataSets(dataSet, medianLineDataSet, minLineDataSet, maxLineDataSet)
    }
    i++
  }
  return LineData(dataSet)
}

private fun createBoundDataSet(
  application: Application,
  predictedGraphInfo: PredictedGlucoseGraphInfo?,
  isFuture: Boolean
): LineDataSet {
  val lineDataSet = LineDataSet(ArrayList(), application.getString(R.string.boundLineLabel))
  lineDataSet.N0(YAxis.AxisDependency.LEFT)
  lineDataSet.u(false)
  lineDataSet.m1(6f)

  lineDataSet.l1(3f)

  lineDataSet.g1(0f)
  val predictedColor = if (isFuture) {
    getParsedColor(
      predictedGraphInfo?.boundAreaColorFuture,
      ContextCompat.getColor(application, R.color.boundAreaFutureColor)
    )
  } else {
    getParsedColor(
      predictedGraphInfo?.boundAreaColor,
      ContextCompat.getColor(application, R.color.boundAreaColor)
    )
  }
  // The one parsed color is passed to both O0 and f1.
  lineDataSet.O0(predictedColor)
  lineDataSet.e1(true)
  lineDataSet.f1(predictedColor)
  lineDataSet.n1(0.1f)
  lineDataSet.p1(false)

  lineDataSet.b1(true)
  lineDataSet.m(12f)
  lineDataSet.R0(Color.DKGRAY)
  lineDataSet.r1(LineDataSet.Mode.HORIZONTAL_BEZIER)
  lineDataSet.c1(false)
  lineDataSet.d1(false)
  return lineDataSet
}
