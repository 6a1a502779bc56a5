/*
 * Shows a bar chart of daily metabolic scores for a span of days. Below the chart it shows the
 * selected day's score, three stat cards, an HbA1c header and a list of insights. onCreate wires
 * the view model's score and error streams, the two navigation icons, the starting date and the
 * chart; each new score state rebuilds the bars, highlights the last day, and updates the date
 * title and the navigation icons. Bar x values are whole days counted from baseDateMillis, the
 * first day of the current data, and convertValueToMillis and millisToValue convert between chart
 * positions and dates. selectedXValue holds the tapped day and is shared with both custom
 * renderers, which bold that day's label and value and draw a faint rounded column behind its bar.
 */
package com.obvivio.basic.cgm.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding3.ChartScreenBinding
import app.binding3.MetabolicRangeBinding
import app.cgm.data.Hba1cInfo
import com.obvivio.basic.cgm.data.model.RiaInsight
import app.cgm.data.ScoreValue
import insights.InsightsAdapter
import app.glucose.data.CgmColoringRule
import analytics.ErrorLiveData
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.obvivio.base.BindingActivity as BaseBindingActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.utils.UrlUtils
import com.github.mikephil.charting.utils.Utils
import cgm.analytics.CgmTracker as AnalyticsTracker
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.roundToInt

class MetabolicScoreActivity : BaseBindingActivity<ChartScreenBinding>(), OnChartValueSelectedListener {

    companion object {
        /**
         * Puts the day under the "date" extra; extractArguments reads it back and initSelectedDate
         * parses it as yyyy-MM-dd, so a value in any other format opens today instead.
         */
        fun start(context: Context, dateString: String) {
            val intent = Intent(context, MetabolicScoreActivity::class.java)
            intent.putExtra("date", dateString)
            context.startActivity(intent)
        }
    }

    private val viewModel: MetabolicScoreViewModel by viewModels()
    /**
     * Axis bounds last set by bindChartData: the first and last bar positions widened by 0.4 of a
     * day on each side, which leaves room beyond the outer bars, whose half width is 0.1.
     */
    private var minXValue: Float = 0f
    private var maxXValue: Float = 0f
    private var dateArgument: String? = null
    /**
     * Reset to false on each new score state, so the automatic highlight of the last day in
     * bindChartData is not tracked as a user action; onValueSelected sets it to true after every
     * selection.
     */
    private var hasUserSelectedDate: Boolean = false
    /**
     * Epoch millis of the first entry in the current data, which is x value 0 on the chart; -1
     * means nothing is bound yet or the last data was empty.
     */
    private var baseDateMillis: Long = -1L
    /**
     * X value of the selected bar, -1 until a bar is selected. onNothingSelected reads it to
     * restore the highlight, and both renderers read it to bold the matching day. Example: with
     * the base on a Monday and the Wednesday bar tapped, it holds 2.
     */
    private var selectedXValue: Float = -1f
    /**
     * Holds the insights of the day on screen; submitInsights replaces its whole list on each
     * rebind.
     */
    private val adapter = InsightsAdapter()


    /**
     * A missing extra leaves dateArgument null, which initSelectedDate treats as today.
     */
    override fun extractArguments(arguments: Bundle) {
        dateArgument = arguments.getString("date", null)
    }

    override fun inflateBinding(): ChartScreenBinding {
        return ChartScreenBinding.inflate(layoutInflater)
    }

    /**
     * The cards are bound for the requested day and loading starts inside this call, and the chart
     * is configured in the same call. LiveData delivers to these observers only once the activity
     * is started, so the first score state always finds the formatter and renderers installed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen("metabolic_score")
        supportActionBar?.apply {
            setTitle(getString(StringResourceIds.metabolicScore))
            setDisplayHomeAsUpEnabled(true)
            elevation = resources.getDimension(R.dimen.actionBarElevation)
        }
        binding.list.adapter = adapter
        observeViewModel()
        bindClickListeners()
        initSelectedDate()
        setupChart(binding.barChart)
        setLabels()
    }

    /**
     * The info item is visible only when the view model's info URL has non-whitespace text; a
     * null, empty or blank URL hides it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.metabolicScoreMenu, menu)
        val item = menu.findItem(R.id.actionInfo)
        if (item != null) {
            val infoUrl = viewModel.infoUrl
            item.isVisible = !infoUrl.isNullOrBlank()
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The info action opens the URL and then returns whatever the superclass returns; Up closes
     * the screen and reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionInfo -> {
                UrlUtils.openStackedActivitiesOrWebView(this, viewModel.infoUrl, "metabolic_score")
            }

            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets the fixed titles and explanations of the three stat cards once; the per-day bind
     * methods later change only the colour of valueText, never its text.
     */
    private fun setLabels() {
        binding.run {
            cardGlucoseVariability.valueText.text = getString(StringResourceIds.glucoseVariability)
            cardGlucoseVariability.subtitleText.text = getString(StringResourceIds.glucoseVariabilityInfo)
            cardAvgBloodGlucose.valueText.text = getString(StringResourceIds.avgBloodGlucose)
            cardAvgBloodGlucose.subtitleText.text = getString(StringResourceIds.avgBloodGlucoseInfo)
            cardTimeInTarget.valueText.text = getString(StringResourceIds.timeInTarget)
            cardTimeInTarget.subtitleText.text = getString(StringResourceIds.timeInTargetInfo)
        }
    }

