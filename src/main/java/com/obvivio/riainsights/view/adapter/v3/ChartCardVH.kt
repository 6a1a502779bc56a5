/*
 * Shows one insight series from InsightData as a scrollable bar chart of daily values, with a
 * weekly total, a daily average and a spinner for choosing the series. The constructor loads
 * column 1, the first series, for every date. A user-driven spinner selection swaps weeklyValues
 * and selectedSeries, clears chartInitialized and hands refreshItem to onItemChanged so that
 * bindView runs again. bindView configures the chart once after each such change, fills the totals
 * from the last seven values and rebuilds the bars, and dragging recomputes the header and totals
 * for the visible seven-day window. applyLockState blurs the totals and shows the lock views while
 * locked is set.
 */
package com.obvivio.riainsights.view.adapter.v3

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import baseresources.BaseColors
import binding.ChartCardBinding
import binding.LockOverlay
import card.DietPlanRepository
import android.widget.SpinnerAdapter
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.widgets.BaseSpinner
import com.obvivio.riainsights.mealtype.MealType
import entity.InsightSeries
import id.EventUtils
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.roundToInt
import model.InsightData
import com.obvivio.basic.R
import resources.RiaLayouts

class ChartCardVH(context: Context, mealType: MealType, date: Calendar, shouldShowEmptyState: Boolean, private val shouldShowLockState: Boolean, private val param: InsightData, private val onItemChanged: (() -> Unit) -> Unit) : DietPlanRepository<ChartCardBinding>(context, mealType, date, shouldShowEmptyState, param) {
    /**
     * Each user spinner selection resets this, so the next bindView reconfigures the chart.
     */
    private var chartInitialized = false

    /**
     * Only the spinner sets this, and only when shouldShowLockState is true. While it is set,
     * bindView skips chart configuration and the series data stays as it was.
     */
    private var locked = false

    /**
     * The three bar colors are resolved once from the context; renderBarChart decides which value
     * range gets each color.
     */
    private val colorInRange = ContextCompat.getColor(context, R.color.IN_RANGE)

    private val colorWarning = ContextCompat.getColor(context, R.color.WARNING)

    private val colorOutOfRange = ContextCompat.getColor(context, R.color.OUT_OF_RANGE)

    /**
     * Holds one value per entry of param.dates(), in the same order, for the selected series; a
     * missing or NaN cell is stored as 0.
     */
    private var weeklyValues: List<Float>

    private var selectedSeries: InsightSeries

    private val spinnerAdapter: SpinnerAdapter

    private val spinnerListener: SpinnerListener

    override fun getLayoutId(): Int {
        return RiaLayouts.CHART_CARD
    }

    override fun bindView(viewBinding: ChartCardBinding) {
        viewBinding.spinnerSeries.adapter = spinnerAdapter
        viewBinding.spinnerSeries.setOnTouchListener(spinnerListener)
        viewBinding.spinnerSeries.onItemSelectedListener = spinnerListener
        // If setSelection fires onItemSelected, SpinnerListener ignores it, because userTouched is
        // false unless a touch came first.
        viewBinding.spinnerSeries.setSelection(spinnerAdapter.selectedIndex())
        viewBinding.spinnerSeries.setEventListener(object : BaseSpinner.SpinnerEventListener {
            override fun onDropdownOpened(spinner: Spinner?) {
                // The adapter is marked interactive only while the dropdown is open.
                spinnerAdapter.setInteractive(true)
            }

            override fun onDropdownClosed(spinner: Spinner?) {
                spinnerAdapter.setInteractive(false)
            }
        })
        viewBinding.spinnerSeries.setEnabled(!isInteractionDisabled())
        // Configuration runs once per series change, and a locked card never gets it.
        if (!chartInitialized && !locked) {
            configureChart(viewBinding)
            chartInitialized = true
        }
        // The totals start on the latest seven days, whatever the chart later scrolls to.
        showWeeklyTotals(viewBinding.tvWeeklyTotalValue, viewBinding.tvAverageDayValue, weeklyValues.takeLast(7))
        renderBarChart(viewBinding.chartWeek)
    }

    override fun getEmptyStateView(viewBinding: ChartCardBinding): TextView? {
        return null
    }

    override fun getLockOverlay(viewBinding: ChartCardBinding): LockOverlay? {
        return null
    }

    override fun getShareView(viewBinding: ChartCardBinding): ImageView {
        return viewBinding.ivShare
    }

    override fun createBinding(view: View): ChartCardBinding {
        val binding = ChartCardBinding.bind(view)
        // These four views are switched to software layers so the paint mask filters set in
        // applyLockState are drawn on them.
        binding.tvWeeklyTotalLabel.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.tvWeeklyTotalValue.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.tvAverageDayLabel.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        binding.tvAverageDayValue.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return binding
    }

