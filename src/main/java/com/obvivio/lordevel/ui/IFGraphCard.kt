/*
 * Shows a card summarising fasting over the last seven days: a heading, the fasting goal, the
 * average fasting hours, and a bar chart. The chart is an MPAndroidChart BarChart embedded through
 * AndroidView. The view factory creates the chart once, then calls styleChart for interaction and
 * axis settings, then populateChart to fill it from the FaDataGroup model. The update lambda calls
 * populateChart again on each recomposition, so model changes redraw the same chart instance. Drag
 * gestures on the chart are reported back to the caller through onChartTranslateListener.
 */
package com.obvivio.lordevel.ui

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.obvivio.basic.R.color as ColorIds
import n50.AppTypography
import n50.ShapeTokens
import n50.Spacing
import fastinggraph.DayLabelFormatter
import fastinggraph.FaDataGroup
import fastinggraph.HoursLabelFormatter
import com.obvivio.basic.R.color as GraphColors
import theme.IFThemeColors
import app.theme3.AppFonts

/**
 * The model is read for goalHours, averageFastingHours and dailyEntries; the caller's modifier
 * goes only on the outer Card, while inner layouts build their own modifiers.
 */
@Composable
internal fun IFGraphCard(
    modifier: Modifier,
    graphCardUiModel: FaDataGroup,
    onChartTranslateListener: () -> Unit,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(ShapeTokens.cardCornerRadius()),
        backgroundColor = IFThemeColors.cardBackground(),
        elevation = 0.dp,
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.sectionPadding())
                    .padding(horizontal = Spacing.horizontalPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Last 7 Days",
                    color = IFThemeColors.primaryText(),
                    fontSize = AppTypography.headerSize(),
                    fontFamily = AppFonts.heading()
                )
            }

            // Title
            Text(
                text = "Fasting Window Insights",
                modifier = Modifier.padding(
                    start = Spacing.horizontalPadding(),
                    top = Spacing.titleTopPadding()
                ),
                color = IFThemeColors.titleText(),
                fontSize = AppTypography.bodySize(),
                fontFamily = AppFonts.heading()
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Spacing.sectionPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.padding(start = Spacing.horizontalPadding()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The goal is interpolated with an " hrs" suffix, while the average below is
                    // shown through toString with no unit, so any rounding or formatting of the
                    // average must already be in the model's value.
                    Text(
                        text = "${graphCardUiModel.goalHours()} hrs",
                        color = IFThemeColors.primaryText(),
                        fontSize = AppTypography.Palette.valueSize(),
                        fontFamily = AppFonts.heading()
                    )
                    Text(
                        text = "Fasting goal",
                        modifier = Modifier
                            .padding(top = Spacing.labelTopPadding()),
                        color = IFThemeColors.secondaryText(),
                        fontSize = AppTypography.bodySize(),
                        fontFamily = AppFonts.body()
                    )
                }

                // A fixed 64.dp start padding spaces the second stat column from the first, so
                // long goal values can push the average text to the right rather than wrap it.
                Column(
                    modifier = Modifier.padding(start = 64.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = graphCardUiModel.averageFastingHours().toString(),
                        color = IFThemeColors.primaryText(),
                        fontSize = AppTypography.Palette.valueSize(),
                        fontFamily = AppFonts.heading()
                    )
                    Text(
                        text = "Avg fasting hours",
                        modifier = Modifier
                            .padding(top = Spacing.labelTopPadding()),
                        color = IFThemeColors.secondaryText(),
                        fontSize = AppTypography.bodySize(),
                        fontFamily = AppFonts.body()
                    )
                }
            }

            // Bar Chart Section
            AndroidView(
                factory = { context ->
                    BarChart(context).apply {
                        // MATCH_PARENT makes the chart fill whatever bounds the AndroidView
                        // modifier gives it, and that modifier fixes the height at 176.dp.
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Styling runs before populating and only once per created view;
                        // populateChart runs both here and in update, so anything that must
                        // reflect new model data belongs there, not in styleChart.
                        styleChart(this, onChartTranslateListener)
                        populateChart(this, graphCardUiModel)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Spacing.sectionPadding())
                    .padding(end = Spacing.chartEndPadding())
                    .height(176.dp),
                update = { chart ->
                    populateChart(chart, graphCardUiModel)
                }
            )
        }
    }
}

/**
 * Dragging is left on while scaling, pinch zoom, double-tap zoom and per-tap highlighting are all
 * turned off, so the only chart interaction is panning; the description and legend are hidden.
 */
