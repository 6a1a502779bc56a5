/*
 * Draws the card for one external glucose reading. It shows the current value with an optional
 * scan button, then a line chart hosted in an AndroidView, then a status line chosen from the
 * dashboard state, then an optional help link with an icon. Values come from CgmUiState.CgmGraph
 * and flow down into private composables. The chart view is built once by the AndroidView factory,
 * which sets its axes, renderer and x-axis formatter. Each update call then installs a fresh
 * CgmLineRenderer, reapplies the formatter and rebinds the line data, so the view always shows the
 * newest GlucoseGraphData.
 */
package app.cgm.externalstatus

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.miniButtonSurface
import com.obvivio.brew.text
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.chart.DetailLineChart
import com.obvivio.new_gen.cgm.CgmUiState
import cgmres.R
import commonres.R as CommonR
import chartres.R as ChartR
import app.glucose.data.CgmColoringRule
import app.dashboard.model3.GlucoseGraphData
import app.cgm.renderer.CgmLineRenderer
import com.bumptech.glide.integration.compose.GlideImage
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

@Composable
fun ExternalCgmGraphView(
    data: CgmUiState.CgmGraph,
    onChartClick: () -> Unit,
    onScanClick: () -> Unit,
    onHelpGuideClick: () -> Unit,
    statusText: String?,
    cgmDashboardState: CgmDashboardState,
    helpGuideText: String?,
    helpGuideIconUrl: String?,
    scanButtonVisible: Boolean,
    modifier: Modifier = androidx.compose.ui.Modifier
) {
    // The whole column is clickable only while scanButtonVisible is true, so onChartClick never
    // fires when the scan button is hidden.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = scanButtonVisible, onClick = onChartClick)
            .padding(
                GapSizes.contentPadding
            )
    ) {
        ExternalGlucoseDetails(
            scanNowButtonVisible = scanButtonVisible,
            data = data,
            onScanClick = onScanClick,
        )
        // The chart is drawn only when glucoseGraphData is non-null; run makes the graph data the
        // receiver, passed on as this.
        data.glucoseGraphData?.run { ExternalGraphDetailLineChartWrapper(data.startDate, this) }
        // Inside this initializer the name still refers to the statusText parameter. For example,
        // ACTIVATED always shows check_report and ignores the parameter; ACTIVE with a null
        // parameter shows cgm_last_sync_just_now; any state not listed gives "" and hides the
        // line.
        val statusText = when (cgmDashboardState) {
            CgmDashboardState.ACTIVATED -> stringResource(id = R.string.check_report)
            CgmDashboardState.ACTIVE,
            CgmDashboardState.EXPIRED,
            CgmDashboardState.FAILED -> statusText ?: stringResource(id = R.string.cgm_last_sync_just_now)
            else -> ""
        }
        // An empty result, from an unlisted state or an empty parameter string, renders no status
        // row at all.
        if (statusText.isNotEmpty()) {
            ExternalLastSyncText(statusText)
        }

        // The help row needs non-null, non-empty text; the icon also needs a non-null URL, and an
        // empty URL still reaches GlideImage.
        if (!helpGuideText.isNullOrEmpty()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Only the text is clickable, so a tap on the icon does not call onHelpGuideClick.
                text(
                    text = helpGuideText,
                    textColor = BrewTheme.colors.accent,
                    textStyle = BrewTheme.typography.bodyText,
                    fontWeight = BrewTheme.fontWeight.medium,
                    maxLines = 2,
                    modifier = Modifier
                        .wrapContentHeight(align = Alignment.CenterVertically)
                        .clickable(onClick = { onHelpGuideClick() })
                )
                if (helpGuideIconUrl != null) {
                    GlideImage(
                        helpGuideIconUrl,
                        null,
                        Modifier
                            .padding(end = GapSizes.contentPadding)
                            .size(LayoutSizes.iconSize)
                            .clip(CircleShape)
                    )
                }
            }
        }
    }
}

@Composable
private fun ExternalGlucoseDetails(
    scanNowButtonVisible: Boolean,
    data: CgmUiState.CgmGraph,
    onScanClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = GapSizes.verticalPadding)
    ) {
        text(
            text = data.glucoseValue.toString(),
            textColor = BrewTheme.colors.valueColor,
            textStyle = BrewTheme.typography.headline,
            fontWeight = BrewTheme.fontWeight.semiBold
        )
        // The weight of 1f gives this label column all leftover row width, which pushes the scan
        // button to the row's end.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f)
        ) {
            text(
                text = stringResource(id = data.glucoseValueLabelTextRes),
                textColor = BrewTheme.colors.labelColor,
                textStyle = BrewTheme.typography.bodyText,
                fontWeight = BrewTheme.fontWeight.medium
            )
            // The unit label is always the mg/dL suffix, whatever the reading holds.
            text(
                text = stringResource(id = CommonR.string.general_mg_dl_suffix),
                textColor = BrewTheme.colors.labelColor,
                textStyle = BrewTheme.typography.bodyText,
                fontWeight = BrewTheme.fontWeight.medium
            )
        }
        if (scanNowButtonVisible)
            miniButtonSurface(
                onClick = onScanClick,
                contentSpacing = 4.dp
            ) { ExternalGraphComposables.miniButtonLambda(this) }
    }
}

