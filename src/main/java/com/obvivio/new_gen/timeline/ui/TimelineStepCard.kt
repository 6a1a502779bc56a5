/*
 * Renders a step-count timeline entry as one vertical column: a medium-weight title with inline
 * content, an optional steps graph, then body text. The caller's modifier sizes only the outer
 * column, and each child starts from a fresh Modifier.
 */
package com.obvivio.new_gen.timeline.ui

import ae0.TimelineStepData
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.Text
import com.obvivio.brew.TextWithInlineContent
import com.obvivio.brew.BrewTheme as AppTheme
import n50.AppDimens
import com.obvivio.base_compose.VerticalSpacer

@Composable
fun TimelineStepCard(
    data: TimelineStepData,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        TextWithInlineContent(
            data.title,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = AppTheme.fontWeights.medium,
            style = AppTheme.typography.title
        )
        VerticalSpacer(AppDimens.spacingS)

        // When graphData is null the graph is skipped, but both spacers still run, so the title
        // and the text are separated by spacingS plus spacingM. The graph's height is set to its
        // content's minimum intrinsic height.
        data.graphData?.let { graphData ->
            TimelineStepsGraphMainView(
                data = graphData,
                modifier = Modifier.height(IntrinsicSize.Min)
            )
        }

        VerticalSpacer(AppDimens.spacingM)
        // The body uses plain Text rather than inline content. It adds 8.dp of padding above and
        // below on top of the spacingM gap.
        Text(
            data.text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 8.dp),
            fontWeight = AppTheme.fontWeights.regular,
            style = AppTheme.typography.body
        )
    }
}
