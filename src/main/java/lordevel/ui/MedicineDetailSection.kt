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
import app.theme3.themeTokens
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.obvivio.basic.R.color as BoolIds
import com.obvivio.basic.R.color as FastingStatus
import theme3.ChatColors
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.SpacingSizes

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

private fun createChart(
    onChartTranslateListener: () -> Unit,
    graphCardUiModel: IFGraphCardUiModel,
    context: Context
): BarChart {
    // The chart fills whatever size the AndroidView modifier gives it: full width, 176dp tall.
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

private fun onChartUpdate(graph: BarChart) {

}

private fun configureChart(graph: BarChart, onChartTranslateListener: () -> Unit) {
    graph.apply {
        // Only dragging stays on. Scaling, pinch zoom and double-tap zoom are off, so a gesture
        // can pan the chart but never change its zoom.
        isDragEnabled = true
        setScaleEnabled(false)

        setDrawGridBackground(false)

        setPinchZoom(false)

        setExtraBottomOffset(5f)

        isDoubleTapToZoomEnabled = false

        description.g(false)

        setHighlightPerTapEnabled(false)

        legend.g(false)
    }

    graph.xAxis.apply {
        setPosition(XAxis.XAxisPosition.BOTTOM)
        O(false)
        N(false)

        h(
            ContextCompat.getColor(
                graph.context,
                BoolIds.chartAxisLabel
            )
        )
        R(1f)
    }

    graph.axisRight.apply {
        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)

        N(false)
        P(true)
        O(false)

        L(0f)
        K(24f)

    }

    graph.axisLeft.apply {
        g(false)
        L(0f)
        K(24f)
    }

    graph.onChartGestureListener = object : OnChartGestureListener {
        override fun c(event: MotionEvent) {
        }

        override fun d(event: MotionEvent) {
        }

        override fun h(event: MotionEvent) {
        }

        override fun f(
            event: MotionEvent,
            lastPerformedGesture: ChartTouchListener.ChartGesture?
        ) {
        }

        override fun a(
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

        // This fires on every drag step, so the callback can run many times during one swipe and
        // should stay cheap.
        override fun onChartTranslate(event: MotionEvent, distanceX: Float, distanceY: Float) {
            onChartTranslateListener()
        }
    }
}

/**
 * The goal line is re-added after the first call on the right axis, so each populate pass ends
 * with one line at fastingGoal.
 */
private fun populateChart(graph: BarChart, graphCardUiModel: IFGraphCardUiModel) {
    val context = graph.context
    graph.i()

    graph.axisRight.apply {
        J()
        val target = LimitLine(graphCardUiModel.fastingGoal)
        target.u(
            ContextCompat.getColor(
                context,
                BoolIds.goalLine
            )
        )
        // The dashes are 10 units drawn, then a 6-unit gap, starting with no phase offset.
        target.enableDashedLine(10f, 6f, 0f)
        l(target)
    }

    val values: MutableList<BarEntry> = mutableListOf()
    val days = graphCardUiModel.graphData
    // Each bar's x is its index in graphData (0, 1, 2, …), so the label formatter must resolve
    // labels by that same index.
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

    graph.xAxis.Y(GraphLabelFormatter(graphCardUiModel.graphData))

    graph.axisRight.Y(RoundedFloatFormatter())

    val set = t6.b_2(values, "").apply {
        Q0(false)
        u(false)
    }

    // Bars below the fasting goal get the second color
    val color = mutableListOf<Int>()
    val greenColor = ContextCompat.getColor(
        context,
        FastingStatus.fastingGoalAchieved
    )
    val redColor = ContextCompat.getColor(
        context,
        FastingStatus.fastingGoalMissed
    )
    // Colors are added in the same order as values, so the color at index i belongs to the bar at
    // index i.
    values.forEach {
        val y = it.c()
        color.add(if (y < graphCardUiModel.fastingGoal) redColor else greenColor)
    }
    set.P0(color)

    val data = t6.a_2(set)
    data.y(0.2f)
    graph.data = data

    // The axis bounds are widened by half a unit on each side, so bars centered on whole-number x
    // values are not clipped at the edges.
    graph.xAxis.L(data.p() - 0.5f)
    graph.xAxis.K(data.o() + 0.5f)

    graph.data = data
    (graph.data as t6.a_2).u()
    graph.B()
    graph.invalidate()

    // The data is assigned before this call so the chart has an x range to limit. It shows at most
    // 7 x units at once, and any further days are reached by dragging.
    graph.setVisibleXRangeMaximum(7f)
    graph.Y(values.size - 1)
}
