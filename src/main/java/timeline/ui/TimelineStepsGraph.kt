/*
 * Draws a bar chart of timed values next to a column of axis labels. The left column takes all
 * spare width and holds an optional rounded bubble label above one vertical bar per entry in
 * pointsData. Each bar has a slot for a triangular marker above it and a time label below it. The
 * right column shrinks to fit its labels and stacks yAxisData entries top to bottom. The outer row
 * bottom-aligns both columns, and themeColor tints the bubble, the markers and the bars.
 */
package timeline.ui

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
import analytics2.SpacingTokens
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.ProgressBar2
import com.obvivio.brew.text
import ui.sizes.GapSizes

// Downward-pointing triangle used as the tooltip marker above a bar.
private val stepShape = GenericShape { size, _ ->
    moveTo(0f, 0f)
    // The triangle runs from top-left to top-right and down to bottom-centre, and filling closes
    // it back to the start, so the point faces down towards the bar.
    lineTo(size.width, 0f)
    lineTo(size.width / 2, size.height)
}

@Composable
fun TimelineStepsGraph(data: StepsGraphUIData, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.spacedBy(GapSizes.size8)
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // When bubbleText is null or empty the bubble is left out, so the bar area becomes
            // shorter.
            if (!data.bubbleText.isNullOrEmpty()) {
                // This uses a fresh Modifier rather than the caller's modifier, so anything the
                // caller set on the outer Row is not applied here again.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = SpacingTokens.space8),
                    horizontalAlignment = if (data.pointsData.size > 1) Alignment.End else Alignment.CenterHorizontally
                ) {
                    // The bubble is pushed to the end edge when there are two or more points and
                    // centred when there are zero or one; a single point gives CenterHorizontally.
                    text(
                        text = data.bubbleText,
                        modifier = Modifier
                            .clip(RoundedCornerShape(32.dp))
                            .background(data.themeColor.copy(alpha = 0.2f))
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        color = data.themeColor,
                        style = AppTheme.typography.b1,
                        fontWeight = AppTheme.fontWeights.w500
                    )
                }
            }
            // This end padding is twice the bubble's end padding, so the bubble reaches a little
            // further right than the last bar.
            Row(modifier = Modifier.padding(end = SpacingTokens.space16)) {
                // Every point gets weight 1f, so five points each take a fifth of the row width;
                // an empty list draws no bars.
                data.pointsData.forEach { point ->
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val bubbleSize = 10.dp
                        // The box takes the full 10dp whether or not it is filled, so bars with
                        // and without a marker stay level.
                        Box(
                            modifier = Modifier
                                .then(
                                    if (point.showToolTip) Modifier.background(
                                        data.themeColor.copy(alpha = 0.2f),
                                        stepShape
                                    ) else Modifier
                                )
                                .size(bubbleSize)
                        )
                        // The value is converted to Float before dividing by 100, so a
                        // whole-number point of 45 gives 0.45 rather than 0. A point of 100 fills
                        // the 70dp bar.
                        ProgressBar2(
                            indicatorValue = { point.point.toFloat() / 100f },
                            modifier = Modifier
                                .width(8.dp)
                                .height(70.dp),
                            color = data.themeColor,
                            backgroundColor = Color.Transparent,
                            strokeCap = StrokeCap.Round,
                        )

                        // The start padding nudges each time label 4dp towards the end, off the
                        // bar's centre line.
                        text(
                            text = point.displayTime,
                            modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                            color = AppColors.palette24,
                            style = AppTheme.typography.c2,
                            textAlign = TextAlign.Center,
                            fontWeight = AppTheme.fontWeights.w400,
                        )
                    }

                }
            }
        }
        // IntrinsicSize.Min keeps this column only as wide as its labels need.
        Column(modifier = Modifier.width(IntrinsicSize.Min)) {
            // Each label gets an equal weighted share of the column's height, and its text sits at
            // the bottom of that share.
            data.yAxisData.forEach { yAxisLabel ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomCenter) {
                    text(
                        text = yAxisLabel,
                        color = AppColors.palette24,
                        style = AppTheme.typography.c2,
                        fontWeight = AppTheme.fontWeights.w400,
                    )
                }
            }
        }
    }
}
