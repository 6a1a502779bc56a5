/*
 * Renders a card with a header row (a large glucose value, two lines of secondary text and an
 * optional scan button), then an optional line chart and an optional last-sync line. CgmGraphView
 * takes all its content from CgmGraphState.Data and passes the parts to private composables. The
 * chart is a DetailLineChart view hosted through AndroidView. applyChartDefaults configures it
 * once when the view is created, while the coloring rules, the x-axis group and the points are set
 * again on every update, and each call to setChartColoringRules replaces the chart's renderer.
 */
package com.obvivio.new_gen.cgm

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.obvivio.brew.MiniButtonContent
import com.obvivio.brew.Text
import com.obvivio.cgm.chart.DetailLineChart

import com.obvivio.brew.BrewTheme as AppTheme
import e30.ColorPalette

import od0.FaDataGroup

import n50.Spacing

import com.obvivio.basic.R


import u30.ColoringRuleRenderer

import x30.ColoringRule
import ud0.ChartData

/**
 * Hands each part of the state to its own composable and owns the two click callbacks. Nothing is
 * drawn for a missing chart or sync text.
 */
@Composable
fun CgmGraphView(
    data: CgmGraphState.Data,
    onChartClick: () -> Unit,
    onScanClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole column reacts to taps with onChartClick. The scan button inside the header carries
    // its own onScanClick handler.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onChartClick)
            .padding(Spacing.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GlucoseDetails(data, onScanClick)
        // The chart and the sync line appear only when their values are non-null, so a state
        // without them gives a header-only card.
        data.chartData?.let { GraphDetailLineChartWrapper(data.chartTimestamp, it) }
        data.lastSyncText?.let { LastSyncText(it) }
    }
}

/**
 * Builds the header row: the value on the left, the labels in the middle and the scan button on
 * the right when it is enabled.
 */
@Composable
private fun GlucoseDetails(
    data: CgmGraphState.Data,
    onScanClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = Spacing.verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value is shown as its plain toString form, with no unit or formatting applied here.
        Text(
            text = data.glucoseValue.toString(),
            style = AppTheme.typography.headlineMedium,
            fontWeight = AppTheme.fontWeights.bold,
            color = AppTheme.colors.textPrimary
        )
        // Weight 1f gives the label column all width the value and button leave free, which pushes
        // the button to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = data.labelRes),
                style = AppTheme.typography.bodySmall,
                fontWeight = AppTheme.fontWeights.regular,
                color = AppTheme.colors.textSecondary
            )
            Text(
                text = stringResource(id = R.string.detailsSubtitle),
                style = AppTheme.typography.bodySmall,
                fontWeight = AppTheme.fontWeights.regular,
                color = AppTheme.colors.textSecondary
            )
        }
        // The button is left out entirely, not just hidden, when showScanButton is false.
        if (data.showScanButton) {
            MiniButtonContent(
                onClick = onScanClick,
                spacing = 4.dp,
                content = {
                    Text(
                        text = stringResource(id = R.string.scanLabel),
                        style = AppTheme.typography.bodySmall,
                        fontWeight = AppTheme.fontWeights.regular
                    )
                }
            )
        }
    }
}

/**
 * Wraps the chart view so it can be placed in Compose, using a fixed height of 120 dp and the full
 * width.
 */
@Composable
private fun GraphDetailLineChartWrapper(
    timestamp: Long,
    chartData: ChartData,
    modifier: Modifier = Modifier
) {
    // Density is read here in composition because the factory lambda is not composable and cannot
    // read LocalDensity itself.
    val density = LocalDensity.current
    // The group is rebuilt only when the timestamp changes, and it is applied to the x-axis
    // again in update, so a later timestamp reaches a chart that already exists.
    val chartState by remember(timestamp) { mutableStateOf(FaDataGroup(timestamp)) }
    // The factory runs once per view instance and fixes the axis setup; the coloring rules, the
    // x-axis group and the points are pushed again on each recomposition in update.
    AndroidView(
        factory = { context ->
            DetailLineChart(context).apply {
                isClickable = false
                // The MATCH_PARENT params fill the host, whose size comes from the modifier below.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Only the bottom offset is set, 32 dp converted to pixels (for example 96 px at
                // density 3), and the other offsets stay at their 0 defaults.
                applyChartDefaults(this, viewPortBottomOffset = with(density) { 32.dp.toPx() })
                // Coloring rules are applied at creation and again in update, so a change in
                // chartData.coloringRules alone reaches an existing chart.
                setChartColoringRules(chartData.coloringRules)
                xAxis.Y(chartState)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .height(120.dp),
        update = { chart ->
            chart.setChartColoringRules(chartData.coloringRules)
            chart.xAxis.Y(chartState)
            chart.setData(chartData.points)
            chart.invalidate()
        }
    )
}

/**
 * Draws a small dot followed by the sync text. Both use the same palette color.
 */
@Composable
private fun LastSyncText(
    text: String,
    modifier: Modifier = Modifier
) {
    val color = ColorPalette.syncIndicator
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 4.dp)
            .heightIn(min = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 4 dp spacer clipped to a circle acts as the dot, with no icon resource.
        Spacer(modifier = Modifier
            .size(4.dp)
            .clip(CircleShape)
            .background(color, CircleShape)
        )
        Text(
            text = text,
            style = AppTheme.typography.labelSmall,
            fontWeight = AppTheme.fontWeights.regular,
            color = color
        )
    }
}

/**
 * Builds a new ColoringRuleRenderer on every call from the chart's own animator and
 * viewPortHandler and assigns it as the renderer. The label and its color are read from resources
 * on each call, and a null rule list is passed through unchanged.
 */
private fun DetailLineChart.setChartColoringRules(coloringRules: List<ColoringRule>?) {
    val label = context.getString(R.string.chartLabel)
    val accentColor = ContextCompat.getColor(context, R.color.chartLabel)
    renderer = ColoringRuleRenderer(
        label = label,
        labelColor = accentColor,
        coloringRules = coloringRules,
        chart = this,
        animator = animator,
        viewPortHandler = viewPortHandler
    )
}

/**
 * Sets up the axes, offsets and interaction once for a chart. The offsets default to 0, so callers
 * pass only the ones they need.
 */
fun applyChartDefaults(
    chart: DetailLineChart,
    viewPortLeftOffset: Float = 0f,
    viewPortTopOffset: Float = 0f,
    viewPortRightOffset: Float = 0f,
    viewPortBottomOffset: Float = 0f
) {
    with(chart) {
        xAxis.apply {
            // X-axis labels are placed below the plot.
            position = XAxis.XAxisPosition.BOTTOM
            N(false)
            O(false)
            M(true)
            U(4)
            c0(true)
            Q(true)
        }

        axisLeft.apply {
            // Left-axis labels are drawn inside the plot area, so they take no extra width.
            setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
            P(false)
            N(false)
            O(false)
            M(false)
        }

        b0(
            viewPortLeftOffset,
            viewPortTopOffset,
            viewPortRightOffset,
            viewPortBottomOffset
        )
        legend.g(false)
        description.g(false)
        g(500)
        axisRight.g(false)
        // Scaling on both axes and highlighting by tap or drag are turned off, so the chart does
        // not respond to gestures with zoom or highlight. Auto min/max keeps the y range fitted to
        // the visible points.
        isScaleYEnabled = false
        isScaleXEnabled = false
        isHighlightPerDragEnabled = false
        isAutoScaleMinMaxEnabled = true
        isHighlightPerTapEnabled = false
    }
}
