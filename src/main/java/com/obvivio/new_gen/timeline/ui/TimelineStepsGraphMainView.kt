/*
 * Draws a bar-style step graph from TimelineStepsGraphData: an optional pill-shaped title, one
 * column per step and a column of data.labels on the right. Each step column holds a triangle
 * marker for the current step, a vertical bar filled to step.progress percent, and the step label.
 * The internal entry point only forwards to the private view, which holds all of the layout.
 * Everything is tinted from data.color, and nothing is kept between compositions, so the output
 * depends only on the data passed in.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.ProgressIndicator
import com.obvivio.brew.Text
import e30.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import n50.AppDimens
import l50.Spacer

/**
 * A downward-pointing triangle: the top edge spans the full width and the tip sits at the bottom
 * centre. Filling the path closes it back to the start.
 */
private val TriangleShape = GenericShape { size, _ ->
    moveTo(0f, 0f)
    lineTo(size.width, 0f)
    lineTo(size.width / 2f, size.height)
}

@Composable
internal fun TimelineStepsGraphMainView(
    data: TimelineStepsGraphData,
    modifier: Modifier,
) {
    TimelineStepsGraphView(data = data, modifier = modifier)
}

@Composable
private fun TimelineStepsGraphView(data: TimelineStepsGraphData, modifier: Modifier) {
    // Bottom alignment lines the bottom of the step area up with the bottom of the label column,
    // whatever height the title adds.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val topTitle = data.title
            // A null or empty title skips the whole pill, so the step bars start at the top.
            if (!topTitle.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = AppDimens.largeSpacing),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = if (data.steps.size > 1) Alignment.End else Alignment.CenterHorizontally,
                ) {
                    // The pill background is data.color at 20% alpha, behind text in the full
                    // colour, so both follow the same theme colour.
                    Text(
                        text = topTitle,
                        modifier = Modifier
                            .clip(RoundedCornerShape(32.dp))
                            .background(color = data.color.copy(alpha = 0.2f))
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        color = data.color,
                        fontWeight = AppTheme.fontWeights.bold,
                        style = AppTheme.typography.title,
                    )
                }
            }

            Row(
                modifier = Modifier.padding(end = AppDimens.smallSpacing),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Every step has weight 1f, so the columns split the row width equally. For
                // example, 4 steps each take a quarter. An empty steps list leaves this row with
                // no children.
                data.steps.forEach { step ->
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The box always takes 10dp, so bars under non-current steps stay level
                        // with the current one. Only isCurrent paints the translucent triangle
                        // into it.
                        Box(
                            modifier = Modifier
                                .then(
                                    if (step.isCurrent) {
                                        Modifier.background(
                                            color = data.color.copy(alpha = 0.2f),
                                            shape = TriangleShape,
                                        )
                                    } else {
                                        Modifier
                                    },
                                )
                                .size(10.dp),
                            contentAlignment = Alignment.TopStart,
                        ) {}

                        Spacer(space = 4.dp)
                        // step.progress is treated as a percentage: 45 becomes 0.45 of the 70dp
                        // bar. The track is transparent, so only the filled part shows.
                        ProgressIndicator(
                            progress = { step.progress / 100f },
                            modifier = Modifier
                                .width(8.dp)
                                .height(70.dp),
                            color = data.color,
                            trackColor = Color.Transparent,
                            strokeCap = StrokeCap.Round,
                        )
                        Spacer(space = 6.dp)
                        Text(
                            text = step.label,
                            modifier = Modifier.padding(start = 4.dp),
                            color = AppColors.labelColor,
                            fontWeight = AppTheme.fontWeights.medium,
                            style = AppTheme.typography.body,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }

        // This sets the fixed 8dp gap between the step graph and the label column.
        Spacer(space = 8.dp)

        // IntrinsicSize.Min keeps the column only as wide as its labels need, leaving the rest of
        // the row to the weighted graph column.
        Column(
            modifier = Modifier.width(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each label slot has weight 1f, so the labels share the column height equally. Each
            // text sits at the bottom centre of its slot.
            data.labels.forEach { value ->
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    Text(
                        text = value,
                        color = AppColors.labelColor,
                        fontWeight = AppTheme.fontWeights.medium,
                        style = AppTheme.typography.body,
                    )
                }
            }
        }
    }
}