@Composable
private fun ExternalGraphDetailLineChartWrapper(
    startDate: Long,
    data: GlucoseGraphData,
    modifier: Modifier = Modifier
) {
    // Density is read here during composition because the factory lambda is not composable and
    // cannot read LocalDensity itself.
    val density = LocalDensity.current
    // The formatter is keyed on startDate and is applied again on each update, so a later
    // startDate change reaches an already created chart view.
    val xAxisFormatter = remember(startDate) { mutableStateOf(TimeAxisLabelFormatter(startDate)) }
    // The factory runs once per view instance. Update runs after it and again on each
    // recomposition, so the renderer and line data always come from the latest data argument.
    // Without update, the chart would keep the data it was created with.
    AndroidView(
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        factory = { createDetailLineChart(density, data, xAxisFormatter, it) },
        update = {
            it.applyColoringRenderer(data.coloringRules)
            it.xAxis.setValueFormatter(xAxisFormatter.value)
            bindChartData(data, it)
        }
    )
}

/**
 * Builds the chart with click handling off and full-size layout params. Renderer and formatter are
 * set here as well, so the chart is fully set up before the first update call.
 */
private fun createDetailLineChart(
    density: Density,
    data: GlucoseGraphData,
    xAxisFormatter: MutableState<TimeAxisLabelFormatter>,
    context: Context
) = DetailLineChart(
    context
).apply {
    setClickable(false)
    layoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    )
    // The 32dp bottom offset is turned into pixels for this screen. At density 2.0, for example,
    // it becomes 64f.
    configureDetailLineChart(this, viewPortBottomOffset = density.run { 32.dp.toPx() })
    applyColoringRenderer(data.coloringRules)
    xAxis.setValueFormatter(xAxisFormatter.value)
}

/**
 * Replaces the chart's data wholesale. The invalidate call asks the view to redraw now rather than
 * keep showing the old frame.
 */
private fun bindChartData(
    data: GlucoseGraphData,
    chartView: DetailLineChart
) {
    chartView.data = data.lineData
    chartView.invalidate()
}

@Composable
private fun ExternalLastSyncText(lastSyncText: String, modifier: Modifier = Modifier) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(GapSizes.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .heightIn(min = 24.dp)
    ) {
        // The same palette color is used for both the dot and the text, so they always match.
        val color = BrewColorPalette.palette24()
        // A 4dp circle drawn before the text as a status dot.
        Spacer(
            modifier = Modifier
                .size(4.dp)
                .clip(CircleShape)
                .background(color, shape = CircleShape)
        )
        text(
            text = lastSyncText,
            textColor = color,
            textStyle = BrewTheme.typography.caption,
            fontWeight = BrewTheme.fontWeight.medium
        )
    }
}

/**
 * Sets up a chart's axes, viewport offsets and touch behaviour. It is public and used here with
 * only a bottom offset; every offset defaults to 0f.
 */
fun configureDetailLineChart(
    chart: DetailLineChart,
    viewPortLeftOffset: Float = 0f,
    viewPortTopOffset: Float = 0f,
    viewPortRightOffset: Float = 0f,
    viewPortBottomOffset: Float = 0f
) = with(chart) {
    // X-axis labels are placed at the bottom, and the remaining x-axis calls receive the flags and
    // the count 4 as written.
    xAxis.run {
        setPosition(XAxis.XAxisPosition.BOTTOM)
        N(false)
        O(false)
        M(true)
        U(4)
        c0(true)
        Q(true)
    }

    // Y-axis labels are drawn inside the chart area on the left axis.
    axisLeft.run {
        setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
        P(false)
        N(false)
        O(false)
        M(false)
    }

    // The four offsets are passed in left, top, right, bottom order.
    b0(viewPortLeftOffset, viewPortTopOffset, viewPortRightOffset, viewPortBottomOffset)

    legend.isEnabled = false
    description.isEnabled = false
    g(500)

    // The right axis, Y scaling, X scaling and highlight by drag or tap are all turned off, so the
    // chart only displays data. Auto scale min/max lets the Y range follow the data currently in
    // view.
    axisRight.isEnabled = false
    setScaleYEnabled(false)
    setScaleXEnabled(false)
    setHighlightPerDragEnabled(false)
    setAutoScaleMinMaxEnabled(true)
    setHighlightPerTapEnabled(false)
}

/**
 * Each call builds a new CgmLineRenderer and replaces the chart's current one, so changed coloring
 * rules take effect on the next draw. The no-data text and its color come from chart resources.
 * The renderer shares the chart's own animator and viewPortHandler, so it draws with the chart's
 * current geometry.
 */
private fun DetailLineChart.applyColoringRenderer(coloringRule: List<CgmColoringRule>) {
    val noDataText = getContext().getString(ChartR.string.no_data_text)
    val backgroundColor = ContextCompat.getColor(context, ChartR.color.no_data_text_color)
    renderer = CgmLineRenderer(
        noDataText = noDataText,
        noDataTextColor = backgroundColor,
        coloringRule = coloringRule,
        chart = this@applyColoringRenderer,
        animator = animator,
        viewPortHandler = viewPortHandler
    )
}
