/*
 * Draws a card with a seven-day fasting summary: two headings, the fasting goal, the average
 * fasting hours, and an MPAndroidChart bar chart embedded through AndroidView. IFGraphCard wraps
 * GraphCardContent in a rounded Card. GraphCardContent lays out the texts and passes the ui model
 * and the translate callback to the chart factory. createChart builds the BarChart. configureChart
 * then sets its fixed look and gesture wiring, and populateChart fills the bars and the goal line
 * from the model. The chart is filled inside the factory, and the update step does nothing to it.
 */
package lordevel.ui

import android.content.Context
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
import com.obvivio.basic.R
import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

/**
 * The caller's modifier decides the card's size and placement. Elevation is zero, so the white
 * card is set apart only by its shape and colour, not by a shadow. The translate callback is
 * passed down unchanged to the chart's gesture listener.
 */
@Composable
fun IFGraphCard(
    modifier: Modifier,
    graphCardUiModel: IFGraphCardUiModel,
    onChartTranslateListener: () -> Unit
) {

    Card(
        modifier,
        RoundedCornerShape(SpacingSizes.size16),
        ChatColors.colorWhite,
        elevation = 0.dp,
    ) {
        GraphCardContent(onChartTranslateListener, graphCardUiModel)
    }
}

@Composable
private fun GraphCardContent(
    onChartTranslateListener: () -> Unit,
    graphCardUiModel: IFGraphCardUiModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = GapSizes.size24)
                .padding(horizontal = GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Last 7 Days",
                color = ChatColors.colorTextDark,
                fontSize = FontSizes.fontSize16,
                fontFamily = app.theme3.AppFonts.headingFamily(),
            )
        }
        Text(
            text = "Fasting Window Insights",
            modifier = Modifier
                .padding(start = GapSizes.size16)
                .padding(top = GapSizes.size40),
            color = ChatColors.colorDivider,
            fontSize = FontSizes.fontSize12,
            fontFamily = app.theme3.AppFonts.headingFamily(),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = GapSizes.size24),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.padding(start = GapSizes.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "${graphCardUiModel.fastingGoal} hrs",
                    color = ChatColors.colorTextDark,
                    fontSize = FontSizes.LargeFontSizes.fontSize20,
                    fontFamily = app.theme3.AppFonts.headingFamily(),
                )
                Text(
                    text = "Fasting goal",
                    modifier = Modifier
                        .padding(top = GapSizes.size8),
                    color = ChatColors.colorHighlight,
                    fontSize = FontSizes.fontSize12,
                    fontFamily = app.theme3.AppFonts.bodyFamily(),
                )
            }
            Column(
                modifier = Modifier
                    .padding(start = 64.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "${graphCardUiModel.fastingAvgText}",
                    color = ChatColors.colorTextDark,
                    fontSize = FontSizes.LargeFontSizes.fontSize20,
                    fontFamily = app.theme3.AppFonts.headingFamily(),
                )
                Text(
                    text = "Avg fasting hours",
                    modifier = Modifier
                        .padding(top = GapSizes.size8),
                    color = ChatColors.colorHighlight,
                    fontSize = FontSizes.fontSize12,
                    fontFamily = app.theme3.AppFonts.bodyFamily(),
                )
            }
        }
        // The chart sits in a fixed 176dp-tall box. The factory builds and fills the chart when
        // the view is created. The update lambda runs on recomposition and delegates to
        // onChartUpdate.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = GapSizes.size24)
                .padding(end = GapSizes.size12)
                .height(176.dp),
            factory = { context ->
                createChart(onChartTranslateListener, graphCardUiModel, context)
            },
            update = { graph ->
                onChartUpdate(graph)
            })
    }
}

/**
 * MATCH_PARENT layout params let the chart fill the box that the AndroidView modifier gives it.
 * The chart is configured first and then filled with the model's data.
 */
