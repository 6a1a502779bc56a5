/*
 * Shows a card with a bar chart of one metric's daily values over the card's dates, plus the total
 * and average of the seven bars in view. A spinner picks the metric. Spinner position p reads
 * column p + 1 of each series row into weeklyValues and takes seriesMetadata[p] as selectedMetric.
 * bindCardContent wires the spinner, styles the chart once per chartStyled cycle, fills the totals
 * and draws the bars. Dragging the chart recomputes the totals and the range label. A user
 * selection reloads the data, clears chartStyled and asks the host, through onItemChanged, to
 * rebind.
 */
package insights.ui

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.cards.ChartCard
import app.insights.card.SeriesMetadata
import com.obvivio.basic.R
import app.ui.binding2.ChartCardBinding
import app.ui.binding6.TripleTextBinding
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.riainsights.mealtype.MealType
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.MPPointF
import touch.ChartTouchBlocker
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.renderer.XAxisRenderer
import java.util.Calendar
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * onItemChanged is handed a callback that calls notifyChanged on this card, so the host decides
 * when the rebind runs.
 */
class WeeklyCalorieChart(
    context: Context,
    mealType: MealType,
    date: Calendar,
    shouldShowEmptyState: Boolean,
    private val lockStateEnabled: Boolean,
    private val weekData: ChartCard,
    private val onItemChanged: (notify: () -> Unit) -> Unit,
) : BaseInsightCard<ChartCardBinding>(context, mealType, date, shouldShowEmptyState, weekData) {

    /**
     * Bars from 1 up to lowStatusThreshold use highlightColor, bars up to highStatusThreshold use
     * secondaryColor, and all other bars, plus the budget limit line, use defaultColor.
     */
    private val highlightColor = ContextCompat.getColor(context, R.color.nudge)
    private val secondaryColor = ContextCompat.getColor(context, R.color.warning_warning)
    private val defaultColor = ContextCompat.getColor(context, R.color.link)

    /**
     * Entries come from seriesMetadata in order, so an adapter position is also an index into
     * seriesMetadata.
     */
    private val spinnerAdapter: FilterDropdownAdapter =
        FilterDropdownAdapter(
            context,
            R.layout.spinner_item_filter_selected_view,
            weekData.seriesMetadata.map { it.name },
        ).apply {
            setDropDownViewResource(R.layout.spinner_item_filter_dropdown_view)
        }
    /**
     * Cleared after every user selection so the next bindCardContent restyles the chart, unless
     * the card is locked.
     */
    private var chartStyled = false
    /**
     * Set only from spinner selections when lockStateEnabled; position 0 unlocks, any other
     * position locks.
     */
    private var locked = false
    /**
     * Column 1 holds the first metric, matching selectedMetric = seriesMetadata[0] below; one
     * value per entry of weekData.dates.
     */
    private var weeklyValues: List<Float> = loadWeeklyValues(1)
    private var selectedMetric: SeriesMetadata = weekData.seriesMetadata[0]
    private val spinnerListener = SpinnerController()

    private fun setupChart(binding: ChartCardBinding) {
        with(binding) {
            with(chartWeek) {
                setDragEnabled(true)
                setScaleEnabled(false)
                setDrawGridBackground(false)
                setPinchZoom(false)
                setDoubleTapToZoomEnabled(false)
                description.isEnabled = false
                // Leaves room under the axis for the second label line that DualLineAxisRenderer
                // draws below the first.
                setExtraBottomOffset(20f)
                setHighlightPerTapEnabled(false)
                legend.isEnabled = false
                axisLeft.isEnabled = false
                axisLeft.setDrawGridLines(false)
                setExtraRightOffset(8f)
                setOnTouchListener(ChartTouchBlocker())
                with(xAxis) {
                    position = XAxis.XAxisPosition.BOTTOM
                    setDrawAxisLine(false)
                    setDrawGridLines(false)
                    textColor = ContextCompat.getColor(context, R.color.axis_label)
                    setTextSize(12f)
                    granularity = 1f
                    // drawBarChart later replaces this minimum with the lowest bar x minus 0.5 on
                    // every draw.
                    axisMinimum = 1f
                    // With granularity 1, each bar index gets its own label from
                    // weekData.dateLabels.
                    valueFormatter = WeekLabelFormatter()
                }
                with(axisRight) {
                    setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                    setDrawAxisLine(false)
                    setDrawLabels(true)
                    setDrawGridLines(false)
                    setTextSize(12f)
                    gridLineWidth = 0.5f
                    isEnabled = true
                    // Right-axis labels are whole numbers padded to four characters.
                    valueFormatter = IntegerFormatter()
                }
                // Swapped in so each x label can be drawn as two stacked lines.
                setXAxisRenderer(
                    DualLineAxisRenderer(
                        viewPortHandler,
                        xAxis,
                        getTransformer(YAxis.AxisDependency.RIGHT),
                    )
                )
            }
        }

        binding.chartWeek.setOnChartGestureListener(
            object : OnChartGestureListener {
                override fun onChartLongPressed(me: MotionEvent) {
                }

                // Dragging shifts which seven bars are visible, so the totals and the range label
                // are recomputed on each translate callback.
                override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {
                    updateSummaryViews(binding)
                }

                override fun onChartDoubleTapped(me: MotionEvent) {}

                override fun onChartGestureEnd(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture,
                ) {}

                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

                override fun onChartSingleTapped(me: MotionEvent) {}

                override fun onChartGestureStart(
                    me: MotionEvent,
                    lastPerformedGesture: ChartTouchListener.ChartGesture,
                ) {}

                override fun onChartFling(me1: MotionEvent, me2: MotionEvent, vX: Float, vY: Float) {}
            }
        )
    }

    private fun updateSummaryViews(viewBinding: ChartCardBinding) {
        // The x axis starts at -0.5, so lowestVisibleX sits half a bar before the first full bar;
        // e.g. 9.5 truncates to 9 and the increment gives 10. Values below 1 (e.g. -0.5 or 0.5)
        // truncate to 0 and stay at 0.
        var startX = viewBinding.chartWeek.lowestVisibleX.toInt()
        if (startX >= 1) startX++
        val lastX = viewBinding.chartWeek.highestVisibleX.toInt()
        val today = DateUtils2.getCalendar()
        // Index 27 is treated as today; startX 11 gives a range from now minus 16 days (today) to
        // now minus 10 days (weekStart).
        today.add(Calendar.DAY_OF_MONTH, startX - 27)
        val weekStart = DateUtils2.getCalendar()
        weekStart.add(Calendar.DAY_OF_MONTH, startX - 21)
        val responseText =
            if (lastX >= 27)
                context.getString(R.string.label_next_seven_days)
            else
                context
                    .getString(
                        R.string.label_next_seven_days_with_range,
                        DateUtils2.getDateMonthString(today),
                        DateUtils2.getDateMonthString(weekStart),
                    )
        // e.g. startX 11 sums weeklyValues[11..17], the same seven bars the range label names.
        val chartData: List<Float> =
            if (lastX >= 27) weeklyValues.takeLast(7)
            else weeklyValues.slice(startX..startX + 6)
        showWeeklyTotals(viewBinding.tvWeeklyTotalValue, viewBinding.tvAverageDayValue, chartData)
        viewBinding.labelFour.setText(responseText)
    }

    /**
     * Total and average are formatted with grouping separators and the metric's unit, e.g. 12345.6
     * becomes "12,346" followed by the unit.
     */
    private fun showWeeklyTotals(weekView: TextView, averageView: TextView, values: List<Float>) {
        try {
            val total = values.sum()
            // An empty list averages to NaN and roundToInt throws; the catch logs it and leaves
            // both texts unchanged.
            val avgCalorie = values.average().roundToInt()
            weekView.setText(
                String.format(
                    "%,d %s",
                    total.roundToInt(),
                    selectedMetric.unit,
                )
            )
            averageView.setText(
                String.format(
                    "%,d %s",
                    avgCalorie,
                    selectedMetric.unit,
                )
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    private fun drawBarChart(chart: BarChart) {
        // An empty list (e.g. after loadWeeklyValues failed) leaves the previous chart as it is
        // instead of clearing it.
        if (weeklyValues.isEmpty()) return
        chart.clear()
        // The axis top clears the highest bar, the budget and the high threshold; e.g. 1850, 2000
        // and 2200 give 2300.
        val maxValue = computeAxisMax(weeklyValues.maxOrNull() ?: selectedMetric.budget.toFloat())
        with(chart.axisLeft) {
            axisMinimum = 0f
            axisMaximum = maxValue
        }
        with(chart.axisRight) {
            axisMinimum = 0f
            axisMaximum = maxValue
            // Cleared first so each redraw shows only the current metric's budget line, not one
            // per draw.
            removeAllLimitLines()
            val targetLimit = LimitLine(selectedMetric.budget.toFloat())
            targetLimit.lineColor = defaultColor
            targetLimit.enableDashedLine(10f, 6f, 0f)
            addLimitLine(targetLimit)
        }
        val barColors = mutableListOf<Int>()
        val entries =
            weeklyValues
                .mapIndexed { index, value ->
                    val lowLimit = selectedMetric.lowStatusThreshold
                    val highLimit = selectedMetric.highStatusThreshold
                    // Ranges are tested in order, so a value equal to lowLimit takes
                    // highlightColor. With low 1500 and high 2000: 1200 is highlighted, 1800 is
                    // secondary, and 0 or 2500 use defaultColor.
                    val color =
                        when (value.toDouble()) {
                            in 1.0..lowLimit -> highlightColor
                            in lowLimit..highLimit -> secondaryColor
                            else -> defaultColor
                        }
                    barColors.add(color)
                    // Each bar's x is its index in weeklyValues, the same index WeekLabelFormatter
                    // uses into dateLabels.
                    BarEntry(index.toFloat(), value)
                }
                .toMutableList()
        val dataSet = BarDataSet(entries, "")
        dataSet.setDrawValues(false)
        dataSet.setColors(barColors)
        dataSet.setValueFormatter(ZeroBlankFormatter())
        val barData = BarData(dataSet)
        barData.setValueTextSize(12f)
        barData.barWidth = 0.3f
        // Half a bar of padding on each side keeps the first and last bars fully inside the axis.
        chart.xAxis.axisMinimum = barData.getXMin() - 0.5f
        chart.xAxis.axisMaximum = barData.getXMax() + 0.5f
        chart.data = barData
        (chart.data as BarData).notifyDataChanged()
        chart.notifyDataSetChanged()
        chart.invalidate()
        // Set after the data is assigned, because the viewport limits are computed from the loaded
        // data. Moving to the last index then shows the latest seven bars.
        chart.setVisibleXRangeMaximum(7f)
        chart.moveViewToX((entries.size - 1).toFloat())
    }

    private fun loadWeeklyValues(seriesPosition: Int): List<Float> {
        try {
            // Each date gets a value: a missing row, a non-Double cell or NaN becomes 0f, so the
            // list length equals weekData.dates.size.
            return weekData.dates.mapNotNull { date ->
                weekData.series
                    .find { it[0] == date }
                    ?.get(seriesPosition)
                    ?.let { value ->
                        if (value is Double) {
                            value.takeIf { !it.isNaN() }?.toFloat()
                        } else null
                    } ?: 0f
            }
        } catch (e: Exception) {
            // Any exception, such as a column index past a row's end, yields an empty list, and
            // drawBarChart then skips drawing.
            CrashReporter.logException(e)
            return emptyList()
        }
    }

    override fun initializeViewBinding(view: android.view.View): ChartCardBinding {
        val binding = ChartCardBinding.bind(view)
        // bindLockState puts mask filters on these four views' paints. Software layers are needed
        // because hardware-accelerated drawing doesn't render BlurMaskFilter.
        binding.labelFive.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)
        binding.tvWeeklyTotalValue.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)
        binding.labelOne.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)
        binding.tvAverageDayValue.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE, null)
        return binding
    }

    override fun getShareView(viewBinding: ChartCardBinding): ImageView = viewBinding.ivShare

    override fun getCtaView(viewBinding: ChartCardBinding): TextView? = null

    override fun getFeedbackLayout(viewBinding: ChartCardBinding): TripleTextBinding? = null

    override fun bindCardContent(viewBinding: ChartCardBinding) {
        with(viewBinding) {
            periodSpinner.setAdapter(spinnerAdapter)
            periodSpinner.setOnTouchListener(spinnerListener)
            periodSpinner.setOnItemSelectedListener(spinnerListener)
            // Restores the stored position on rebind; the onItemSelected this triggers is ignored
            // because no touch set userInteracted.
            periodSpinner.setSelection(spinnerAdapter.getSelectedPosition())
            periodSpinner.eventListener =
                object : com.obvivio.base.widgets.BaseSpinner.SpinnerEventListener {
                    override fun onSpinnerOpened(spinner: android.widget.Spinner?) {
                        spinnerAdapter.setExpanded(true)
                    }

                    override fun onSpinnerDismissed(spinner: android.widget.Spinner?) {
                        spinnerAdapter.setExpanded(false)
                    }
                }

            // In the empty state the metric cannot be changed.
            periodSpinner.setEnabled(!shouldShowEmptyState)

            // Styling and the gesture listener are applied once per cycle; chartStyled is cleared
            // again by each user selection.
            if (!chartStyled && !locked) {
                setupChart(this)
                chartStyled = true
            }
            // Shows the latest seven days first, matching the view that drawBarChart moves to.
            showWeeklyTotals(tvWeeklyTotalValue, tvAverageDayValue, weeklyValues.takeLast(7))
            drawBarChart(chartWeek)
        }
    }

    override fun getLayout(): Int = R.layout.chart_card

    override fun bindLockState(viewBinding: ChartCardBinding) {
        // When locked, the four summary texts are blurred, the share icon is hidden, and the lock
        // overlay is shown and bound to weekData.lockConfig.
        if (locked) {
            viewBinding.labelFive.paint.maskFilter = blurMaskFilter
            viewBinding.tvWeeklyTotalValue.paint.maskFilter = blurMaskFilter
            viewBinding.labelOne.paint.maskFilter = blurMaskFilter
            viewBinding.tvAverageDayValue.paint.maskFilter = blurMaskFilter
            viewBinding.iconStart?.visibility = android.view.View.VISIBLE
            viewBinding.ivShare?.visibility = android.view.View.GONE
            // A failure while showing these views is logged, and the overlay is still bound after.
            try {
                viewBinding.chartContainer?.visibility = android.view.View.VISIBLE
                viewBinding.clDiyLock.root.visibility = android.view.View.VISIBLE
            } catch (e: Exception) {
                CrashReporter.logError(e)
            }
            bindLockOverlay(viewBinding.clDiyLock, weekData.lockConfig)
        } else {
            viewBinding.labelFive.paint.maskFilter = null
            viewBinding.tvWeeklyTotalValue.paint.maskFilter = null
            viewBinding.labelOne.paint.maskFilter = null
            viewBinding.tvAverageDayValue.paint.maskFilter = null
            viewBinding.ivShare?.visibility = android.view.View.VISIBLE
            // chartContainer is shown only in the locked state and hidden here.
            viewBinding.chartContainer?.visibility = android.view.View.GONE
            viewBinding.iconStart?.visibility = android.view.View.GONE
        }
    }

    inner class WeekLabelFormatter : ValueFormatter() {
        override fun getFormattedValue(rawValue: Float): String {
            // The bound uses dates.size while the lookup is in dateLabels; a negative x such as
            // -0.5 truncates to index 0.
            return if (rawValue < weekData.dates.size) {
                weekData.dateLabels[rawValue.toInt()]
            } else {
                ""
            }
        }
    }

    /**
     * Adds 30 when the largest of the three values is below 100, else 100; e.g. max(60, 50, 80) =
     * 80 gives 110.
     */
    private fun computeAxisMax(valuesHighest: Float): Float {
        val maxValue =
            max(
                valuesHighest,
                max(selectedMetric.budget.toFloat(), selectedMetric.highStatusThreshold.toFloat()),
            )
        return maxValue + (if (maxValue < 100) 30 else 100)
    }

    /**
     * Formats a zero value as an empty string; any other value is rounded to a whole number.
     */
    private class ZeroBlankFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            return if (value == 0.0f) {
                ""
            } else {
                value.roundToInt().toString()
            }
        }
    }

    private class IntegerFormatter : ValueFormatter() {

        override fun getFormattedValue(rawValue: Float): String {
            // Truncates toward zero and pads to width 4; e.g. 250.7 becomes " 250".
            return String.format("%4d", rawValue.toInt())
        }
    }

    private class DualLineAxisRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer,
    ) : XAxisRenderer(viewPortHandler, xAxis, trans) {
        // Labels hold two parts split by "/", drawn one below the other.
        override fun drawLabel(
            c: Canvas,
            formattedLabel: String?,
            x: Float,
            y: Float,
            anchor: MPPointF?,
            angleDegrees: Float,
        ) {
            // The first part is drawn at y and the second one text height plus 15 px lower, with
            // the same anchor and angle.
            val labels: List<String>? = formattedLabel?.split("/")
            if (labels != null) {
                Utils.drawXAxisValue(c, labels.get(0), x, y, mAxisLabelPaint, anchor, angleDegrees)
                Utils.drawXAxisValue(c, labels.get(1), x, y + mAxisLabelPaint.getTextSize() + 15, mAxisLabelPaint, anchor, angleDegrees)
            }
        }
    }

    private inner class SpinnerController :
        AdapterView.OnItemSelectedListener,
        View.OnTouchListener {
        /**
         * Tells a touch-started selection apart from the programmatic setSelection in
         * bindCardContent.
         */
        private var userInteracted = false

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returns false so the spinner still handles the touch itself.
            userInteracted = true
            return false
        }

        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long,
        ) {
            // Only selections that followed a touch are acted on; the flag is cleared below so the
            // next programmatic selection is ignored.
            if (userInteracted) {
                if (lockStateEnabled) {
                    // When locked, the data and metric are left as they were, so the blurred card
                    // keeps the previous values.
                    locked = position != 0 // 0 is free, else locked
                }
                if (!locked) {
                    try {
                        // Spinner position p reads series column p + 1, since column 0 of each row
                        // holds the date.
                        weeklyValues = loadWeeklyValues(position + 1)
                        selectedMetric =
                            weekData.seriesMetadata[position] // first column is date
                    } catch (e: Exception) {
                        CrashReporter.logException(e)
                    }
                }
                // The position is stored so setSelection in the next bindCardContent restores it.
                // chartStyled is cleared so that bind restyles the chart when unlocked.
                spinnerAdapter.setSelectedPosition(position)
                chartStyled = false
                userInteracted = false
                onItemChanged { refreshAfterChange(this@WeeklyCalorieChart) }
            }
        }

        private fun refreshAfterChange(card: WeeklyCalorieChart) {
            card.notifyChanged()
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // no op
        }
    }
}
