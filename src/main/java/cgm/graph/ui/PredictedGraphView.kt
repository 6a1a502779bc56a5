/*
 * Draws the predicted-glucose card as a clickable column with an icon and title row, a subtitle,
 * and a 120 dp chart embedded through AndroidView. createChart builds the chart view once and
 * swaps in CgmFillRenderer. On every recomposition the update block reapplies the x-axis formatter
 * and rebinds data.lineData. The formatter is remembered per data.startDate, so the axis labels
 * stay tied to the data's start time.
 */
package cgm.graph.ui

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
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme
import com.obvivio.cgm.chart.DetailLineChart
import lordevel.ui.configureChart
import com.obvivio.base_compose.VerticalSpacer
import com.obvivio.basic.R
import app.icons.IconSet
import icons.graph
import app.cgm.renderer.CgmFillRenderer
import app.dashboard.model3.PredictedGlucoseGraphData
import ui.sizes.GapSizes

@Composable
fun PredictedGraphView(
    data: PredictedGlucoseGraphData,
    onChartClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Density is read here during composition because the factory lambda is not composable, yet it
    // needs density to turn dp offsets into pixels.
    val density = LocalDensity.current

    // A new formatter is created only when startDate changes. If the data changes but startDate
    // stays the same, the existing formatter is kept and update simply reassigns it.
    val xAxisFormatter = remember(data.startDate) {
        mutableStateOf(TimeAxisFormatter(data.startDate))
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onChartClick)
            .padding(GapSizes.size16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = GapSizes.size8)
                .heightIn(min = 32.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(GapSizes.size16)
        ) {

            AppIcon(
                imageVector = IconSet.graph,
                contentDescription = stringResource(R.string.predicted_graph_title),
            )

            // A null title or subtitle falls back to the default string resource, while the icon
            // always uses the title resource as its description.
            AppText(
                text = data.title ?: stringResource(R.string.predicted_graph_title),
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.bodyLarge
            )


        }

        VerticalSpacer(size = GapSizes.size4)

        AppText(
            text = data.subtitle ?: stringResource(R.string.predicted_graph_subtitle),
            color = BrewTheme.colors.textSecondary,
            style = BrewTheme.typography.bodySmall
        )

        VerticalSpacer(size = GapSizes.size16)

        // factory runs once per view instance. update runs after it and again on each
        // recomposition, so new data reaches the existing view without rebuilding it.
        AndroidView(
            factory = { context: Context ->
                createChart(density, xAxisFormatter, context)

            },
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            update = { chartView ->
                chartView.xAxis.valueFormatter = xAxisFormatter.value
                bindChartData(data, chartView)
            }
        )


    }
}

/**
 * Setting data alone is followed by invalidate(), which requests a redraw so the new lineData is
 * painted.
 */
private fun bindChartData(
    data: PredictedGlucoseGraphData,
    chartView: DetailLineChart
) {
    chartView.data = data.lineData
    chartView.invalidate()
}

private fun createChart(
    density: Density,
    xAxisFormatter: MutableState<TimeAxisFormatter>,
    context: Context
): DetailLineChart {
    // Converts 32 dp to pixels for the chart's extra bottom offset; at density 2.0 this gives 64
    // px.
    val bottomOffset = with(density) { 32.dp.toPx() }

    val chartView = DetailLineChart(context).apply {
        // isClickable is cleared on the chart view, leaving onChartClick on the enclosing Column
        // as the card's click handler.
        isClickable = false
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    // configureChart runs first, so the renderer and formatter set below are applied after any
    // settings it makes.
    configureChart(chartView, extraBottomOffset = bottomOffset)

    configureRenderer(chartView)
    // The formatter is set here as well, so the first draw uses it before update runs.
    chartView.xAxis.valueFormatter = xAxisFormatter.value
    return chartView
}

/**
 * The renderer is built from the chart's own animator and viewport handler, so it shares the
 * chart's animation phase and drawing bounds.
 */
private fun configureRenderer(chartView: DetailLineChart) {
    val animator = chartView.animator
    val viewPortHandler = chartView.viewPortHandler
    chartView.renderer = CgmFillRenderer(chartView, animator, viewPortHandler)
}
