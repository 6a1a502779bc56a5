/*
 * Holds a single shared composable lambda that fills a Box with fixed, padded secondary-colored
 * placeholder text for the locked state of a timeline insight.
 */
package timeline.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text

internal object TimelineInsightLockedSingletons {
    /**
     * Initialized once with the object, so every caller receives the same lambda instance to pass
     * as Box content.
     */
    val lockedContentLambda: @Composable BoxScope.() -> Unit =
        {
            renderLockedContent()
        }

    @Composable
    @Suppress("LongMethod")
    private fun BoxScope.renderLockedContent() {
        // The 4dp inset applies only to this text, not to the surrounding Box.
        val modifier =
            Modifier.padding(4.dp)
        text(
            text = "Health has a variety of definitions, which have been used for different purposes over time",
            modifier = modifier,
            color = BrewTheme.colors.textSecondary,
            style = BrewTheme.typography.bodySmall,
        )
    }
}
