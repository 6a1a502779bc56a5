/*
 * Renders one timeline weight entry as a card made of a title, an optional weight graph and an
 * optional list of workouts. The public function hands its arguments straight to a private view,
 * which stacks these parts top to bottom in a full-width column. The graph appears only when the
 * entry's graph is non-null, and the workout list only when its workouts are non-null. Each
 * workout row shows a leading icon, the name, a value pushed to the far end and an optional
 * trailing icon.
 */
package com.obvivio.new_gen.timeline.ui.graph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Icon
import com.obvivio.brew.Text
import n50.AppDimens
import com.obvivio.base_compose.VerticalSpacer
import com.obvivio.brew.BrewTheme as AppTheme
import timelinedata.WeightEntry
import x71.c

@Composable
fun TimelineWeightCard(data: WeightEntry, modifier: Modifier) {
    // The caller's modifier is always passed through, so the private view's default Modifier is
    // never used from here.
    TimelineWeightCardView(data, modifier)
}

@Composable
private fun TimelineWeightCardView(data: WeightEntry, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.title,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = AppTheme.fontWeights.emphasis,
            style = AppTheme.typography.title
        )

        VerticalSpacer(AppDimens.spacing)

        // When graph is null the spacer above still renders, leaving a gap under the title. For
        // example, with 5 points the height is bounded between 80dp and 160dp, and with no points
        // both bounds are 80dp.
        data.graph?.let { graph ->
            WeightGraph(
                goal = graph.goal,
                points = graph.points,
                startLabel = graph.startLabel,
                endText = graph.endText,
                note = graph.note,
                startText = graph.startText,
                // The graph grows 16dp taller for every point.
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(
                        min = 80.dp,
                        max = (graph.points.size.times(16) + 80).dp
                    )
            )
        }

        data.workouts?.let { workouts ->
            WorkoutList(workouts, Modifier)
            VerticalSpacer(AppDimens.smallSpacing)
        }
    }
}

@Composable
private fun WorkoutList(items: c<WeightEntry.Workout>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        items.forEach {
            // The spacer comes before each row, so the first row is also separated from the graph
            // or title above, and the last row has none after it.
            VerticalSpacer(AppDimens.spacing)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 16dp remote icon is used when a URL exists, otherwise a 6dp tinted circle. The
                // placeholder is empty, so nothing draws while the image loads.
                if (it.iconUrl != null) {
                    BaseAsyncImage(
                        imageUrl = it.iconUrl,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        placeholder = {}
                    )
                } else {
                    Icon(
                        imageVector = Icons.Rounded.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(6.dp),
                        tint = AppTheme.colors.primary
                    )
                }

                Spacer(Modifier.size(AppDimens.smallSpacing))
                Text(
                    text = it.name,
                    color = AppTheme.colors.primary,
                    fontWeight = AppTheme.fontWeights.regular,
                    style = AppTheme.typography.body
                )

                // This weighted spacer takes all leftover width, pushing the value and trailing
                // icon to the row's end.
                Spacer(Modifier.weight(1f))
                Text(
                    text = it.value,
                    color = AppTheme.colors.secondary,
                    fontWeight = AppTheme.fontWeights.emphasis,
                    style = AppTheme.typography.caption
                )

                // The gap is added only together with the icon, so without one the value sits
                // flush at the end.
                if (it.trailingIconUrl != null) {
                    Spacer(Modifier.size(AppDimens.smallSpacing))
                    BaseAsyncImage(
                        imageUrl = it.trailingIconUrl,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        placeholder = {}
                    )
                }
            }
        }
    }
}
