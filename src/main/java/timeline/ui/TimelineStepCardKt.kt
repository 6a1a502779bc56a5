/*
 * Shows one timeline step as a full-width, start-aligned column: the step status as annotated
 * text, then an optional graph, then the description text. Gaps between children come from the
 * shared GapSizes instance.
 */
package timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.timeline2.TimelineSteps
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.annotatedText
import com.obvivio.brew.text
import ui.sizes.GapSizes

@Composable
fun TimelineStepCard(
    data: TimelineSteps,
    modifier: Modifier = Modifier
) {

    val padding= GapSizes.instance

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(padding.size8),
        horizontalAlignment = Alignment.Start
    ) {
        annotatedText(
            text = data.stepStatus,
            modifier = Modifier.fillMaxWidth(),
            fontWeight = BrewTheme.fontWeight.d(),
            style = BrewTheme.typography.g()
        )

        // The graph is drawn only when graphUIData is non-null; otherwise the column holds just
        // the two texts.
        data.graphUIData?.let {

            // The top padding adds to the column's spacedBy gap, and IntrinsicSize.Min sizes the
            // graph's height to its minimum intrinsic height.
            TimelineStepsGraph.Graph(data = it, modifier = Modifier.padding(top = padding.size8).height(
                IntrinsicSize.Min))
        }

        // This fixed 8.dp vertical padding also adds to the spacedBy gap above the description.
        text(text = data.description, style = BrewTheme.typography.m(),
            fontWeight = BrewTheme.fontWeight.c(),
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
    }


}
