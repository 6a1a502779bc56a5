/*
 * Renders a timeline weight card: a bold status line, then an optional weight graph, then an
 * optional list of detail rows. The public TimelineWeightCard passes its arguments straight to a
 * private view, which stacks these parts in a full-width column. The graph is drawn only when
 * graph data is present, and the list only when details are present. Each detail row shows a start
 * image (or a tinted fallback icon), a name, and a value pushed to the far end, with an end image
 * after it when one is given.
 */
package app.chart2

import analytics2.SpacingTokens
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import app.timeline2.TimelineWeight
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.base_compose.VerticalSpacer
import rj1.e

@Composable
fun TimelineWeightCard(
    data: TimelineWeight,
    modifier: Modifier
) {
    // The caller's modifier is always passed through, so the view's default Modifier is never used
    // from this entry point.
    TimelineWeightCardView(
        data = data,
        modifier = modifier
    )
}

@Composable
private fun TimelineWeightCardView(
    data: TimelineWeight,
    modifier: Modifier = Modifier
) {
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AppText.annotatedText(
            text = data.weightStatus,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = BrewTheme.fontWeight.bold,
            style = BrewTheme.typography.body
        )
        VerticalSpacer(
            SpacingTokens.spacing16
        )
        // run lets the graph data's properties be passed by name; when graphUIData is null no
        // graph is drawn, but the 16dp spacer above still stays.
        data.graphUIData?.run {
            WeightGraph(
                xAxisData = xAxisData,
                yAxisData = yAxisData,
                pointsData = pointsData,
                yStep = yStep,
                startingPoint = startingPoint,
                themeColor = themeColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(
                        min = 80.dp,
                        max = (80 + (yAxisData.size * 16)).dp
                    )
            )
        }
        // The 8dp spacer sits inside this block, so a card without details has no extra bottom
        // gap.
        data.details?.let {
            WorkoutList(details = it)
            VerticalSpacer(
                SpacingTokens.spacing8
            )
        }
    }
}


@Composable
private fun WorkoutList(
    details: e<TimelineWeight.Details>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spacer comes before every row, including the first, which puts 16dp between the
        // graph area and the first row.
        details.forEach { detail ->
            VerticalSpacer(
                SpacingTokens.spacing16
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fallback icon is 6dp against 16dp for a loaded image, so the name starts
                // closer to the row edge when there is no start icon.
                if (detail.startIconUrl != null) {
                    BaseAsyncImage(
                        imageUri = detail.startIconUrl,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        placeHolder = ApplyAndPair.Tokens.startIconPlaceholder,
                    )
                } else {
                    // default icon when there is no start icon
                    AppIcon.Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.defaultIcon),
                        contentDescription = null,
                        modifier = Modifier.size(6.dp),
                        tint = BrewTheme.colors.primary
                    )
                }
                Spacer(Modifier.size(SpacingTokens.spacing8))
                AppText.text(
                    text = detail.name,
                    style = BrewTheme.typography.label,
                    color = BrewTheme.colors.primary,
                    fontWeight = BrewTheme.fontWeight.regular
                )
                // The weighted spacer takes all leftover width, which pins the value and any end
                // icon to the row's end.
                Spacer(Modifier.weight(1f))
                AppText.annotatedText(
                    text = detail.value,
                    style = BrewTheme.typography.caption,
                    color = BrewTheme.colors.secondary,
                    fontWeight = BrewTheme.fontWeight.bold
                )
                // The end spacer is added only with the end image, so without one the value sits
                // flush against the end.
                detail.endIconUrl?.run {
                    Spacer(Modifier.size(SpacingTokens.spacing8))
                    BaseAsyncImage(
                        imageUri = this,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        placeHolder = ApplyAndPair.Tokens.endIconPlaceholder
                    )
                }
            }
        }
    }
}