private fun createChart(
    onChartTranslateListener: () -> Unit,
    graphCardUiModel: IFGraphCardUiModel,
    context: Context
): BarChart {
    val graph = BarChart(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
    configureChart(graph, onChartTranslateListener)
    populateChart(graph, graphCardUiModel)
    return graph
}

/**
 * Leaves the existing chart as it is on recomposition.
 */
private fun onChartUpdate(graph: BarChart) {

}

private fun configureChart(graph: BarChart, onChartTranslateListener: () -> Unit) {
    graph.apply {
        // Dragging stays on while scaling is off, so the user can pan sideways through more
        // entries than the seven-unit window shows. Each pan reaches onChartTranslate below.
        setDragEnabled(true)
        setScaleEnabled(false)

        setDrawGridBackground(false)

        setPinchZoom(false)

        setExtraBottomOffset(5f)

        setDoubleTapToZoomEnabled(false)

        description.isEnabled = false

        setHighlightPerTapEnabled(false)

        legend.isEnabled = false
    }

    graph.xAxis.apply {
        position = XAxis.XAxisPosition.BOTTOM
        setDrawGridLines(false)
        setDrawAxisLine(false)

        textColor = (
            ContextCompat.getColor(
                graph.context,
                R.color.chartAxisLabel
            )
        )
        // A granularity of 1 gives at most one label per whole x value, which matches the integer
        // bar positions set in populateChart.
        granularity = 1f
    }

    graph.axisRight.apply {
        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        setDrawAxisLine(false)
        setDrawLabels(true)
        setDrawGridLines(false)

        // A fixed 0–24 range keeps the scale the same whatever the data, so bars and the goal line
        // read as hours of a day.
        setAxisMinimum(0f)
        setAxisMaximum(24f)

    }

    // The left axis is hidden but gets the same 0–24 range. BarDataSet plots against the left axis
    // by default, so matching ranges keep the bars aligned with the goal line and labels on the
    // right axis.
    graph.axisLeft.apply {
        isEnabled = false
        setAxisMinimum(0f)
        setAxisMaximum(24f)
    }

    // Only translation is forwarded. It fires during a drag, so the callback can run many times in
    // one gesture.
    graph.setOnChartGestureListener(object : OnChartGestureListener {
        override fun onChartLongPressed(event: MotionEvent) {
        }

        override fun onChartDoubleTapped(event: MotionEvent) {
        }

        override fun onChartSingleTapped(event: MotionEvent) {
        }

        override fun onChartGestureEnd(
            event: MotionEvent,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun onChartGestureStart(
            event: MotionEvent,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun onChartFling(
            firstEvent: MotionEvent,
            secondEvent: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ) {

        }

        override fun onChartScale(event: MotionEvent, scaleX: Float, scaleY: Float) {

        }

        override fun onChartTranslate(event: MotionEvent, distanceX: Float, distanceY: Float) {
            onChartTranslateListener()
        }
    })
}

private fun populateChart(graph: BarChart, graphCardUiModel: IFGraphCardUiModel) {
    val context = graph.context
    // Clearing first drops any earlier data before the new data set is built.
    graph.clear()

    graph.axisRight.apply {
        // Removing old limit lines stops goal lines from piling up if the chart is filled more
        // than once.
        removeAllLimitLines()
        // The goal line sits at fastingGoal on the right axis and is drawn dashed: 10 units on, 6
        // off, with no phase.
        val target = LimitLine(graphCardUiModel.fastingGoal)
        target.lineColor = (
            ContextCompat.getColor(
                context,
                R.color.goalLine
            )
        )
        target.enableDashedLine(10f, 6f, 0f)
        addLimitLine(target)
    }

    val values: MutableList<BarEntry> = mutableListOf()
    val days = graphCardUiModel.graphData
    // Each entry's x is its list index, so seven days map to x = 0..6 in list order, with progress
    // as the bar height.
    for (i in days.indices) {
        val it = days[i]
        val y = it.progress
        values.add(
            BarEntry(
                i.toFloat(),
                y
            )
        )
    }

    // The formatter gets the same list as the entries, so an x index can be mapped back to its
    // day's label.
    graph.xAxis.valueFormatter = GraphLabelFormatter(graphCardUiModel.graphData)

    graph.axisRight.valueFormatter = RoundedFloatFormatter()

    val set = BarDataSet(values, "").apply {
        setDrawValues(false)
        setHighlightEnabled(false)
    }

    // Bars below the fasting goal get the second color
    val color = mutableListOf<Int>()
    val greenColor = ContextCompat.getColor(
        context,
        R.color.fastingGoalAchieved
    )
    val redColor = ContextCompat.getColor(
        context,
        R.color.fastingGoalMissed
    )
    values.forEach {
        val y = it.y
        // A bar exactly at the goal counts as achieved. With a goal of 16, a progress of 15.9
        // takes the missed colour and 16 takes the achieved colour. The colour list follows the
        // entry order, so each colour lines up with its bar.
        color.add(if (y < graphCardUiModel.fastingGoal) redColor else greenColor)
    }
    set.setColors(color)

    val data = BarData(set)
    // Bar width is in x units, so each bar fills a fifth of its one-unit slot.
    data.barWidth = 0.2f
    graph.data = data

    // Half a unit of padding on each side keeps the first and last bars from being cut off. For
    // indices 0..6 the x axis runs from -0.5 to 6.5.
    graph.xAxis.setAxisMinimum(data.getXMin() - 0.5f)
    graph.xAxis.setAxisMaximum(data.getXMax() + 0.5f)

    graph.data = data
    (graph.data as BarData).notifyDataChanged()
    // Notifying the data and then the chart makes the chart recompute its ranges from the new
    // entries before invalidate redraws it.
    graph.notifyDataSetChanged()
    graph.invalidate()

    // The visible range can only be limited once data is set. It caps the window at seven units,
    // and anything beyond that is reached by dragging.
    graph.setVisibleXRangeMaximum(7f)
    // This scrolls toward the highest index. With 10 entries it targets x = 9, so the view shows
    // the last entries in the list.
    graph.moveViewToX((values.size - 1).toFloat())
}