    override fun applyLockState(viewBinding: ChartCardBinding) {
        // Locked: the four total texts are blurred, the lock views are shown and sharing is
        // hidden. Unlocked: the filters are cleared and sharing comes back.
        if (locked) {
            viewBinding.tvWeeklyTotalLabel.getPaint().setMaskFilter(getBlurMaskFilter())
            viewBinding.tvWeeklyTotalValue.getPaint().setMaskFilter(getBlurMaskFilter())
            viewBinding.tvAverageDayLabel.getPaint().setMaskFilter(getBlurMaskFilter())
            viewBinding.tvAverageDayValue.getPaint().setMaskFilter(getBlurMaskFilter())
            viewBinding.viewLock?.setVisibility(View.VISIBLE)
            viewBinding.ivShare?.setVisibility(View.GONE)
            // A failure while showing these two lock views is logged and does not stop
            // showLockOverlay below.
            try {
                viewBinding.viewLockBackground?.setVisibility(View.VISIBLE)
                viewBinding.clDiyLock.getRoot()?.setVisibility(View.VISIBLE)
            } catch (e: Exception) {
                ErrorLogger.logException(e)
            }
            showLockOverlay(viewBinding.clDiyLock, param.lockMessage())
        } else {
            viewBinding.tvWeeklyTotalLabel.getPaint().setMaskFilter(null)
            viewBinding.tvWeeklyTotalValue.getPaint().setMaskFilter(null)
            viewBinding.tvAverageDayLabel.getPaint().setMaskFilter(null)
            viewBinding.tvAverageDayValue.getPaint().setMaskFilter(null)
            viewBinding.ivShare?.setVisibility(View.VISIBLE)
            viewBinding.viewLockBackground?.setVisibility(View.GONE)
            viewBinding.viewLock?.setVisibility(View.GONE)
        }
    }

    private fun showWeeklyTotals(weekView: TextView, averageView: TextView, weeklyValues: List<Float>) {
        try {
            // For example, values 100, 200 and 300 give a total of 600 and an average of 200. An
            // empty list averages to NaN, roundToInt then throws, and the catch logs it, leaving
            // both texts unchanged.
            val weeklyTotal = weeklyValues.sum().roundToInt()
            val dailyAverage = weeklyValues.average().roundToInt()
            // %,d groups thousands, so 12345 prints as "12,345", followed by the series unit.
            weekView.setText(String.format("%,d %s", weeklyTotal, selectedSeries.unit()))
            averageView.setText(String.format("%,d %s", dailyAverage, selectedSeries.unit()))
        } catch (e: Exception) {
            ErrorLogger.logHandledException(e)
        }
    }

    private fun renderBarChart(chart: BarChart) {
        // Nothing is drawn when getSeriesValues failed or there are no dates.
        if (weeklyValues.isEmpty()) {
            return
        }
        chart.i()
        val valuesHighest = weeklyValues.maxOrNull()
        // The fallbackMax alternative is used only if maxOrNull returns null, which the empty
        // check above rules out.
        val axisMax = computeAxisMax(valuesHighest ?: selectedSeries.fallbackMax())
        chart.getAxisLeft().L(0.0f)
        chart.getAxisLeft().K(axisMax)
        chart.getAxisRight().L(0.0f)
        chart.getAxisRight().K(axisMax)
        chart.getAxisRight().J()
        // Adds a dashed reference line at the series' fallbackMax on the right axis.
        var otherLimit = LimitLine(selectedSeries.fallbackMax())
        otherLimit.u(colorOutOfRange)
        otherLimit.enableDashedLine(10.0f, 6.0f, 0.0f)
        chart.getAxisRight().addLimitLine(otherLimit)
        var colors = ArrayList<Int>()
        val barEntries = ArrayList<BarEntry>(weeklyValues.size)
        // A value from 1 up to lowerBound gets colorInRange, a value above lowerBound up to
        // upperBound gets colorWarning, and anything else, including 0 days, gets colorOutOfRange.
        // With lowerBound 50 and upperBound 80, 40 is in range, 60 is a warning and 90 is out of
        // range.
        weeklyValues.forEachIndexed({ index, value -> 
                    val colorRes = if (value.toDouble() >= 1.0 && value.toDouble() <= selectedSeries.lowerBound()) colorInRange else if (value.toDouble() >= selectedSeries.lowerBound() && value.toDouble() <= selectedSeries.upperBound()) colorWarning else colorOutOfRange
                    colors.add(colorRes)
                    // Each bar's x is its index into weeklyValues, which updateWeekHeader relies
                    // on when it slices by visible x.
                    barEntries.add(BarEntry(index.toFloat(), value))
                })
        val dataSet = BarDataSet(barEntries, "")
        dataSet.Q0(false)
        dataSet.P0(colors)
        // Zero-valued bars get no value label.
        dataSet.setValueFormatter(ZeroBlankValueFormatter())
        val barData = BarData(dataSet)
        barData.w(12.0f)
        barData.y(0.3f)
        chart.xAxis.L(barData.p() - 0.5f)
        chart.xAxis.K(barData.o() + 0.5f)
        chart.setData(barData)
        (chart.data as BarData).u()
        chart.B()
        chart.invalidate()
        // At most seven bars are visible at once; the rest are reached by dragging.
        chart.setVisibleXRangeMaximum(7.0f)
        chart.Y((barEntries.size - 1).toFloat())
    }