    /**
     * When the argument is missing or does not parse as yyyy-MM-dd, the current calendar is used.
     * The cards are bound at once from whatever the view model already holds for that day, and
     * then loadScores requests scores for that calendar.
     */
    private fun initSelectedDate() {
        var cal = DateUtils2.getCalendarFromDateTimeString(dateArgument, "yyyy-MM-dd")
        if (cal == null){
            cal = DateUtils2.getCalendar()
        }
        bindDayData(cal.timeInMillis)
        viewModel.loadScores(cal)
    }

    /**
     * Each icon asks the view model for earlier or later dates. When the call returns true, the
     * icon is swapped for its progress bar until showContent restores it on the next state or
     * error. When it returns false, the icon is disabled instead.
     */
    private fun bindClickListeners() {

        val chartScreenBinding = binding

        binding.firstIcon.setOnClickListener {
            AnalyticsTracker.trackAction("metabolic_prev_week")
            val wasLoaded = viewModel.loadPreviousDay()
            if (wasLoaded) {
                it.gone()
                chartScreenBinding.firstProgressBar?.visible()
            } else {
                disablePreviousWeek()
            }
        }

        binding.secondIcon.setOnClickListener {
            AnalyticsTracker.trackAction("metabolic_next_week")
            val wasLoaded = viewModel.loadNextWeek()
            if (wasLoaded) {
                it.gone()
                chartScreenBinding.secondProgressBar?.visible()
            } else {
                disableNextWeek()
            }
        }
    }

    /**
     * Score states rebuild the chart and errors show a toast; both handlers start with
     * showContent, so a pending navigation spinner is cleared either way.
     */
    private fun observeViewModel() {

        viewModel.scoreLiveData.observe(this) { handleMetabolicResponse(it) }

        viewModel.errors.observe(this) { handleError(it) }
    }

    /**
     * An empty-score error shows a toast only for a non-blank message. Any other error shows any
     * non-null message, including a blank one.
     */
    private fun handleError(errorState: ErrorLiveData.ErrorState) {
        showContent()
        if (errorState.throwable is MetabolicScoreViewModel.MetabolicScoreEmptyException) {
            val errorMessage = errorState.message
            if (!errorMessage.isNullOrBlank()) {
                toast(errorMessage)
            }
        } else {
            val errorMessage = errorState.message
            if (errorMessage != null) {
                toast(errorMessage)
            }
        }
    }

    /**
     * A null state only clears the spinners. Otherwise hasUserSelectedDate is reset before
     * bindChartData so that its automatic highlight goes untracked, and the title and the
     * navigation icons follow the state's dates and flags.
     */
    private fun handleMetabolicResponse(metabolicResponse: MetabolicScoreState?) {
        showContent()
        if (metabolicResponse != null) {
            hasUserSelectedDate = false
            bindChartData(metabolicResponse, binding.barChart)

            val fromDate = metabolicResponse.minDate
            val toDate = metabolicResponse.maxDate
            setDateRange(fromDate, toDate)
            updateWeekNavigation(
                metabolicResponse.canGoToNextDates,
                metabolicResponse.canGoToPreviousDates
            )
        }
    }

    /**
     * Only swaps spinners back to icons; whether each icon is enabled is left to
     * updateWeekNavigation or a failed load.
     */
    private fun showContent() {
        binding.run {
            firstProgressBar?.gone()
            secondProgressBar?.gone()
            firstIcon?.visible()
            secondIcon?.visible()
        }
    }

    private fun updateWeekNavigation(canGoToNextDates: Boolean, canGoToPreviousDates: Boolean) {
        if (canGoToNextDates) {
            enableNextWeek()
        } else {
            disableNextWeek()
        }

        if (canGoToPreviousDates) {
            enablePreviousWeek()
        } else {
            disablePreviousWeek()
        }
    }

