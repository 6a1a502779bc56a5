/*
 * Shows a predicted-glucose card: a header row with a graph icon and title, a caption, and a 120dp
 * line chart hosted through AndroidView. The chart is a classic View that the factory builds once,
 * setting its padding, renderer and x-axis selection. The update callback then pushes the current
 * line data into it. The title and subtitle fall back to string resources when null. A tap
 * anywhere in the card calls onChartClick, because the chart itself is made non-clickable.
 */
package app.cgm.externalstatus

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.cgm.renderer.CgmFillRenderer
import app.dashboard.model3.PredictedGlucoseGraphData
import app.icons.Graph
import app.icons.IconSet
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.cgm.chart.DetailLineChart
import ui.sizes.GapSizes
import com.obvivio.base_compose.VerticalSpacer

@Composable
fun ExternalPredictedGraphView(
    data: PredictedGlucoseGraphData,
    onChartClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // The selection is keyed on data.startDate, so a new state holder starting at that date is
    // created whenever the start date changes. createChart reads its value only when the chart
    // view is built.
    val selectedXAxisValue = remember(data.startDate) { mutableStateOf(GraphSelection(data.startDate)) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onChartClick)
            .padding(GapSizes.standard),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = GapSizes.compact)
                .heightIn(min = 32.dp),
            horizontalArrangement = Arrangement.spacedBy(GapSizes.standard),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon's description always uses the default title string, even when data.title
            // replaces the visible title.
            AppIcon(IconSet.Graph, contentDescription = stringResource(R.string.graphTitle))
            text(
                data.title ?: stringResource(R.string.graphTitle),
                textStyle = BrewTheme.typography.body,
                color = BrewTheme.colors.primary,
                fontWeight = BrewTheme.fontWeight.regular
            )
        }
        VerticalSpacer(GapSizes.narrow)
        // This caption shows data.subtitle, and the subtitle string only when that is null.
        text(
            data.subtitle ?: stringResource(R.string.graphSubtitle),
            textStyle = BrewTheme.typography.caption,
            color = BrewTheme.colors.secondary
        )
        VerticalSpacer(GapSizes.standard)
        // The factory runs only when the view is first created. The update callback runs after
        // that and again on later recompositions, so new lineData reaches the existing chart
        // through updateChartData.
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            factory = { context ->
                createChart(density, selectedXAxisValue, context)
            },
            update = { chart ->
                updateChartData(data, chart)
            }
        )
    }
}

/**
 * Turning off the chart's own click handling lets taps fall through to the Column's clickable, so
 * the whole card responds the same way.
 */
private fun createChart(
    density: Density,
    selectedXAxisValue: MutableState<GraphSelection>,
    context: Context
) = DetailLineChart(context = context).also { chart ->
    chart.isClickable = false
    // MATCH_PARENT in both directions makes the chart fill the 120dp-high box set by the
    // AndroidView modifier.
    chart.layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )

    // The 32dp bottom padding is converted to pixels with the current density; for example, a
    // density of 2.0 gives 64px.
    setChartPadding(
        chart,
        bottom = with(density) { 32.dp.toPx() }
    )

    chart.configureRenderer()
    // The selection's value is read once here, at creation time.
    chart.xAxis.Y(selectedXAxisValue.value)
}

private fun updateChartData(data: PredictedGlucoseGraphData, chartView: DetailLineChart) {
    // Setting data alone does not redraw the view; invalidate() asks the view to draw again with
    // the new line data.
    chartView.data = data.lineData
    chartView.invalidate()
}

/**
 * Replaces the chart's renderer with a CgmFillRenderer that is given this chart's own animator and
 * viewPortHandler.
 */
private fun DetailLineChart.configureRenderer() {
    val animator = animator
    val viewPortHandler = viewPortHandler
    renderer = CgmFillRenderer(this, animator, viewPortHandler)
}