    /**
     * Builds one value per date: it finds the first row whose column 0 equals that date and reads
     * column seriesPosition as a Double. A missing row, a non-Double cell or NaN becomes 0.
     * Because column 0 holds the date, the series at spinner position p is read from column p + 1.
     * Any exception is logged and gives an empty list, which renderBarChart treats as nothing to
     * draw.
     */
    private fun getSeriesValues(seriesPosition: Int): List<Float> {
        return try {
            val values = ArrayList<Float>()
            param.dates().forEach({ dateStr ->
                val matchingRow = param.rows().firstOrNull({ row -> row.get(0) == dateStr })
                val value = matchingRow?.get(seriesPosition) as? Double
                values.add(if (value != null && !value.isNaN()) value.toFloat() else 0.0f)
            })
            values
        } catch (e: Exception) {
            ErrorLogger.logHandledException(e)
            emptyList()
        }
    }

    /**
     * Takes the largest of the data peak, fallbackMax and upperBound, then adds headroom. For
     * example, a peak of 80 with fallbackMax 50 and upperBound 70 gives 80 + 30 = 110, while a
     * peak of 250 gives 350.
     */
    private fun computeAxisMax(valuesHighest: Float): Float {
        var axisMax = Math.max(valuesHighest, Math.max(selectedSeries.fallbackMax(), selectedSeries.upperBound().toFloat()))
        axisMax += if (axisMax < 100.0f) 30.0f else 100.0f
        return axisMax
    }

