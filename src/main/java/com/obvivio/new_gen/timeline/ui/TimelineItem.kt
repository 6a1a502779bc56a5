/*
 * Lays out one timeline row with a fixed-width time label on the left and the card content beside
 * it. The item and all three callbacks pass unchanged to TimelineCardContent, so this composable
 * only handles positioning. The caller's modifier receives full width and a bottom padding that
 * separates consecutive rows.
 */
package com.obvivio.new_gen.timeline.ui

import ae0.TypeItem
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.Text
import com.obvivio.brew.BrewTheme as AppTheme
import n50.AppDimens

@Composable
fun TimelineItem(
    timeline: TypeItem,
    onTimelineClick: (TypeItem) -> Unit,
    openDeeplink: (String) -> Unit,
    onTimelineInsightClick: (String?, Boolean) -> Unit,
    modifier: Modifier,
) {
    // Children are spaced by the small dimension and aligned to the top, so a tall card does not
    // move the label down.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = AppDimens.medium),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.small),
        verticalAlignment = Alignment.Top,
    ) {
        // Time label column
        Text(
            text = timeline.time,
            modifier = Modifier
                .padding(vertical = AppDimens.medium)
                .width(40.dp),
            textAlign = TextAlign.Center,
            color = AppTheme.colors.textSecondary,
            fontWeight = AppTheme.fontWeights.medium,
            textStyle = AppTheme.typography.caption
        )
        // No modifier is passed here, so TimelineCardContent sets its own size within the width
        // left after the 40dp label and the small gap.
        TimelineCardContent(
            timeline = timeline,
            onTimelineClick = onTimelineClick,
            openDeeplink = openDeeplink,
            onTimelineInsightClick = onTimelineInsightClick,
        )
    }
}