    /**
     * The icon is disabled and tinted with the disabled colour; SRC_IN replaces the drawable's
     * colours with the tint and keeps its shape.
     */
    private fun disableNextWeek() {
        binding.secondIcon.isEnabled = false
        binding.secondIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.disabled),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun disablePreviousWeek() {
        binding.firstIcon.isEnabled = false
        binding.firstIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.disabled),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Enabling also resets the tint to textPrimary, undoing the disabled colour set by the disable
     * methods.
     */
    private fun enablePreviousWeek() {
        binding.firstIcon.isEnabled = true
        binding.firstIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.textPrimary),
            PorterDuff.Mode.SRC_IN
        )
    }

    private fun enableNextWeek() {
        binding.secondIcon.isEnabled = true
        binding.secondIcon.setColorFilter(
            ContextCompat.getColor(this, R.color.textPrimary),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The end date becomes the "today" text only when it equals today formatted by
     * getDateMonthString, so maxDate must use that same format for the match to work. With both
     * dates present the title uses the dateRange format; with one blank, the other is shown alone;
     * with both blank, the title is empty.
     */
    private fun setDateRange(fromDate: String, toDate: String) {
        var endDate = toDate
        val currentDate = DateUtils2.getDateMonthString(DateUtils2.getCalendar())
        if (currentDate == endDate) {
            endDate = getString(StringResourceIds.today)
        }
        binding.titleText.text = when {
            fromDate.isNotBlank() && endDate.isNotBlank() -> getString(
                StringResourceIds.dateRange,
                fromDate,
                endDate
            )

            fromDate.isNotBlank() -> fromDate
            endDate.isNotBlank() -> endDate
            else -> ""
        }
    }

    /**
     * Labels sit inside the chart at the bottom, two lines each, 24 units below the axis. The
     * hidden left axis is fixed from -35 to 120, so every range is scaled the same. The space
     * below zero is where those labels fall, and RoundedBarRenderer's highlight column starts at
     * the same -35.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupChart(chart: BarChart) {
        chart.xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE)
            setGranularityEnabled(true)
            setTextSize(16f)
            labelRotationAngle = 0f
            yOffset = 24f
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLimitLinesBehindData(false)
            setAvoidFirstLastClipping(false)
        }

        // Converts a bar's x value back to a date and returns the weekday and the day of the month
        // joined by a newline, which DayLabelRenderer splits into two lines. Example: x 2 with the
        // base on the 10th gives the 12th's weekday and "12".
        chart.xAxis.valueFormatter = (object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val date = Date(convertValueToMillis(value))
                val calendar = DateUtils2.getCalendar(date)
                val day = DateUtils2.getDayofTheWeek(calendar)
                return "$day\n${calendar.get(Calendar.DAY_OF_MONTH)}"
            }
        })
        val leftAxis = chart.getAxisLeft()
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
        chart.xAxis.setGranularityEnabled(true)
        leftAxis.apply {
            granularity = 1f
            xOffset = 32f
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(false)
            setAxisMinimum(-35f)
            setAxisMaximum(120f)
        }

        // Fixed offsets, with the padding dimen on the left, right and bottom and 50 px at the
        // top, stop the chart from computing its content area from the axes itself.
        val horizontalPadding = resources.getDimensionPixelSize(R.dimen.chartHorizontalPadding).toFloat()
        val topPadding = 50f
        chart.setViewPortOffsets(horizontalPadding, topPadding, horizontalPadding, horizontalPadding)
        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.animateY(100)
        chart.axisRight.isEnabled = false
        // Scaling, zooming and drag highlighting are all off, so only a tap changes the selected
        // day, and at most seven days of x range are visible at once.
        chart.setScaleYEnabled(false)
        chart.setHighlightPerDragEnabled(false)
        chart.setScaleEnabled(false)
        chart.setDoubleTapToZoomEnabled(false)

        // The activity receives selections in onValueSelected and onNothingSelected; both
        // renderers are inner classes so they can read selectedXValue.
        chart.setOnChartValueSelectedListener(this)
        chart.setXAxisRenderer(
            DayLabelRenderer(
                viewPortHandler = chart.viewPortHandler,
                xAxis = chart.xAxis,
                trans = chart.getTransformer(YAxis.AxisDependency.LEFT),
                barChart = chart
            )
        )
        chart.setRenderer(
            RoundedBarRenderer(
                chart = chart,
                animator = chart.animator,
                viewPortHandler = chart.viewPortHandler
            )
        )

        chart.setVisibleXRangeMaximum(7f)
    }

    /**
     * Runs when the chart clears its highlight. The highlight is put back on selectedXValue
     * without calling the listener again (the false argument), so a day stays selected. Any
     * failure is logged, not thrown.
     */
    override fun onNothingSelected() {
        try {
            binding.barChart.highlightValue(selectedXValue, 0, false)
            binding.barChart.invalidate()
        } catch (e: Throwable) {
            CrashReporter.logThrowable(e)
        }
    }

    /**
     * X-axis renderer that draws each label from the formatter on two lines. The label whose x
     * position, rounded to a whole pixel, matches the selected day's position is drawn bold.
     */
    inner class DayLabelRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer,
        private val barChart: BarChart
    ) : XAxisRenderer(viewPortHandler, xAxis, trans) {

        // Draws the day name and the date on two lines, bold for the selected day
        override fun drawLabel(
            canvas: Canvas,
            formattedLabel: String?,
            x: Float,
            y: Float,
            anchor: MPPointF?,
            angleDegrees: Float
        ) {
            // The selected x is converted to pixels through the first data set's axis transformer,
            // and both positions are rounded before comparing, since they come from separate float
            // calculations. Example: a label at 412.6 and a selected pixel at 412.9 both round to
            // 413, so the label is bold.
            val barDataSet = barChart.getBarData().getDataSetByIndex(0) as IBarDataSet
            val axis = barChart.getTransformer(barDataSet.getAxisDependency())
            val position = axis
                .getPixelForValues(selectedXValue, 0f)
            val selectedXPixel = position.x.toFloat()
            if (x.roundToInt() == selectedXPixel.roundToInt()) {
                mAxisLabelPaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            } else {
                mAxisLabelPaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
            // Part 0 is the weekday and part 1 the day of the month, split at the newline inserted
            // by the axis formatter.
            val labelParts = formattedLabel.orEmpty().split(Regex("\n"))
            val day = labelParts[0]
            val date = labelParts[1]
            Utils.drawXAxisValue(
                canvas,
                day,
                x,
                y,
                mAxisLabelPaint,
                anchor,
                angleDegrees
            )
            // The date line is drawn 1.4 text sizes below the weekday with the same paint, so it
            // shares the same weight.
            Utils.drawXAxisValue(
                canvas,
                date,
                x,
                y + mAxisLabelPaint.textSize * 1.4f,
                mAxisLabelPaint,
                anchor,
                angleDegrees
            )
        }
    }

    /**
     * Bar renderer that draws bars, shadows, borders and the highlight with a 16 px corner radius.
     * It bolds the selected day's value and leaves out values that truncate to zero.
     */
    inner class RoundedBarRenderer(
        chart: BarDataProvider,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler
    ) : BarChartRenderer(
        chart,
        animator,
        viewPortHandler
    ) {
        /**
         * Reused for every shadow so that drawing does not allocate a rectangle per bar.
         */
        private val barRect = RectF()

        // Highlights the selected day with a faint rounded column behind its bar
        override fun drawHighlighted(c: Canvas?, indices: Array<Highlight>) {
            val barData = mChart.getBarData()
            for (highlight in indices) {
                // Highlights whose data set or entry is missing, whose set has highlighting off,
                // or whose entry lies outside the visible x range are skipped.
                val set = barData.getDataSetByIndex(highlight.dataSetIndex) as IBarDataSet? ?: continue
                if (!set.isHighlightEnabled()) continue
                val e = set.getEntryForXValue(highlight.x, highlight.y) ?: continue
                if (!isInBoundsX(e, set)) continue
                val trans = mChart.getTransformer(set.getAxisDependency())
                mHighlightPaint.setColor(set.getHighLightColor())
                // Alpha 12 out of 255 leaves the highlight colour nearly transparent.
                mHighlightPaint.setAlpha(12)
                // The column runs from value -35, the axis minimum, up to value 110, whatever the
                // bar's height; height2 is its bottom pixel and height its top.
                val height2: Float = trans.getPixelForValues(0f, -35f).y.toFloat()
                val height: Float = trans.getPixelForValues(0f, 110f).y.toFloat()
                // The column is one day's pixel width divided by 2 and by 1.3 on each side of the
                // bar, about 77% of a day in total. Example: a day of 130 px gives half = 50, so
                // the column is 100 px wide.
                val x: Float = trans.getPixelForValues(e.x, 0f).x.toFloat()
                val x2: Float = trans.getPixelForValues(e.x + 1, 0f).x.toFloat()
                val half = (x2 - x) / 2 / 1.3f
                // Sets left, top, right and bottom of the library's rectangle; setHighlightDrawPos
                // then records that rectangle's position on the highlight for the library.
                mBarRect[x - half, height, x + half] = height2
                setHighlightDrawPos(highlight, mBarRect)
                c?.drawRoundRect(mBarRect, 16f, 16f, mHighlightPaint)
            }
        }

        // Draws shadows, bars and borders with rounded corners
        override fun drawDataSet(canvas: Canvas, dataSet: IBarDataSet, index: Int) {
            val trans = mChart.getTransformer(dataSet.getAxisDependency())
            mBarBorderPaint.setColor(dataSet.getBarBorderColor())
            // The border width is given in dp and converted to pixels here; a width of zero turns
            // border drawing off for this set.
            mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()))
            val drawBorder = dataSet.getBarBorderWidth() > 0f
            val phaseX = mAnimator.getPhaseX()
            val phaseY: Float = mAnimator.getPhaseY()

            // Only the first entryCount × phaseX entries, rounded up, get a shadow, so shadows
            // appear along with the bars during the X animation. Example: 7 entries at phaseX 0.5
            // gives ceil(3.5) = 4 shadows.
            if (mChart.isDrawBarShadowEnabled()) {
                mShadowPaint.setColor(dataSet.getBarShadowColor())
                val barWidthHalf: Float = mChart.getBarData().barWidth / 2f
                val buffer1 = 0
                val bufferSize: Int = min(
                    kotlin.math.ceil(
                        (dataSet.getEntryCount() * phaseX).toDouble()
                    ).toInt(), dataSet.getEntryCount()
                )
                for (j in buffer1 until bufferSize) {
                    val x: Float = dataSet.getEntryForIndex(j).x
                    barRect.left = x - barWidthHalf
                    barRect.right = x + barWidthHalf
                    trans.rectValueToPixel(barRect)
                    // Shadows left of the viewport are skipped and the loop stops at the first one
                    // that starts right of it, which relies on entries ascending by x.
                    if (!mViewPortHandler.isInBoundsLeft(barRect.right)) {
                        continue
                    }
                    if (!mViewPortHandler.isInBoundsRight(barRect.left)) break
                    // Each shadow spans the full content height, not only the bar's value.
                    barRect.top = mViewPortHandler.contentTop()
                    barRect.bottom = mViewPortHandler.contentBottom()
                    canvas.drawRoundRect(barRect, 16f, 16f, mShadowPaint)
                }
            }

            // The library's buffer for this set is filled with four floats per bar (left, top,
            // right, bottom) in value space, using the current animation phases and axis
            // inversion, and is then converted to pixels in place.
            val buffer = mBarBuffers[index]
            buffer.setPhases(phaseX, phaseY)
            buffer.setDataSet(index)
            buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()))
            buffer.setBarWidth(mChart.getBarData().barWidth)
            buffer.feed(dataSet)
            trans.pointValuesToPixel(buffer.buffer)
            // A single colour is set once. Otherwise bar j/4 takes its own colour from the list
            // that bindChartData builds in entry order.
            val isSingleColor = dataSet.getColors().size == 1
            if (isSingleColor) {
                mRenderPaint.setColor(dataSet.getColor())
            }
            var j = 0
            while (j < buffer.size()) {
                // Index j+2 is the bar's right edge and j its left edge: bars wholly left of the
                // viewport are skipped, and the first bar right of it ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                    j += 4
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break
                if (!isSingleColor) {
                    mRenderPaint.setColor(dataSet.getColor(j / 4))
                }
                // The shader runs vertically from the bar's bottom (j+3) to its top (j+1). Per-bar
                // gradients are applied after the single gradient, so they replace it when both
                // are set.
                if (dataSet.getGradientColor() != null) {
                    val grad = dataSet.getGradientColor()!!
                    mRenderPaint.setShader(
                        LinearGradient(
                            buffer.buffer[j],
                            buffer.buffer[j + 3],
                            buffer.buffer[j],
                            buffer.buffer[j + 1],
                            grad.startColor,
                            grad.endColor,
                            Shader.TileMode.MIRROR
                        )
                    )
                }
                if (dataSet.getGradientColors() != null) {
                    mRenderPaint.setShader(
                        LinearGradient(
                            buffer.buffer[j],
                            buffer.buffer[j + 3],
                            buffer.buffer[j],
                            buffer.buffer[j + 1],
                            dataSet.getGradientColor(j / 4).startColor,
                            dataSet.getGradientColor(j / 4).endColor,
                            Shader.TileMode.MIRROR
                        )
                    )
                }
                // A bar without height is drawn as a square
                if (buffer.buffer[j + 1] == buffer.buffer[j + 3]) {
                    // The square's side equals the bar's pixel width and it rises from the bar's
                    // bottom edge. Example: a 20 px wide bar with its bottom at 400 is drawn from
                    // 380 to 400.
                    canvas.drawRoundRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 3] - (buffer.buffer[j + 2] - buffer.buffer[j]),
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        16f,
                        16f,
                        mRenderPaint
                    )
                } else {
                    canvas.drawRoundRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        16f,
                        16f,
                        mRenderPaint
                    )
                }
                // The border uses the bar's real bounds, even for a flat bar that was filled as a
                // square.
                if (drawBorder) {
                    canvas.drawRoundRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        16f,
                        16f,
                        mBarBorderPaint
                    )
                }
                j += 4
            }
        }

        /**
         * Bolds the value above the selected day using the same rounded-pixel match as
         * DayLabelRenderer. The text is truncated to a whole number, and one that truncates to 0
         * is not drawn. Example: "72.8" shows "72", while "0.0" and "-0.5" show nothing.
         */
        override fun drawValue(c: Canvas?, valueText: String, x: Float, y: Float, color: Int) {
            val barDataSet = mChart.getBarData().getDataSetByIndex(0) as IBarDataSet
            val selectedXPixel = mChart.getTransformer(barDataSet.getAxisDependency())
                .getPixelForValues(selectedXValue, 0f)
                .x.toFloat()
            if (x.roundToInt() == selectedXPixel.roundToInt()) {
                mValuePaint.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            } else {
                mValuePaint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
            mValuePaint.color = color
            val data = valueText.toFloat().toInt().toString()
            if (data != "0") {
                c?.drawText(data, x, y, mValuePaint)
            }
        }
    }

    /**
     * Adds x whole or partial days to baseDateMillis. Example: x 3 gives base + 259,200,000 ms.
     */
    private fun convertValueToMillis(value: Float): Long {
        return baseDateMillis + (value * TimeUnit.DAYS.toMillis(1)).toLong()
    }

    /**
     * Clears the chart and rebuilds it from the state's map. The first key in iteration order
     * becomes baseDateMillis, and each key becomes its day offset from it. maxDateValue ends as
     * the offset of the last key iterated, and that bar is highlighted. On an empty map the chart
     * stays cleared and the cards are rebound for date -1.
     */
    private fun bindChartData(metabolicResponse: MetabolicScoreState, barChart: BarChart) {
        val entries = mutableListOf<BarEntry>()
        val colors = mutableListOf<Int>()
        barChart.clear()
        baseDateMillis = -1L
        var maxDateValue = 0f
        val entryData = metabolicResponse.metabolicScoreValue

        if (entryData.isEmpty()) {
            bindDayData(-1L)
            return
        }

        for ((key, value) in entryData) {
            if (baseDateMillis == -1L) {
                baseDateMillis = key
            }
            // millisToValue uses whole-day integer division. Example: keys at base, base + 1 day
            // and base + 36 hours give 0, 1 and 1.
            maxDateValue = millisToValue(key).toFloat()
            entries.add(BarEntry(maxDateValue, value.toFloat()))
        }

        // A zero score gets the default colour. Any other score is rounded and matched against the
        // rules in order, and the first rule whose min and max (both inclusive) contain it wins.
        // Example: 67.6 rounds to 68, which falls in a 41–70 rule. With no matching rule the bar
        // uses the default colour, which is also passed to getParsedColor as its fallback.
        val colorStops: List<CgmColoringRule> = viewModel.dataFlow.metabolicScoreColoringRule
        val defaultColor = ContextCompat.getColor(this, R.color.barDefault)
        for (barEntry in entries) {
            if (barEntry.y == 0f) {
                colors.add(defaultColor)
            } else {
                var colorAdded = false
                for (range in colorStops) {
                    val lowerBound = range.min
                    val upperBound = range.max
                    val yValue = barEntry.y.roundToInt()
                    if (lowerBound <= yValue && yValue <= upperBound) {
                        val color = ViewUtils2.getParsedColor(range.colorCode, defaultColor)
                        colors.add(color)
                        colorAdded = true
                        break
                    }
                }
                if (!colorAdded) {
                    colors.add(defaultColor)
                }
            }
        }

        val dataSet = BarDataSet(entries, getString(StringResourceIds.metabolicScore))
        dataSet.setColors(colors)
        dataSet.setValueTextSize(12f)
        val barData = BarData(dataSet)
        // Each bar is 0.2 of a day wide.
        barData.barWidth = 0.2f

        // Example: bars at 0 to 6 give an x axis from -0.4 to 6.4.
        minXValue = barData.getXMin() - 0.4f
        maxXValue = barData.getXMax() + 0.4f
        barChart.getXAxis().setAxisMinimum(minXValue)
        barChart.getXAxis().setAxisMaximum(maxXValue)
        barChart.setData(barData)
        // Passing true calls onValueSelected for the last day, which binds its cards; since
        // hasUserSelectedDate was just reset, this selection is not tracked.
        barChart.highlightValue(maxDateValue, 0, true)
        barChart.invalidate()
    }

    private fun millisToValue(date: Long): Long {
        return (date - baseDateMillis) / TimeUnit.DAYS.toMillis(1)
    }

    /**
     * Stores the tapped x for the renderers, converts it to a date for the view model and the
     * cards, and redraws so the bold label and value follow. The calendar action is tracked only
     * when the flag was already set, so the automatic highlight after a load is not counted. Any
     * exception here is logged, not thrown.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        try {
            selectedXValue = e!!.x
            val selectedDate = convertValueToMillis(selectedXValue)
            viewModel.updateSelectedDate(selectedDate)
            bindDayData(selectedDate)
            binding.barChart.invalidate()
            if (hasUserSelectedDate) {
                AnalyticsTracker.trackAction("metabolic_calendar")
            }
            hasUserSelectedDate = true
        } catch (throwable: Throwable) {
            CrashReporter.logThrowable(throwable)
        }
    }

    /**
     * findScoreForDate returns the day's scores and insights as a pair. Insights and the main
     * score are bound in every case. The three cards and the HbA1c header get data only when a
     * score exists and is non-zero; otherwise the cards show their empty state and bindHba1c(null)
     * hides the header.
     */
    private fun bindDayData(selectedDate: Long) {
        val (value, insights) = viewModel.findScoreForDate(selectedDate)
        submitInsights(insights)
        bindMetabolicScore(value?.metabolicScore)
        if (value != null && value.metabolicScore.value != 0) {
            bindGlucoseVariability(value.glucoseVariabilityScore)
            bindAverageGlucose(value.averageGlucoseScore)
            bindTimeInTarget(value.timeInTargetScore)
            bindHba1c(value.hba1cValue)
        } else {
            bindEmptyCard(binding.cardGlucoseVariability)
            bindEmptyCard(binding.cardAvgBloodGlucose)
            bindEmptyCard(binding.cardTimeInTarget)
            bindHba1c(null)
        }
    }

    private fun submitInsights(riaInsightList: List<RiaInsight>?) {
        adapter.submitList(riaInsightList)
    }

    /**
     * A null or zero score shows the empty placeholder in the disabled colour and hides the change
     * line and arrow. A delta of null or 0 hides them too; a positive delta shows deltaGood with
     * an up arrow, and a negative one shows deltaBad with a down arrow.
     */
    private fun bindMetabolicScore(metabolicScore: ScoreValue?) {
        binding.run {
            val footer = this.footer
            if (metabolicScore != null && metabolicScore.value != 0) {
                footer.valueText.text = metabolicScore.value.toString()
                footer.valueText.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.scoreText
                    )
                )
                val delta = metabolicScore.deltaWithPreviousDay
                if (delta == null || delta == 0) {
                    footer.subtitleText?.gone()
                    footer.icon?.gone()
                } else if (delta > 0) {
                    footer.subtitleText?.visible()
                    footer.subtitleText?.text =
                        getString(StringResourceIds.scoreChange, delta)
                    footer.subtitleText?.setTextColor(
                        ContextCompat.getColor(
                            this@MetabolicScoreActivity,
                            R.color.deltaGood
                        )
                    )
                    footer.icon?.visible()
                    footer.icon.setImageResource(R.drawable.arrowUp)
                    footer.icon.imageTintList = ContextCompat.getColorStateList(
                        this@MetabolicScoreActivity,
                        R.color.deltaGood
                    )
                } else {
                    footer.subtitleText?.visible()
                    footer.subtitleText?.text = getString(StringResourceIds.scoreChange, delta)
                    footer.subtitleText?.setTextColor(
                        ContextCompat.getColor(
                            this@MetabolicScoreActivity,
                            R.color.deltaBad
                        )
                    )
                    footer.icon?.visible()
                    footer.icon?.setImageResource(R.drawable.arrowDown)
                    footer.icon?.imageTintList = ContextCompat.getColorStateList(
                        this@MetabolicScoreActivity,
                        R.color.deltaBad
                    )
                }
            } else {
                footer.valueText.text = getString(StringResourceIds.emptyValue)
                footer.valueText.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.disabled
                    )
                )
                footer.subtitleText.text = ""
                footer.subtitleText?.gone()
                footer.icon?.gone()
            }
        }
    }

    /**
     * Shows the card, formats its value with scoreFormat and places it on the range view against
     * dataFlow.glucoseVariability. Here a rise is coloured deltaBad and a fall deltaGood, the
     * reverse of the main score, and the arrow is set as the view's background rather than its
     * image.
     */
    private fun bindGlucoseVariability(glucoseVariabilityScore: ScoreValue) {
        binding.run {
            val rangeBinding = cardGlucoseVariability
            rangeBinding.root?.visible()
            rangeBinding.valueText.setTextColor(
                ContextCompat.getColor(
                    this@MetabolicScoreActivity,
                    R.color.textPrimary
                )
            )
            rangeBinding.unitText.text = getString(
                R.string.scoreFormat,
                glucoseVariabilityScore.value
            )
            rangeBinding.unitText.setTextColor(
                ContextCompat.getColor(
                    this@MetabolicScoreActivity,
                    R.color.textPrimary
                )
            )
            rangeBinding.rangeView?.visible()
            rangeBinding.rangeView.setScoreAndRange(
                glucoseVariabilityScore.value,
                viewModel.dataFlow.glucoseVariability
            )
            val delta = glucoseVariabilityScore.deltaWithPreviousDay
            if (delta == null || delta == 0) {
                rangeBinding.titleText?.gone()
                rangeBinding.iconImage?.gone()
            } else if (delta > 0) {
                rangeBinding.titleText?.visible()
                rangeBinding.titleText?.text =
                    getString(StringResourceIds.deltaIncrease, delta)
                rangeBinding.titleText?.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.deltaBad
                    )
                )
                rangeBinding.iconImage?.visible()
                rangeBinding.iconImage.setBackgroundResource(R.drawable.arrowUp)
            } else {
                rangeBinding.titleText?.visible()
                rangeBinding.titleText?.text = getString(StringResourceIds.deltaDecrease, delta)
                rangeBinding.titleText?.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.deltaGood
                    )
                )
                rangeBinding.iconImage?.visible()
                rangeBinding.iconImage?.setBackgroundResource(R.drawable.arrowDown)
            }
        }
    }

    /**
     * Same rise-is-bad colouring as glucose variability, but the value is shown as a plain integer
     * without scoreFormat, and the range view uses dataFlow.averageBloodGlucose.
     */
    private fun bindAverageGlucose(averageGlucoseScore: ScoreValue) {
        binding.run {

            val rangeBinding = cardAvgBloodGlucose
            rangeBinding.root?.visible()
            rangeBinding.valueText.setTextColor(
                ContextCompat.getColor(
                    this@MetabolicScoreActivity,
                    R.color.textPrimary
                )
            )
            rangeBinding.unitText.text = averageGlucoseScore.value.toString()
            rangeBinding.unitText.setTextColor(
                ContextCompat.getColor(
                    this@MetabolicScoreActivity,
                    R.color.textPrimary
                )
            )
            rangeBinding.rangeView?.visible()
            rangeBinding.rangeView.setScoreAndRange(
                averageGlucoseScore.value,
                viewModel.dataFlow.averageBloodGlucose
            )
            val delta = averageGlucoseScore.deltaWithPreviousDay
            if (delta == null || delta == 0) {
                rangeBinding.titleText?.gone()
                rangeBinding.iconImage?.gone()
            } else if (delta > 0) {
                rangeBinding.titleText?.visible()
                rangeBinding.titleText?.text = getString(StringResourceIds.deltaIncrease, delta)
                rangeBinding.titleText?.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.deltaBad
                    )
                )
                rangeBinding.iconImage?.visible()
                rangeBinding.iconImage?.setBackgroundResource(R.drawable.arrowUp)
            } else {
                rangeBinding.titleText?.visible()
                rangeBinding.titleText?.text = getString(StringResourceIds.deltaDecrease, delta)
                rangeBinding.titleText?.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.deltaGood
                    )
                )
                rangeBinding.iconImage?.visible()
                rangeBinding.iconImage.setBackgroundResource(R.drawable.arrowDown)
            }
        }
    }

    /**
     * For time in target a rise is deltaGood with arrowUpGood and a fall is deltaBad with
     * arrowDownBad, each arrow set as the background.
     */
    private fun bindTimeInTarget(timeInTargetScore: ScoreValue) {
        binding.run {
            val rangeBinding = cardTimeInTarget
            rangeBinding.root?.visible()
            rangeBinding.valueText.setTextColor(
                ContextCompat.getColor(
                    this@MetabolicScoreActivity,
                    R.color.textPrimary
                )
            )
            rangeBinding.unitText.text =
                getString(
                    R.string.scoreFormat,
                    timeInTargetScore.value
                )
            rangeBinding.unitText.setTextColor(
                ContextCompat.getColor(
                    this@MetabolicScoreActivity,
                    R.color.textPrimary
                )
            )
            rangeBinding.rangeView?.visible()
            rangeBinding.rangeView.setScoreAndRange(
                timeInTargetScore.value,
                viewModel.dataFlow.timeInTarget
            )
            val delta = timeInTargetScore.deltaWithPreviousDay
            if (delta == null || delta == 0) {
                rangeBinding.titleText?.gone()
                rangeBinding.iconImage?.gone()
            } else if (delta > 0) {
                rangeBinding.titleText?.visible()
                rangeBinding.titleText?.text = getString(StringResourceIds.deltaIncrease, delta)
                rangeBinding.titleText?.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.deltaGood
                    )
                )
                rangeBinding.iconImage?.visible()
                rangeBinding.iconImage?.setBackgroundResource(R.drawable.arrowUpGood)
            } else {
                rangeBinding.titleText?.visible()
                rangeBinding.titleText?.text = getString(StringResourceIds.deltaDecrease, delta)
                rangeBinding.titleText?.setTextColor(
                    ContextCompat.getColor(
                        this@MetabolicScoreActivity,
                        R.color.deltaBad
                    )
                )
                rangeBinding.iconImage?.visible()
                rangeBinding.iconImage.setBackgroundResource(R.drawable.arrowDownBad)
            }
        }
    }

    /**
     * Greys the value and title, shows the noData text, and hides the range view and arrow. It
     * leaves the card root's visibility unchanged, so a card shown earlier stays visible in its
     * empty state.
     */
    private fun bindEmptyCard(childBinding: MetabolicRangeBinding) {
        childBinding.valueText.setTextColor(
            ContextCompat.getColor(
                this@MetabolicScoreActivity,
                R.color.disabled
            )
        )
        childBinding.unitText.text = getString(StringResourceIds.emptyValue)
        childBinding.unitText.setTextColor(
            ContextCompat.getColor(
                this@MetabolicScoreActivity,
                R.color.disabled
            )
        )
        childBinding.titleText?.visible()
        childBinding.titleText.text = getString(StringResourceIds.noData)
        childBinding.titleText.setTextColor(
            ContextCompat.getColor(
                this@MetabolicScoreActivity,
                R.color.disabled
            )
        )
        childBinding.rangeView?.gone()
        childBinding.iconImage?.gone()
    }

    /**
     * A null value hides the whole header. The value line shows the empty placeholder when either
     * the title or the value is null or empty, even though only the value is displayed. Each side
     * layout is shown only when its text is present.
     */
    private fun bindHba1c(hba1cValue: Hba1cInfo?) {

        binding.run {
            val headerBinding = header

            if (hba1cValue != null) {
                headerBinding.root.visible()
                val header = hba1cValue.title
                val subtitle = hba1cValue.value
                if (header.isNullOrEmpty() || subtitle.isNullOrEmpty()) {
                    headerBinding.text2.text = getString(StringResourceIds.emptyValue)
                } else {
                    headerBinding.text2.text = hba1cValue.value
                }
                val prevDate = hba1cValue.previousBookingInfo
                if (prevDate.isNullOrEmpty()) {
                    headerBinding.rightLayout?.gone()
                } else {
                    headerBinding.text5.text = hba1cValue.previousBookingInfo
                    headerBinding.rightLayout?.visible()
                }

                val bookingNudgeText = hba1cValue.bookingText
                if (bookingNudgeText.isNullOrEmpty()) {
                    headerBinding.leftLayout?.gone()
                } else {
                    headerBinding.text1.text = hba1cValue.bookingText
                    // The listener is set again on each bind and captures the current hba1cValue,
                    // so a click uses the deeplink of the day last bound.
                    headerBinding.leftLayout.setOnClickListener {
                        onHba1cClick(hba1cValue, this@MetabolicScoreActivity, it)
                    }
                    headerBinding.leftLayout?.visible()
                }
            } else {
                headerBinding.root.gone()
            }
        }
    }

    /**
     * Opens the booking deeplink when it is non-empty; otherwise shows the linkUnavailable toast
     * through the clicked view's context.
     */
    private fun onHba1cClick(hba1cValue: Hba1cInfo, activity: MetabolicScoreActivity, view: View) {
        val bookingUrl = hba1cValue.bookingDeeplink
        if (!bookingUrl.isNullOrEmpty()) {
            UrlUtils.openStackedActivities(activity, hba1cValue.bookingDeeplink, null)
            return
        }
        view.context.toast(R.string.linkUnavailable)
    }

    /**
     * Shows a short toast and then, if the caller is not on the main thread, writes a debug log
     * line. Any exception from showing the toast is reported and not rethrown.
     */
    private fun Context.toast(message: CharSequence) {
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }

    /**
     * Same as the text version, but takes a string resource id.
     */
    private fun Context.toast(messageRes: Int) {
        try {
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
            }
        } catch (e: Exception) {
            CrashReporter.logException(e, true)
        }
    }
}

// This screen's binding names its chart and its three stat cards by place; the cards stand in the
// order the screen labels them (setLabels).
private val ChartScreenBinding.barChart: BarChart get() = chart
private val ChartScreenBinding.cardGlucoseVariability: MetabolicRangeBinding get() = firstStatCard
private val ChartScreenBinding.cardAvgBloodGlucose: MetabolicRangeBinding get() = secondStatCard
private val ChartScreenBinding.cardTimeInTarget: MetabolicRangeBinding get() = thirdStatCard

/**
 * Both helpers accept a null view and do nothing in that case, so optional bindings can be passed
 * straight in. GONE also removes the view from layout, unlike INVISIBLE.
 */
private fun View?.gone() {
    this?.visibility = View.GONE
}

private fun View?.visible() {
    this?.visibility = View.VISIBLE
}