private fun styleChart(graph: BarChart, onChartTranslateListener: () -> Unit) {
    graph.apply {
        isDragEnabled = true
        setScaleEnabled(false)
        setDrawGridBackground(false)
        setPinchZoom(false)
        extraBottomOffset = 5f
        isDoubleTapToZoomEnabled = false
        description.setEnabled(false)
        isHighlightPerTapEnabled = false

        legend.setEnabled(false)
        xAxis.apply {
            setPosition(XAxis.XAxisPosition.BOTTOM)
            O(false)
            N(false)
            h(ContextCompat.getColor(context, ColorIds.axisText))
            R(1f)
        }
        axisRight.apply {
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            N(false)
            P(true)
            O(false)
            L(0f)
            K(24f)
        }

        // The left axis is disabled, so hour labels and the goal limit line appear only on the
        // right axis.
        axisLeft.apply { setEnabled(false); L(0f); K(24f) }

        // Every callback in this listener is empty except e, so the caller is notified of that one
        // gesture type and receives no dX or dY values.
        setOnChartGestureListener(
            object :
                OnChartGestureListener {
                override fun a(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}

                override fun f(me: MotionEvent?, lastPerformedGesture: ChartTouchListener.ChartGesture?) {}
                override fun c(me: MotionEvent?) {}
                override fun d(me: MotionEvent?) {}
                override fun h(me: MotionEvent?) {}
                override fun onChartFling(
                    me1: MotionEvent?,
                    me2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ) {
                }

                override fun g(me: MotionEvent?, scaleX: Float, scaleY: Float) {}

                // Invoked for each callback of this kind, so the caller's lambda can run many
                // times during a single drag.
                override fun e(me: MotionEvent?, dX: Float, dY: Float) {
                    onChartTranslateListener.invoke()
                }
            }
        )
    }
}

/**
 * Rebuilds chart contents from the model: one bar per daily entry at x = index, a dashed goal
 * limit line, and per-bar colours. Called from the view factory and on each view update, so later
 * model changes are redrawn here.
 */
private fun populateChart(barChart: BarChart, graphCardUiModel: FaDataGroup) {

    // The chart's own context resolves the colour resources for the goal line and the bars.
    val context = barChart.context
    barChart.i()

    val rightAxis = barChart.axisRight
    rightAxis.J()
    // The limit line sits at y = goalHours; enableDashedLine(10f, 6f, 0f) draws 10-pixel dashes
    // with 6-pixel gaps and no phase offset.
    val limitGoalHour = LimitLine(graphCardUiModel.goalHours())
    limitGoalHour.apply {
        u(ContextCompat.getColor(context, ColorIds.goalLine))
        enableDashedLine(10f, 6f, 0f)
    }
    rightAxis.addLimitLine(limitGoalHour)
    val values = mutableListOf<BarEntry>()
    // Each daily entry becomes a bar at x = its list index with height fastingHours, so seven
    // entries give bars at x = 0 through 6.
    graphCardUiModel.dailyEntries().forEachIndexed { index, values1 ->
        values.add(BarEntry(index.toFloat(), values1.fastingHours()))
    }

    // The formatter gets the same list used to build the entries, which lets it label each integer
    // x position with its day.
    barChart.xAxis.Y(
        DayLabelFormatter(graphCardUiModel.dailyEntries())
    )
    rightAxis.Y(
        HoursLabelFormatter()
    )

    // The dataset label is empty because styleChart disables the legend, so it is never shown.
    val dataSet = BarDataSet(values, "").apply {
        Q0(false)
        u(false)
    }

    // Days below the fasting goal get the second colour
    val colors = mutableListOf<Int>()
    val greenColor = ContextCompat.getColor(context, GraphColors.goalMet)
    val redColor = ContextCompat.getColor(context, GraphColors.goalMissed)
    // The colours form a list parallel to values, one per bar in the same order. The comparison is
    // strict: with a 16-hour goal, 14.5 gets goalMissed and exactly 16 gets goalMet.
    values.forEach { item ->
        colors.add(if(item.c() < graphCardUiModel.goalHours()) redColor else greenColor)
    }
    dataSet.P0(colors)

    val barData = BarData(dataSet)
    barData.y(0.2f)
    barChart.data = barData
    barChart.xAxis.L(barData.p() - 0.5f)
    barChart.xAxis.K(barData.o() + 0.5f)
    barChart.data = barData
    barChart.data.u()
    barChart.B()
    barChart.invalidate()
    // This limits the viewport to seven x units, so with more than seven daily entries the rest
    // are reached by dragging. It is called after data is assigned because the visible range
    // depends on the chart's data.
    barChart.setVisibleXRangeMaximum(7f) // Set the number of visible entries
    // The argument is the index of the last bar, which is 6 for seven entries; an empty entry list
    // passes -1.
    barChart.Y(values.size.minus(1))
}