    /**
     * Sets up a chart that drags but does not zoom or highlight on tap. Meal labels sit on the
     * bottom axis and are drawn on two lines, and the right axis uses padded integer labels. A
     * translate listener keeps the week header in step with dragging.
     */
    private fun configureChart(viewBinding: ChartCardBinding) {
        val chart = viewBinding.chartWeek
        chart.setDragEnabled(true)
        chart.setScaleEnabled(false)
        chart.setDrawGridBackground(false)
        chart.setPinchZoom(false)
        chart.setDoubleTapToZoomEnabled(false)
        chart.getDescription().g(false)
        chart.setExtraBottomOffset(20.0f)
        chart.setHighlightPerTapEnabled(false)
        chart.getLegend().g(false)
        chart.getAxisLeft().g(false)
        chart.getAxisLeft().O(false)
        chart.setExtraRightOffset(8.0f)
        chart.setOnTouchListener(EventUtils())
        val xAxis = chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.N(false)
        xAxis.O(false)
        xAxis.h(ContextCompat.getColor(chart.getContext(), BaseColors.AXIS_TEXT))
        xAxis.i(12.0f)
        xAxis.R(1.0f)
        xAxis.L(1.0f)
        xAxis.setValueFormatter(MealLabelFormatter())
        val rightAxis = chart.axisRight
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        rightAxis.N(false)
        rightAxis.P(true)
        rightAxis.O(false)
        rightAxis.i(12.0f)
        rightAxis.X(0.5f)
        rightAxis.g(true)
        rightAxis.setValueFormatter(PaddedIntFormatter())
        // The renderer splits each bottom-axis label at "/" into two lines.
        chart.setXAxisRenderer(TwoLineXAxisRenderer(chart.getViewPortHandler(), chart.xAxis, chart.getTransformer(YAxis.AxisDependency.RIGHT)))
        chart.setOnChartGestureListener(object : OnChartGestureListener {
            override fun a(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

            override fun onChartFling(me1: MotionEvent?, me2: MotionEvent?, velocityX: Float, velocityY: Float) {}

            override fun c(me: MotionEvent?) {}

            override fun d(me: MotionEvent?) {}

            // Only translation is handled: every drag updates the header and totals.
            override fun onChartTranslate(me: MotionEvent?, dX: Float, dY: Float) {
                updateWeekHeader(viewBinding)
            }

            override fun f(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

            override fun onChartScale(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

            override fun h(me: MotionEvent?) {}
        })
    }

    /**
     * Derives the visible week from the chart's lowest and highest visible x. The start date is
     * the getCalendar() date moved by minOffset - 27 days, and the end date is moved by minOffset
     * - 21, a seven-day span. For example, lowestVisibleX 3.4 truncates to 3 and is bumped to 4,
     * so the header runs from 23 to 17 days before that date and values 4..10 are totalled.
     */
    private fun updateWeekHeader(viewBinding: ChartCardBinding) {
        var minOffset = viewBinding.chartWeek.lowestVisibleX.toInt()
        // Any offset of 1 or more is bumped by one; offset 0 stays, so the first window covers
        // values 0..6.
        if (minOffset >= 1) {
            minOffset++
        }
        val maxOffset = viewBinding.chartWeek.highestVisibleX.toInt()
        val weekStart = CalendarProvider.getCalendar()
        // Field 5 is Calendar.DATE, so this shifts by whole days.
        weekStart.add(5, minOffset.minus(27))
        val weekEnd = CalendarProvider.getCalendar()
        weekEnd.add(5, minOffset.minus(21))
        // Once the last bar is in view, the header and totals show the latest seven days
        val weekLabel = if (maxOffset >= 27) getResourcesRef().getString(R.string.ALL_WEEKS) else getResourcesRef().getString(R.string.WEEK_RANGE, CalendarProvider.getDateMonthString(weekStart), CalendarProvider.getDateMonthString(weekEnd))
        // slice with an inclusive range, so minOffset..minOffset+6 covers seven values.
        val weekValues = if (maxOffset >= 27) weeklyValues.takeLast(7) else weeklyValues.slice(minOffset..minOffset.plus(6))
        showWeeklyTotals(viewBinding.tvWeeklyTotalValue, viewBinding.tvAverageDayValue, weekValues)
        viewBinding.tvWeekRange.setText(weekLabel)
    }

    /**
     * Runs after the color fields are initialized. The spinner lists every series title, and the
     * card starts on series 0 with values from column 1.
     */
    init {
        spinnerAdapter = SpinnerAdapter(context, RiaLayouts.SPINNER_ITEM, ArrayList(param.seriesList().map({ series -> series.title() })))
        spinnerAdapter.setDropDownViewResource(RiaLayouts.SPINNER_DROP_DOWN)
        weeklyValues = getSeriesValues(1)
        selectedSeries = param.seriesList()[0]
        spinnerListener = SpinnerListener()
    }

    private class PaddedIntFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // %4d pads to four characters, so 50 becomes "  50" and right-axis labels of up to
            // four digits share one width.
            return String.format("%4d", value.toInt())
        }
    }

    private class ZeroBlankValueFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // Zero bars get an empty label; other values are rounded, so 12.6 shows as 13.
            return if (value == 0.0f) "" else value.roundToInt().toString()
        }
    }

    private class TwoLineXAxisRenderer : XAxisRenderer {
        constructor(viewPortHandler: ViewPortHandler, xAxis: XAxis, transformer: Transformer) : super(viewPortHandler, xAxis, transformer)

        /**
         * Draws the text before the first "/" at the normal position and the text after it one
         * text height plus 15 pixels lower; a null label draws nothing.
         */
        override fun drawLabel(canvas: Canvas?, formattedLabel: String?, x: Float, y: Float, anchor: MPPointF?, angleDegrees: Float) {
            val parts = formattedLabel?.split("/")
            if (parts != null) {
                Utils.drawXAxisValue(canvas, parts[0], x, y, mAxisLabelPaint, anchor, angleDegrees)
                Utils.drawXAxisValue(canvas, parts[1], x, y + mAxisLabelPaint.textSize + 15, mAxisLabelPaint, anchor, angleDegrees)
            }
        }
    }

    private inner class SpinnerListener : AdapterView.OnItemSelectedListener, View.OnTouchListener {
        /**
         * A touch on the spinner sets this, and one handled selection clears it, so selections
         * made in code are ignored.
         */
        private var userTouched = false

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            if (userTouched) {
                // Without shouldShowLockState, locked keeps its current value.
                if (shouldShowLockState) {
                    locked = position != 0
                }
                if (!locked) {
                    try {
                        // Reads column position + 1, because column 0 of each row is the date.
                        weeklyValues = getSeriesValues(position.plus(1))
                        selectedSeries = param.seriesList()[position]
                    } catch (e: Exception) {
                        ErrorLogger.logHandledException(e)
                    }
                }
                spinnerAdapter.select(position)
                // Forces bindView to reconfigure the chart for the new series.
                chartInitialized = false
                userTouched = false
                // The host receives refreshItem and decides when to run it.
                onItemChanged({ refreshItem() })
            }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            userTouched = true
            // Returning false lets the spinner still process the touch and open its dropdown.
            return false
        }
    }

    inner class MealLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // An x value below the number of dates maps to the matching entry in labels, truncated
            // to an index; any other value gets an empty label.
            return if (value < param.dates().size) param.labels().get(value.toInt()) as String else ""
        }
    }
}
